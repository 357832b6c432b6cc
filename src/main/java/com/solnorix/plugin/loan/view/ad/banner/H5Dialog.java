package com.solnorix.plugin.loan.view.ad.banner;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

import com.lorvonix.lib.advert.data.Advertisement;
import com.lorvonix.lib.advert.view.dialog.web.AdvertisementWebDialog;

import java.util.Collections;

/**
 * Pop-up that shows one web (H5) ad, the page at the ad's url.
 */
public class H5Dialog extends AdvertisementWebDialog {

    private Advertisement data;
    private OnDismissListener onDismissListener;

    public H5Dialog setData(Advertisement data) {
        this.data = data;
        return this;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, Collections.singletonList(data));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
