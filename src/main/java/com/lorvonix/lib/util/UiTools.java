/*
 * Static helpers for common Android UI tasks: briefly disabling a view against repeated taps,
 * showing toasts from any thread, simple alert dialogs built on XWAlertDialog, soft keyboard
 * control, moving an EditText caret, and opening the dialer or the home screen. The toast
 * overloads funnel into the two three-argument versions. Those versions normalise the duration and
 * post to the main looper when called from another thread. SafeClickerView, obtained through wrap,
 * keeps per-view click-time state and drops clicks that arrive within a set interval of the last
 * accepted one.
 */
package com.lorvonix.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.lorvonix.lib.util.ui.XWAlertDialog;

/**
 * UI 操作相关工具类
 */
public class UiTools {

    /**
     * 点击事件短期内只能点击一次
     *
     * @param view
     */
    public static void delayEnable(final View view) {
        // Uses a default window of 300 ms.
        delayEnable(view, 300);
    }

    public static void delayEnable(final View view, int msec) {
        view.setEnabled(false);
        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one, normally the main thread. The view is re-enabled when the empty message is
        // delivered msec later.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                view.setEnabled(true);
            }
        }.sendEmptyMessageDelayed(0, msec);
    }

    /**
     * 显示Toast提示
     *
     * @param context
     * @param resId
     */
    public static void showToast(final Context context, final int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast提示
     *
     * @param context
     * @param message
     */
    public static void showToast(final Context context, final String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast提示
     *
     * @param context
     * @param resId
     * @param length
     */
    public static void showToast(final Context context, final int resId,
                                 final int length) {
        // A null context returns silently. Any length other than LENGTH_LONG, for example 5, is
        // shown as LENGTH_SHORT.
        if (context == null) {
            return;
        }
        int duration = Toast.LENGTH_SHORT;
        if (length == Toast.LENGTH_LONG) {
            duration = Toast.LENGTH_LONG;
        }
        // Off the main thread, the toast is posted to the main looper instead of shown directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, resId, duration).show();
        } else {
            final int mLength = duration;
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(context, resId, mLength).show();
                }
            });
        }
    }

    /**
     * 显示Toast提示
     *
     * @param context
     * @param message
     * @param length
     */
    public static void showToast(final Context context, final String message,
                                 final int length) {
        // Also returns without showing anything for a null or empty message.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        int duration = Toast.LENGTH_SHORT;
        if (length == Toast.LENGTH_LONG) {
            duration = Toast.LENGTH_LONG;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, duration).show();
        } else {
            final int mLength = duration;
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(context, message, mLength).show();
                }
            });
        }
    }

    /**
     * 弹出仅显示，无其他操作的提示框
     *
     * @param context
     * @param message
     */
    public static void showSimpleAlert(Context context, String message) {
        // The message is shown as the dialog title, with one positive button that has no listener.
        XWAlertDialog.Builder dialogBuilder = new XWAlertDialog.Builder(context);
        dialogBuilder.setTitle(message);
        dialogBuilder.setPositiveButton("确定", null);

        dialogBuilder.show();
    }

    /**
     * 弹出仅显示，无其他操作的提示框
     *
     * @param context
     * @param message
     */
    @Deprecated
    public static void showSimpleAlert(Context context, String message,
                                       String titile, String button) {
        XWAlertDialog.Builder dialogBuilder = new XWAlertDialog.Builder(context);
        // The message becomes the title. titile labels the positive button and button labels the
        // negative one, and neither button has a listener.
        dialogBuilder.setTitle(message);

        dialogBuilder.setPositiveButton(titile, null);
        dialogBuilder.setNegativeButton(button, null);

        dialogBuilder.show();
    }

    /**
     * 弹出仅显示，无其他操作的提示框
     *
     * @param context
     * @param resId
     */
    @Deprecated
    public static void showSimpleAlert(Context context, int resId) {
        // The resource is resolved to text first, so context must not be null here.
        showSimpleAlert(context, context.getString(resId));
    }

    /**
     * 隐藏软键盘
     *
     * @param context
     * @param view
     */
    public static void hideSoftInputWindow(Context context, View view) {
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // This does nothing unless the input method manager reports it is active. With no view, the
        // window token of an Activity context is used.
        if (inputManager.isActive()) {
            if (view != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } else if (context instanceof Activity) {
                inputManager.hideSoftInputFromWindow(
                        ((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    /**
     * 显示键盘
     *
     * @param context
     * @param view
     */
    public static void showSoftInputWindow(Context context, View view) {
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both branches request SHOW_FORCED; the else branch passes null as the target view.
        if (view != null) {
            inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        } else {
            inputManager.showSoftInput(null, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Passes no view, so it only hides the keyboard when context is an Activity.
     */
    public static void hideSoftInputWindow(Context context) {
        hideSoftInputWindow(context, null);
    }

    /**
     * 将光标移到文本的最后面
     *
     * @param editText
     */
    public static void moveMarkerToLast(EditText editText) {
        CharSequence text = editText.getText();
        // Collapses the selection to a caret at the end of the text. Text that is not Spannable is
        // left unchanged.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    /**
     * 拨打电话
     *
     * @param context
     * @param phone
     */
    @Deprecated
    public static boolean sendToCall(Context context, String phone) {
        // Null or empty input shows an alert and returns false without dialling.
        if (TextUtils.isEmpty(phone)) {
            showSimpleAlert(context, "请输入号码");
            return false;
        }
        // A number that passes any one of the three RegularUtil checks opens the dialer with a
        // tel: URI and returns true. Anything else shows an alert and returns false.
        if (RegularUtil.checkPhone(phone)
                || RegularUtil.checkLandLines(phone)
                || RegularUtil.check400800(phone)) {
            // ACTION_DIAL only fills the number into the dialer; the user still places the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            context.startActivity(intent);
            return true;
        } else {
            showSimpleAlert(context, "请输入正确的手机号");
        }
        return false;
    }

    /**
     * 直接发起拨打电话
     *
     * @param context
     * @param number
     */
    public static void call(Context context, String number) {
        // No validation is done here; the number goes straight into the tel: URI.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + number));
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as an Application, start the
        // dialer.
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(callIntent);
    }

    public static void backToLauncher(Context context) {
        // ACTION_MAIN with CATEGORY_HOME brings up the home launcher and leaves the app in the
        // background.
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(homeIntent);
    }

    /**
     * 构建一个防抖点击器
     *
     * @param view
     * @return
     */
    public static SafeClickerView wrap(View view) {
        return new SafeClickerView(view);
    }

    /**
     * 防抖点击器
     */
    public static class SafeClickerView {
        private View view;
        /**
         * Time of the last accepted click. Dropped clicks do not update it, so they do not extend
         * the window.
         */
        private long lastClickTime = 0;
        /**
         * Zero by default, so only a second click within the same millisecond is dropped.
         */
        private long minIntervalMillis = 0;

        public SafeClickerView(View view) {
            this.view = view;
        }

        /**
         * Returns this so calls can chain, as in wrap(v).interval(500).clicks(l).
         */
        public SafeClickerView interval(long minIntervalMillis) {
            this.minIntervalMillis = minIntervalMillis;
            return this;
        }

        public void clicks(View.OnClickListener clickListener) {
            // Replaces any listener already set on the view.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long now = System.currentTimeMillis();
                    // With an interval of 500, clicks at 1000, 1300 and 1600 ms run, are dropped,
                    // and run, because 300 is not above 500 but 600 is. With a null listener the
                    // click time is still recorded.
                    if (now - lastClickTime > minIntervalMillis) {
                        if (clickListener != null) {
                            clickListener.onClick(v);
                        }
                        lastClickTime = now;
                    }
                }
            });
        }
    }

}
