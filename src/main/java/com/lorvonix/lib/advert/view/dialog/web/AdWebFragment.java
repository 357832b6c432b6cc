/*
 * Web fragment that shows an advert page with a transparent background and registers an
 * AdRequestHandler for the page's JavaScript bridge. The Builder packs the URL and title-bar
 * visibility into the arguments Bundle.
 */
package com.lorvonix.lib.advert.view.dialog.web;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.xiwei.logisitcs.websdk.ui.WebFragment;
import com.lorvonix.lib.advert.data.Advertisement;

public class AdWebFragment extends WebFragment {
    private DialogFragment mAdDialog;
    private Advertisement mAdvertisement;

    /**
     * Must be called before initJsBridgeApi runs, otherwise the handler is built with null dialog
     * and advertisement.
     */
    public void setAdDialog(DialogFragment dialog, Advertisement advertisement) {
        mAdvertisement = advertisement;
        mAdDialog = dialog;
    }

    @Override
    protected void initJsBridgeApi(Activity activity) {
        super.initJsBridgeApi(activity);
        getRequestHandlerManager().addRequestHandler(new AdRequestHandler(mAdDialog, mAdvertisement));
        // The background is replaced, set to color 0 and given alpha 0 so the WebView draws
        // nothing behind the page content.
        getWebView().setBackground(new ColorDrawable());
        getWebView().setBackgroundColor(0);
        getWebView().getBackground().setAlpha(0);
        getWebView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public static class Builder {
        Bundle arguments;

        public Builder(String url) {
            arguments = new Bundle();
            arguments.putString("arg_url", url);
        }

        /**
         * 设置标题栏可见性
         */
        public Builder setTitleBarVisibility(int visibility) {
            arguments.putInt("arg_title_bar_vis", visibility);
            return this;
        }

        /**
         * Every build() call reuses the same Bundle instance as the arguments of the new fragment.
         */
        public AdWebFragment build() {
            AdWebFragment finder = new AdWebFragment();
            finder.setArguments(arguments);
            return finder;
        }
    }
}
