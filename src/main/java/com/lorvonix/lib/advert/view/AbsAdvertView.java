/*
 * Base layout for advert views that inflates an optional subclass layout, starts hidden, and loads
 * advert data once parameters arrive. setAdParams builds a fresh AdvertManager and loads with this
 * view as the AdDataCallback, so concrete subclasses must implement the data callback and
 * initAttributes. Visibility changes are forwarded to an optional AdvertVisibilityCallback.
 */
package com.lorvonix.lib.advert.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorvonix.lib.advert.data.AdDataCallback;
import com.lorvonix.lib.advert.data.AdvertManager;
import com.lorvonix.lib.advert.data.AdvertParams;
import com.lorvonix.lib.advert.data.Advertisement;

public abstract class AbsAdvertView extends RelativeLayout implements AdDataCallback {
    private AdvertParams adParams;
    private AdvertManager advertManager;
    private Advertisement currentAdvertisement;
    private AdvertStateCallback advertStateCallback;
    private AdvertVisibilityCallback visibilityCallback;

    public AbsAdvertView(Context context) {
        super(context);
        // Both init steps run inside this constructor, so overrides of getLayoutId and
        // initAttributes execute before a subclass's own field initializers.
        initView();
        initAttributes(context, null, 0);
    }

    public AbsAdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initAttributes(context, attrs, 0);
    }

    public AbsAdvertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initView() {
        if (getLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        }
        // This happens before any visibility callback can be set, so no onHide fires for the
        // initial hiding.
        setVisibility(GONE);
    }

    public void setAdvertStateCallback(AdvertStateCallback callback) {
        advertStateCallback = callback;
    }

    public void setAdParams(AdvertParams adParams) {
        this.adParams = adParams;
        // Each call replaces the manager and starts a new load, and the previous manager's
        // callback is not removed here.
        advertManager = new AdvertManager(adParams);
        advertManager.load(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // removeCallback runs only after setAdParams was called with non-null params.
        if (adParams != null && advertManager != null) {
            advertManager.removeCallback();
        }
        super.onDetachedFromWindow();
    }

    protected abstract void initAttributes(Context context, AttributeSet attrs, int defStyleAttr);

    /**
     * Zero means nothing is inflated, and subclasses return a layout resource to fill this view.
     */
    protected int getLayoutId() {
        return 0;
    }

    protected void setCurrentAdvertisement(Advertisement advertisement) {
        this.currentAdvertisement = advertisement;
    }

    protected Advertisement getCurrentAdvertisement() {
        return currentAdvertisement;
    }

    public void setAdvertVisibilityCallback(AdvertVisibilityCallback callback) {
        this.visibilityCallback = callback;
    }

    @Override
    public void setVisibility(int visibility) {
        // The callback fires on every call, even when the visibility is unchanged, and INVISIBLE
        // counts as hidden just like GONE.
        if (visibilityCallback != null) {
            if (visibility == View.GONE || visibility == View.INVISIBLE) {
                visibilityCallback.onHide();
            } else {
                visibilityCallback.onShow();
            }
        }

        super.setVisibility(visibility);
    }
}
