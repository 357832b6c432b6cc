/*
 * Shows a bottom-anchored dialog whose content is either a list (plain, single choice, multi
 * choice, multi level or a caller's adapter) or a custom view, with an optional title bar holding
 * up to two buttons and an optional bottom button. Chained setters record everything in one
 * BottomSheetParams object before the fragment is shown. onViewCreated then builds the title,
 * buttons and content from those params through applyParams, and onActivityCreated caps the height
 * and pins the window to the bottom. Button taps go to the stored listeners with dialog button
 * constants, and multi-level adapters call back into onLoadStart and onLoadComplete to swap a
 * loading view in and out.
 */
package com.solnorix.wlresources.widget.bottomsheet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnorix.wlresources.R;
import com.solnorix.wlresources.widget.dialog.LoadingView;

import java.lang.reflect.Field;
import java.util.List;

public class BottomSheet<T> extends DialogFragment implements View.OnClickListener, BottomSheetParams.LoadingCallback {

    /**
     * Null until applyParams inflates the title panel with buttons; the bottom button is looked up
     * in onViewCreated.
     */
    private Button mButtonTopLeft, mButtonTopRight, mButtonBottom;
    private TextView mTitle;
    /**
     * Set only for sheet type 4; onLevelBack reads it, so it is only valid for multi-level sheets.
     */
    private AdapterMultiLevel mMultiLevelAdapter;
    /**
     * Holds every setting the setters record; it is also handed to the adapters, so they share the
     * same items, listeners and results.
     */
    private BottomSheetParams mParams;
    /**
     * Holds the list view while a loading view temporarily replaces it in the content panel.
     */
    private View mContentChild;

    private LinearLayout mTitlePanel;
    private ViewStub mViewStub;
    private LinearLayout mContentPanel;
    private LinearLayout mBottomPanel;

