/*
 * Binds ImageDialog's image view and routes debounced clicks on it to onViewClicked. unbind clears
 * the field and the listener, and it throws if called a second time.
 */
package com.solnorix.plugin.loan.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;

public class ImageDialog_ViewBinding implements Unbinder {
    private ImageDialog target;

    private View viewImage;

    public ImageDialog_ViewBinding(ImageDialog target, View source) {
        AppMethodBeat.i(3760);
        AppMethodBeat.i(670179);
        this.target = target;

        // A single lookup serves both the field and the click handler, and castView checks that
        // the found view is an ImageView.
        View view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        viewImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(3688);
                AppMethodBeat.i(670087);
                target.onViewClicked();
                AppMethodBeat.o(670087);
                AppMethodBeat.o(3688);
            }
        });
        AppMethodBeat.o(670179);
        AppMethodBeat.o(3760);
    }

    public void unbind() {
        AppMethodBeat.i(3761);
        AppMethodBeat.i(670180);
        ImageDialog imageDialog = target;
        if (imageDialog != null) {
            target = null;
            imageDialog.mIvImage = null;

            // The listener is removed through the saved viewImage because the dialog's own field
            // has just been nulled.
            viewImage.setOnClickListener(null);

            viewImage = null;
            AppMethodBeat.o(670180);
            AppMethodBeat.o(3761);
        } else {
            // The trace exits are recorded before the throw to keep each entry marker paired.
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(670180);
            AppMethodBeat.o(3761);
            throw e;
        }
    }
}
