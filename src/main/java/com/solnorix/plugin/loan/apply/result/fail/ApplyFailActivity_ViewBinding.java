/*
 * Binds and releases the view fields of ApplyFailActivity. The constructor looks up each @BindView
 * id under the given root view and casts it to the field's type. unbind clears the same six fields
 * so the activity stops holding the views. The target is kept between the two calls, and unbind
 * can succeed only once.
 */
package com.solnorix.plugin.loan.apply.result.fail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.view.BoldTextView;

public class ApplyFailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as already released.
     */
    private ApplyFailActivity activity;

    public ApplyFailActivity_ViewBinding(ApplyFailActivity target, View view) {
        AppMethodBeat.i(4987);
        AppMethodBeat.i(671572);
        this.activity = target;
        // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or
        // the view has another type, so a layout mismatch surfaces here.
        target.mIvIcon = Utils.findRequiredViewAsType(view, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvLabel1 = Utils.findRequiredViewAsType(view, R.id.tv_label1, "field 'mTvLabel1'", BoldTextView.class);
        target.mTvLabel2 = Utils.findRequiredViewAsType(view, R.id.tv_label2, "field 'mTvLabel2'", TextView.class);
        target.mBtnLeft = Utils.findRequiredViewAsType(view, R.id.btn_left, "field 'mBtnLeft'", Button.class);
        target.mBtnRight = Utils.findRequiredViewAsType(view, R.id.btn_right, "field 'mBtnRight'", Button.class);
        target.mLlContent = Utils.findRequiredViewAsType(view, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        AppMethodBeat.o(671572);
        AppMethodBeat.o(4987);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4988);
        AppMethodBeat.i(671573);
        ApplyFailActivity target = this.activity;
        // A second unbind call reaches this branch and throws.
        if (target == null) {
            IllegalStateException ex = new IllegalStateException("Bindings already cleared.");
            // The trace exits are recorded before the throw so the entry and exit pairs stay
            // balanced on the error path too.
            AppMethodBeat.o(671573);
            AppMethodBeat.o(4988);
            throw ex;
        } else {
            // Clearing the target first is what makes any later unbind throw.
            this.activity = null;
            target.mIvIcon = null;
            target.mTvLabel1 = null;
            target.mTvLabel2 = null;
            target.mBtnLeft = null;
            target.mBtnRight = null;
            target.mLlContent = null;
            AppMethodBeat.o(671573);
            AppMethodBeat.o(4988);
        }
    }
}
