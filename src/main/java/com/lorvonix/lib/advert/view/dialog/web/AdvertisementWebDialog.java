/*
 * Dialog that shows an advertisement's web page in a child AdWebFragment sized from the ad's
 * aspect ratio. Data arrives either directly through show(manager, list) or through loading with
 * AdvertParams via show(manager), which needs setAdParams first. Both paths end in onAdDataReady,
 * which builds the web fragment and adds the dialog to the stored FragmentManager. onViewCreated
 * then attaches that fragment, sizes its container and wires the close button and click tracking.
 * Views, clicks and closes are reported through DefaultAdvertHandler, and closing also records the
 * advert with AdvertFrequencyManager.
 */
package com.lorvonix.lib.advert.view.dialog.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvonix.lib.advert.R;
import com.lorvonix.lib.advert.data.AdDataCallback;
import com.lorvonix.lib.advert.data.AdvertManager;
import com.lorvonix.lib.advert.data.AdvertParams;
import com.lorvonix.lib.advert.data.Advertisement;
import com.lorvonix.lib.advert.data.frequency.AdvertFrequencyManager;
import com.lorvonix.lib.advert.data.log.DefaultAdvertHandler;

import java.lang.reflect.Field;
import java.util.List;

public class AdvertisementWebDialog extends DialogFragment implements AdDataCallback {

    private ImageView mIvClose;
    private FrameLayout mFrameLayout;
    private WebFragmentRootView mRootView;
    private FragmentManager mFragmentManager;
    private AdWebFragment mWebFragment;
    private Advertisement mCurrentAdData;
    private int mAnimationRes;
    protected AdvertParams mAdParams;
    /**
     * Height divided by width of the current ad, and 0 until onAdDataReady accepts an ad.
     */
    private float mScale;
    private CloseListener mClickCloseListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.NobackDialog);
    }

    @Nullable
    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.layout_advert_view_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFrameLayout = view.findViewById(R.id.web_fragment);
        // 点击周围背景也不可以关闭对话框
        setCancelable(false);
        mIvClose = view.findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, and the frequency report needs only ad data. The
                // close report is sent only when a close listener is set.
                dismissAllowingStateLoss();
                if (mCurrentAdData != null) {
                    AdvertFrequencyManager.INSTANCE.reportAdvert(mCurrentAdData);
                }
                if (mClickCloseListener != null) {
                    mClickCloseListener.onClose(AdvertisementWebDialog.this);
                    DefaultAdvertHandler.INSTANCE.reportClose(mCurrentAdData);
                }
            }
        });
        // mWebFragment is created in onAdDataReady before the dialog is shown; it is null when
        // the system recreates this dialog.
        if (mWebFragment != null) {
            getChildFragmentManager().beginTransaction().add(R.id.web_fragment, mWebFragment)
                    .commitAllowingStateLoss();
        }

        // Example: a 1080 px screen at density 3 loses 162 px (54 dp), giving width 918. A 600×800
        // ad has scale 1.3333, so the height is 1224 − 2 = 1222. With scale 0 the height becomes
        // −2, which Android reads as WRAP_CONTENT.
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = mFrameLayout.getLayoutParams();
        params.width = screenWidth - dp2px(54);
        params.height = (int) (params.width * mScale) - 2;
        mFrameLayout.setLayoutParams(params);

        mRootView = view.findViewById(R.id.root);
        // Every touch-down followed directly by touch-up anywhere inside the root counts as an ad
        // click.
        mRootView.setOnClickChildrenViewListener(new WebFragmentRootView.ChildrenClickListener() {
            @Override
            public void onChildrenClick() {
                DefaultAdvertHandler.INSTANCE.reportClick(mCurrentAdData);
            }
        });
        // A zero resource keeps the default window animations.
        if (getDialog().getWindow() != null && mAnimationRes != 0) {
            getDialog().getWindow().setWindowAnimations(mAnimationRes);
        }
    }


    public void setAnimations(int animationRes) {
        mAnimationRes = animationRes;
    }

    @Override
    public void onAdDataReady(int adType, List<Advertisement> adVertisements) {
        // Type −1 means no ad, and nothing is stored or shown.
        if (adType == -1) {
            return;
        }

        // Only the first advertisement is used, and an empty list throws IndexOutOfBoundsException
        // here.
        Advertisement advertisement = adVertisements.get(0);
        if (TextUtils.isEmpty(advertisement.getUrl())) {
            return;
        }
        // A zero width would make the scale division meaningless, so such ads are skipped.
        if (advertisement.getWidth() == 0) {
            return;
        }
        mCurrentAdData = advertisement;
        mScale = advertisement.getHeight() * 1.0f / advertisement.getWidth();
        mWebFragment = new AdWebFragment.Builder(advertisement.getUrl())
                .setTitleBarVisibility(View.VISIBLE).build();
        mWebFragment.setAdDialog(this, advertisement);

        // The data is kept even when no usable manager exists, but the dialog is then not shown.
        if (mFragmentManager != null) {
            if (!mFragmentManager.isDestroyed()) {
                showAllowingStateLoss(mFragmentManager, "AdvertisementWebDialog");
            }
        }
    }

    public void show(
        FragmentManager fragmentManager,
        List<Advertisement> advertisements
    ) {
        mFragmentManager = fragmentManager;
        // Type 1 bypasses loading so the given list is shown right away.
        onAdDataReady(1, advertisements);
    }

    public void show(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        if (mAdParams == null) {
            throw new NullPointerException("Please setAdParams first");
        }
        // The dialog is the callback, so the result arrives in onAdDataReady.
        new AdvertManager(mAdParams).load(this);
    }

    public void setAdParams(AdvertParams adParams) {
        mAdParams = adParams;
    }


    public void setClickCloseListener(CloseListener closeListener) {
        mClickCloseListener = closeListener;
    }

    public interface CloseListener {

        void onClose(DialogFragment fragment);
    }

    private void showAllowingStateLoss(FragmentManager manager, String tag) {
        try {
            // 根据源码可知，DialogFragment是否可以重复显示的标志是 mDismissed 和 mShownByMe，所以在此加以修改即可重复显示
            Field dismissField = DialogFragment.class.getDeclaredField("mDismissed");
            dismissField.setAccessible(true);
            dismissField.set(this, false);
            Field shownField = DialogFragment.class.getDeclaredField("mShownByMe");
            shownField.setAccessible(true);
            shownField.set(this, true);

            FragmentTransaction ft = manager.beginTransaction();

            // commitAllowingStateLoss lets the dialog be added after the host saved its state
            // without throwing. If reflection fails, the exception is printed and neither the
            // transaction nor the view report happens.
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
            DefaultAdvertHandler.INSTANCE.reportView(mCurrentAdData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts dp to pixels with the display density, for example 54 dp at density 3 gives 162.
     */
    private int dp2px(int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                getContext().getResources().getDisplayMetrics());
    }
}