    /**
     * Params are created here so the chained setters can be called before the fragment is attached
     * or shown.
     */
    public BottomSheet() {
        super();
        mParams = new BottomSheetParams();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The returned dialog is plain; its position and size are set later in onActivityCreated.
        return new Dialog(getContext(), R.style.HcbBottomSheet);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hcb_bottom_sheet, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewStub = view.findViewById(R.id.hcb_bottom_sheet_title_stub);
        mContentPanel = view.findViewById(R.id.hcb_bottom_sheet_content_panel);
        mBottomPanel = view.findViewById(R.id.hcb_bottom_sheet_bottom_panel);
        mButtonBottom = mBottomPanel.findViewById(R.id.hcb_bottom_sheet_button_bottom);
        // Must run after the lookups above, since applyParams fills these views from the recorded
        // params.
        applyParams();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        View decorView = window.getDecorView();
        // Measuring with UNSPECIFIED gives the natural height of the whole sheet before any cap is
        // applied.
        decorView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int measuredHeight = decorView.getMeasuredHeight();
        // With no maximum set, the cap is half the screen height; for example, a 1920 px screen
        // gives 1920 >> 1 = 960.
        int maxHeight = mParams.maxHeight != 0 ? mParams.maxHeight : Resources.getSystem().getDisplayMetrics().heightPixels >> 1;
        if (measuredHeight > maxHeight) {
            ViewGroup.LayoutParams layoutParams = mContentPanel.getLayoutParams();
            // Only the content panel is shrunk, by the overflow, so the title and bottom panels
            // keep their size. For example, a sheet measured at 1200 with a cap of 960 and a 1000
            // px content panel gives 1000 + 960 - 1200 = 760.
            layoutParams.height = mContentPanel.getMeasuredHeight() + maxHeight - measuredHeight;
            if (layoutParams.height < 0) {
                // If the title and bottom panels alone exceed the cap, the content panel collapses
                // to zero height rather than taking a negative value.
                layoutParams.height = 0;
            }
            mContentPanel.setLayoutParams(layoutParams);
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies bottom gravity, full width and wrap-content height to the dialog window.
        getDialog().onWindowAttributesChanged(attributes);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each button is reported with a fixed dialog constant (top right positive, top left
        // negative, bottom neutral), the same mapping getButton uses. A button without a listener
        // does nothing.
        if (id == R.id.hcb_bottom_sheet_button_top_right) {
            if (mParams.topRightListener != null) {
                mParams.topRightListener.onClick(this, Dialog.BUTTON_POSITIVE);
            }
        } else if (id == R.id.hcb_bottom_sheet_button_top_left) {
            if (mParams.topLeftListener != null) {
                mParams.topLeftListener.onClick(this, Dialog.BUTTON_NEGATIVE);
            }
        } else if (id == R.id.hcb_bottom_sheet_button_bottom) {
            if (mParams.bottomListener != null) {
                mParams.bottomListener.onClick(this, Dialog.BUTTON_NEUTRAL);
            }
        }
    }

    private void applyParams() {
        // flag bits: 1 title, 2 top right button, 4 top left button, 8 bottom button
        boolean hasTitle = (mParams.flags & 1) == 1;
        boolean hasTopRight = (mParams.flags & 2) == 2;
        boolean hasTopLeft = (mParams.flags & 4) == 4;
        boolean hasBottom = (mParams.flags & 8) == 8;
        // Either top button needs the full title panel. The title inside it is shown only when bit
        // 1 is also set, so a panel with buttons can have no title.
        if (hasTopRight || hasTopLeft) {
            mViewStub.setLayoutResource(R.layout.hcb_bottom_sheet_title_panel);
            mTitlePanel = (LinearLayout) mViewStub.inflate();
            mTitle = mTitlePanel.findViewById(R.id.hcb_bottom_sheet_title);
            mButtonTopRight = mTitlePanel.findViewById(R.id.hcb_bottom_sheet_button_top_right);
            mButtonTopLeft = mTitlePanel.findViewById(R.id.hcb_bottom_sheet_button_top_left);

            mTitle.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
            mButtonTopRight.setVisibility(hasTopRight ? View.VISIBLE : View.GONE);
            mButtonTopLeft.setVisibility(hasTopLeft ? View.VISIBLE : View.GONE);

            mButtonTopRight.setOnClickListener(this);
            mButtonTopLeft.setOnClickListener(this);

            // A resource id takes priority over literal text; the CharSequence and resource
            // setters each clear the other field, so normally only one is set.
            if (mParams.titleResId != 0) {
                mTitle.setText(mParams.titleResId);
            } else if (mParams.title != null) {
                mTitle.setText(mParams.title);
            }
            if (mParams.topRightTextResId != 0) {
                mButtonTopRight.setText(mParams.topRightTextResId);
            } else if (mParams.topRightText != null) {
                mButtonTopRight.setText(mParams.topRightText);
            }
            if (mParams.topLeftTextResId != 0) {
                mButtonTopLeft.setText(mParams.topLeftTextResId);
            } else if (mParams.topLeftText != null) {
                mButtonTopLeft.setText(mParams.topLeftText);
            }
            // multi-level list: the top left button becomes a back arrow
            if (mParams.sheetType == 4) {
                mButtonTopLeft.setText(null);
                mButtonTopLeft.setBackgroundResource(R.drawable.hcb_icon_bottom_sheet_arrow_back);
                mButtonTopLeft.setVisibility(View.GONE);
            }
        } else if (hasTitle) {
            mViewStub.setLayoutResource(R.layout.hcb_bottom_sheet_title);
            mTitlePanel = (LinearLayout) mViewStub.inflate();
            mTitle = mTitlePanel.findViewById(R.id.hcb_bottom_sheet_title);
            mTitle.setVisibility(View.VISIBLE);
            if (mParams.titleResId != 0) {
                mTitle.setText(mParams.titleResId);
            } else if (mParams.title != null) {
                mTitle.setText(mParams.title);
            }
        } else {
            // With neither a title nor top buttons, the stub is hidden and never inflated, so
            // mTitle and the top buttons stay null.
            mViewStub.setVisibility(View.GONE);
        }

        mBottomPanel.setVisibility(hasBottom ? View.VISIBLE : View.GONE);
        if (hasBottom) {
            mButtonBottom.setVisibility(View.VISIBLE);
            mButtonBottom.setOnClickListener(this);
            if (mParams.bottomTextResId != 0) {
                mButtonBottom.setText(mParams.bottomTextResId);
            } else if (mParams.bottomText != null) {
                mButtonBottom.setText(mParams.bottomText);
            }
        }

        switch (mParams.sheetType) {
            // All five list types share one RecyclerView setup; createAdapter picks the adapter
            // per type.
            case 5: // custom adapter
            case 2: // single choice items
            case 1: // items
            case 3: // multi choice items
            case 4: // multi level items
                createListView();
                break;
            case 6: // custom view
                mContentPanel.removeAllViews();
                // A ready view is preferred over a layout id; each setView overload clears the
                // other field, so only one is normally set.
                if (mParams.customView != null) {
                    mContentPanel.addView(mParams.customView);
                } else if (mParams.layoutResId != 0) {
                    View view = LayoutInflater.from(getContext()).inflate(mParams.layoutResId, null);
                    mContentPanel.addView(view);
                }
                break;
            // Any other sheet type leaves the content panel as it was inflated from the layout.
            default:
                break;
        }

        // Settings made through the setters before the dialog existed were only recorded, so they
        // are pushed to the dialog here.
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(mParams.canceledOnTouchOutside);
        dialog.setCancelable(mParams.cancelable);
        dialog.setOnShowListener(mParams.onShowListener);
        dialog.setOnKeyListener(mParams.onKeyListener);
    }

    private void createListView() {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Column counts below 1 are raised to 1, so a zero or negative value gives a single-column
        // list.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), Math.max(1, mParams.columns)));
        if (mParams.horizontalDivider) {
            recyclerView.addItemDecoration(new DecorationExcludeBorder(getContext(), RecyclerView.HORIZONTAL));
        }
        if (mParams.verticalDivider) {
            recyclerView.addItemDecoration(new DecorationExcludeBorder(getContext(), RecyclerView.VERTICAL));
        }
        recyclerView.setAdapter(createAdapter());
        // Any views already in the content panel are replaced by the list.
        mContentPanel.removeAllViews();
        mContentPanel.addView(recyclerView);
    }

    private RecyclerView.Adapter createAdapter() {
        RecyclerView.Adapter adapter = null;
        switch (mParams.sheetType) {
            case 1: // items
                adapter = new Adapter(mParams);
                break;
            case 2: // single choice items
                adapter = new AdapterSingleChoice(mParams);
                break;
            case 3: // multi choice items
                adapter = new AdapterMultiChoice(mParams);
                break;
            case 4: // multi level items
                // Registers this sheet so the multi-level adapter can call onLoadStart and
                // onLoadComplete while it fetches a deeper level.
                mParams.loadingCallback = this;
                adapter = mMultiLevelAdapter = new AdapterMultiLevel(mParams);
                break;
            case 5: // custom adapter
                adapter = mParams.adapter;
                break;
            default:
                break;
        }
        return adapter;
    }

    /**
     * 设置选项列表
     *
     * @param listener 监听并返回选中项
     */
    public BottomSheet<T> setItems(List<T> list, BottomSheetListeners.OnItemClickListener listener) {
        mParams.items = list;
        mParams.itemClickListener = listener;
        mParams.sheetType = 1;
        return this;
    }

    /**
     * 设置带勾选的单选列表
     *
     * @param listener 监听并返回选中项
     */
    public BottomSheet<T> setSingleChoiceItems(List<T> list, int checkedItem, BottomSheetListeners.OnSingleChoiceListener listener) {
        mParams.items = list;
        mParams.checkedItem = checkedItem;
        mParams.singleChoiceListener = listener;
        mParams.sheetType = 2;
        return this;
    }

    /**
     * 设置多选列表
     *
     * @param listener 监听并返回选中项
     */
    public BottomSheet<T> setMultiChoiceItems(List<T> list, boolean[] checkedItems, BottomSheetListeners.OnMultiChoiceListener listener) {
        mParams.items = list;
        mParams.checkedItems = checkedItems;
        mParams.multiChoiceListener = listener;
        mParams.sheetType = 3;
        return this;
    }

    /**
     * 设置可下钻的多级列表
     *
     * @param listener 监听并返回选中项
     */
    public BottomSheet<T> setMultiLevelItems(List<T> list, BottomSheetListeners.OnMultiLevelListener listener) {
        mParams.items = list;
        mParams.multiLevelListener = listener;
        mParams.sheetType = 4;
        return this;
    }

    /**
     * 设置自定义内容
     */
    public BottomSheet<T> setView(View view) {
        mParams.customView = view;
        mParams.layoutResId = 0;
        mParams.sheetType = 6;
        return this;
    }

    /**
     * 设置自定义内容
     */
    public BottomSheet<T> setView(@LayoutRes int layoutResId) {
        mParams.layoutResId = layoutResId;
        mParams.customView = null;
        mParams.sheetType = 6;
        return this;
    }

    /**
     * 设置自定义适配器内容
     */
    public BottomSheet<T> setAdapter(RecyclerView.Adapter adapter) {
        mParams.adapter = adapter;
        mParams.sheetType = 5;
        return this;
    }

    /**
     * 设置标题
     */
    public BottomSheet<T> setTitle(CharSequence title) {
        // Once the view exists, only the text changes and the flags are left alone. Before that,
        // the text is stored and bit 1 set so applyParams shows the title. If the view exists but
        // has no title view, the stored value is not applied unless applyParams runs again.
        if (mTitle != null) {
            mTitle.setText(title);
        } else {
            mParams.titleResId = 0;
            mParams.title = title;
            mParams.flags |= 1;
        }
        return this;
    }

    /**
     * 设置标题
     */
    public BottomSheet<T> setTitle(@StringRes int resId) {
        if (mTitle != null) {
            mTitle.setText(resId);
        } else {
            mParams.title = null;
            mParams.titleResId = resId;
            mParams.flags |= 1;
        }
        return this;
    }

    /**
     * 设置标题右侧的动作按钮
     */
    public BottomSheet<T> setTopRightButton(CharSequence text, BottomSheetListeners.OnButtonClickListener listener) {
        // Like the other button setters, this only records params, so it takes effect only if
        // called before onViewCreated runs applyParams.
        mParams.topRightTextResId = 0;
        mParams.topRightText = text;
        mParams.topRightListener = listener;
        mParams.flags |= 2;
        return this;
    }

    /**
     * 设置标题右侧的动作按钮
     */
    public BottomSheet<T> setTopRightButton(@StringRes int resId, BottomSheetListeners.OnButtonClickListener listener) {
        mParams.topRightText = null;
        mParams.topRightTextResId = resId;
        mParams.topRightListener = listener;
        mParams.flags |= 2;
        return this;
    }

    /**
     * 设置标题左侧的对应按钮
     */
    public BottomSheet<T> setTopLeftButton(CharSequence text, BottomSheetListeners.OnButtonClickListener listener) {
        mParams.topLeftTextResId = 0;
        mParams.topLeftText = text;
        mParams.topLeftListener = listener;
        mParams.flags |= 4;
        return this;
    }

    /**
     * 设置标题左侧的对应按钮
     */
    public BottomSheet<T> setTopLeftButton(@StringRes int resId, BottomSheetListeners.OnButtonClickListener listener) {
        mParams.topLeftText = null;
        mParams.topLeftTextResId = resId;
        mParams.topLeftListener = listener;
        mParams.flags |= 4;
        return this;
    }

    /**
     * 设置底部的最终操作按钮
     */
    public BottomSheet<T> setBottomButton(CharSequence text, BottomSheetListeners.OnButtonClickListener listener) {
        mParams.bottomTextResId = 0;
        mParams.bottomText = text;
        mParams.bottomListener = listener;
        mParams.flags |= 8;
        return this;
    }

    /**
     * 设置底部的最终操作按钮
     */
    public BottomSheet<T> setBottomButton(@StringRes int resId, BottomSheetListeners.OnButtonClickListener listener) {
        mParams.bottomText = null;
        mParams.bottomTextResId = resId;
        mParams.bottomListener = listener;
        mParams.flags |= 8;
        return this;
    }

    /**
     * 设置显示时的监听
     */
    public BottomSheet<T> setOnShowListener(DialogInterface.OnShowListener listener) {
        mParams.onShowListener = listener;
        // The listener is stored for applyParams and, if the dialog already exists, also set on it
        // directly.
        if (getDialog() != null) {
            getDialog().setOnShowListener(listener);
        }
        return this;
    }

    /**
     * 设置消失时的监听
     */
    public BottomSheet<T> setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Stored only; onDismiss forwards to it after the base class handles the dismissal.
        mParams.onDismissListener = listener;
        return this;
    }

    /**
     * 设置取消时的监听
     */
    public BottomSheet<T> setOnCancelListener(DialogInterface.OnCancelListener listener) {
        mParams.onCancelListener = listener;
        return this;
    }

    /**
     * 设置按键监听
     */
    public BottomSheet<T> setOnKeyListener(DialogInterface.OnKeyListener listener) {
        mParams.onKeyListener = listener;
        if (getDialog() != null) {
            getDialog().setOnKeyListener(listener);
        }
        return this;
    }

    /**
     * 设置列表分栏数量
     */
    public BottomSheet<T> setColumns(int columns) {
        mParams.columns = columns;
        return this;
    }

    /**
     * 设置最大高度
     *
     * @param maxHeight 最大高度，不设置时取1/2屏幕高度
     */
    public BottomSheet<T> setMaxHeight(int maxHeight) {
        mParams.maxHeight = maxHeight;
        return this;
    }

    /**
     * 设置边界是否显示横向分隔线
     */
    public BottomSheet<T> setHorizontalDivider(boolean enable) {
        mParams.horizontalDivider = enable;
        return this;
    }

    /**
     * 设置边界是否显示纵向分隔线
     */
    public BottomSheet<T> setVerticalDivider(boolean enable) {
        mParams.verticalDivider = enable;
        return this;
    }

    /**
     * 设置是否可取消
     */
    @Override
    public void setCancelable(boolean cancelable) {
        mParams.cancelable = cancelable;
        // Keeps the rule that touch-outside cancelling implies cancelable: turning cancelable off
        // also turns touch-outside off.
        if (!cancelable && mParams.canceledOnTouchOutside) {
            mParams.canceledOnTouchOutside = false;
        }
        if (getDialog() != null) {
            getDialog().setCancelable(cancelable);
        }
    }

    /**
     * 设置点击外部是否可关闭
     */
    public void setCanceledOnTouchOutside(boolean canceled) {
        mParams.canceledOnTouchOutside = canceled;
        // The reverse of the rule in setCancelable: enabling touch-outside cancel forces
        // cancelable on, for example a sheet set non-cancelable becomes cancelable again.
        if (canceled && !mParams.cancelable) {
            mParams.cancelable = true;
        }
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(canceled);
        }
    }

