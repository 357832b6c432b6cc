/*
 * Shows a cancelable dialog holding one image loaded from a URL, and tapping the image closes it.
 * setUrl stores a URL that initUi loads. show(String) loads a given URL after the dialog is shown,
 * and plain show reuses the stored one.
 */
package com.solnorix.plugin.loan.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.base.BaseDialog;
import com.solnorix.plugin.loan.utils.ImageLoaderHelper;

public class ImageDialog extends BaseDialog {

    @BindView(R.id.iv_image)
    ImageView mIvImage;
    private String mUrl;

    public ImageDialog(Context context) {
        super(context);
        AppMethodBeat.i(1473);
        AppMethodBeat.i(664782);
        setCancelable(true);
        AppMethodBeat.o(664782);
        AppMethodBeat.o(1473);
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        AppMethodBeat.i(1474);
        AppMethodBeat.i(664784);
        // mUrl is whatever setUrl stored before this runs, and it may still be null.
        ImageLoaderHelper.loadImage(this.mUrl, this.mIvImage);
        AppMethodBeat.o(664784);
        AppMethodBeat.o(1474);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_image;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    @Override
    public void show() {
        AppMethodBeat.i(1475);
        AppMethodBeat.i(664786);
        show(this.mUrl);
        AppMethodBeat.o(664786);
        AppMethodBeat.o(1475);
    }

    /**
     * The url argument is not stored in mUrl. The image is loaded only when the view is already
     * bound and the url is non-empty; otherwise only super.show runs.
     */
    public void show(String url) {
        AppMethodBeat.i(1476);
        AppMethodBeat.i(664788);
        super.show();
        if (this.mIvImage != null && !TextUtils.isEmpty(url)) {
            ImageLoaderHelper.loadImage(url, this.mIvImage);
        }
        AppMethodBeat.o(664788);
        AppMethodBeat.o(1476);
    }

    /**
     * A tap anywhere on the image closes the dialog.
     */
    @OnClick(R.id.iv_image)
    public void onViewClicked() {
        AppMethodBeat.i(1477);
        AppMethodBeat.i(664790);
        dismiss();
        AppMethodBeat.o(664790);
        AppMethodBeat.o(1477);
    }
}