    /**
     * 获取列表选中项。只对列表类型的有效
     *
     * @return 列表数据
     */
    public List<T> getResults() {
        // Returns the list held in the shared params, which the adapters may fill; for multi-level
        // sheets its last element gives the current title.
        return mParams.results;
    }

    /**
     * 获取按钮
     *
     * @param which 按钮类型
     * @return 按钮
     */
    public Button getButton(int which) {
        // Returns null for any other constant, and also before the view is built or when no title
        // panel was inflated.
        Button button = null;
        switch (which) {
            case Dialog.BUTTON_NEGATIVE:
                button = mButtonTopLeft;
                break;
            case Dialog.BUTTON_POSITIVE:
                button = mButtonTopRight;
                break;
            case Dialog.BUTTON_NEUTRAL:
                button = mButtonBottom;
                break;
            default:
                break;
        }
        return button;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mParams.onDismissListener != null) {
            mParams.onDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mParams.onCancelListener != null) {
            mParams.onCancelListener.onCancel(dialog);
        }
    }

    /**
     * 显示弹窗
     *
     * @param activity Activity
     */
    public void show(FragmentActivity activity) {
        // The tag joins the activity's local class name with the current time in milliseconds, so
        // repeated shows get distinct tags. Committing while allowing state loss lets this run
        // after the activity has saved its state, at the cost of that state possibly being lost.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(BottomSheet.this, activity.getLocalClassName() + System.currentTimeMillis());
        transaction.commitAllowingStateLoss();
        try {
            // Through reflection, sets DialogFragment's private mDismissed to false and mShownByMe
            // to true after the fragment is added; if a field is missing or inaccessible, the
            // exception is printed and the sheet stays shown.
            Class<?> baseClass = Class.forName(DialogFragment.class.getName());
            Field dismissedField = baseClass.getDeclaredField("mDismissed");
            if (dismissedField != null) {
                dismissedField.setAccessible(true);
                dismissedField.set(this, false);
            }
            Field shownByMeField = baseClass.getDeclaredField("mShownByMe");
            if (shownByMeField != null) {
                shownByMeField.setAccessible(true);
                shownByMeField.set(this, true);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * 层级回退
     */
    public void onLevelBack() {
        // The target level is computed before the adapter steps back; for example, going back from
        // level 1 gives level 0, which hides the back arrow.
        int level = mMultiLevelAdapter.getCurrentLevel() - 1;
        mButtonTopLeft.setVisibility(level == 0 ? View.GONE : View.VISIBLE);
        mMultiLevelAdapter.onLevelBack();
        // After stepping back, the last remaining result gives the title. With no results the
        // title is set to null and so cleared.
        List<MultiLevelItem> items = mParams.results;
        CharSequence title = null;
        if (items.size() > 0) {
            title = items.get(items.size() - 1).getTitleText();
        }
        setTitle(title);
    }

    @Override
    public void onLoadStart(boolean forceExit) {
        // A forced exit closes the whole sheet instead of showing a loading state.
        if (forceExit) {
            dismiss();
            return;
        }
        // The current list is kept so onLoadComplete can put it back; onLoadComplete depends on
        // this having run without a forced exit.
        mContentChild = mContentPanel.getChildAt(0);
        mContentPanel.removeView(mContentChild);
        LoadingView loadingView = new LoadingView(getContext());
        loadingView.setColors(0xFF000000, 0xE6000000, 0xCD000000, 0xB3000000, 0x9A000000,
                0x80000000, 0x66000000, 0x4D000000);
        mContentPanel.addView(loadingView);
        // Measuring at the panel's current exact size gives the loading view a measured height
        // before it is laid out, so it can be centered.
        mContentPanel.measure(View.MeasureSpec.makeMeasureSpec(mContentPanel.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(mContentPanel.getHeight(), View.MeasureSpec.EXACTLY));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loadingView.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        // Subtraction binds tighter than the shift, so this is half the leftover height. For
        // example, a 400 px panel with a 100 px loading view gives (400 - 100) >> 1 = 150.
        layoutParams.topMargin = mContentPanel.getHeight() - loadingView.getMeasuredHeight() >> 1;

        // Both top buttons are inflated together, so checking one guards both. They are disabled
        // so the user cannot go back or confirm while loading.
        if (mButtonTopLeft != null) {
            mButtonTopLeft.setVisibility(View.VISIBLE);
            mButtonTopLeft.setEnabled(false);
            mButtonTopRight.setEnabled(false);
        }
        List<MultiLevelItem> items = mParams.results;
        CharSequence title = null;
        if (items.size() > 0) {
            title = items.get(items.size() - 1).getTitleText();
        }
        setTitle(title);
    }

    public void onLoadComplete() {
        // Restores the list kept by onLoadStart in place of the loading view and re-enables the
        // top buttons.
        mContentPanel.removeAllViews();
        mContentPanel.addView(mContentChild);
        if (mButtonTopLeft != null) {
            mButtonTopLeft.setEnabled(true);
            mButtonTopRight.setEnabled(true);
        }
    }

    /**
     * An item of a list sheet; its title is the row's text.
     */
    public interface BottomSheetOption {
        CharSequence getTitle();
    }

    /**
     * An item of a multi-level sheet.
     */
    public interface MultiLevelItem {
        /**
         * onLoadStart and onLoadStart's counterpart onLevelBack use this text from the last result
         * as the sheet title.
         */
        CharSequence getTitleText();

        CharSequence getCaptionText();
    }
}
