/*
 * Binds and releases the view fields of ApplyStatusActivity. The constructor looks up each
 * @BindView id, including the call button, under the given root view and casts it to the field's
 * type. unbind clears all seven fields so the activity no longer holds the views. The target is
 * kept between the two calls, and unbind can succeed only once.
 */
package com.solnorix.plugin.loan.apply.result.status;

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

public class ApplyStatusActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null means the bindings were already released.
     */
    private ApplyStatusActivity activity;

    public ApplyStatusActivity_ViewBinding(ApplyStatusActivity target, View view) {
        AppMethodBeat.i(5424);
        AppMethodBeat.i(672035);
        this.activity = target;
        // findRequiredViewAsType throws, naming the field, when an id is absent from the layout or
        // has the wrong view type.
        target.mIvIcon = Utils.findRequiredViewAsType(view, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvLabel1 = Utils.findRequiredViewAsType(view, R.id.tv_label1, "field 'mTvLabel1'", BoldTextView.class);
        target.mTvLabel2 = Utils.findRequiredViewAsType(view, R.id.tv_label2, "field 'mTvLabel2'", TextView.class);
        target.mBtnLeft = Utils.findRequiredViewAsType(view, R.id.btn_left, "field 'mBtnLeft'", Button.class);
        target.mBtnRight = Utils.findRequiredViewAsType(view, R.id.btn_right, "field 'mBtnRight'", Button.class);
        target.mLlContent = Utils.findRequiredViewAsType(view, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mBtnCall = Utils.findRequiredViewAsType(view, R.id.btn_call, "field 'mBtnCall'", Button.class);
        AppMethodBeat.o(672035);
        AppMethodBeat.o(5424);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(5425);
        AppMethodBeat.i(672036);
        ApplyStatusActivity target = this.activity;
        // Reached by a second unbind call, which throws.
        if (target == null) {
            IllegalStateException ex = new IllegalStateException("Bindings already cleared.");
            // Trace exits are recorded before throwing so every entry still has its exit.
            AppMethodBeat.o(672036);
            AppMethodBeat.o(5425);
            throw ex;
        } else {
            // Clearing the target before the fields makes any repeated unbind throw.
            this.activity = null;
            target.mIvIcon = null;
            target.mTvLabel1 = null;
            target.mTvLabel2 = null;
            target.mBtnLeft = null;
            target.mBtnRight = null;
            target.mLlContent = null;
            target.mBtnCall = null;
            AppMethodBeat.o(672036);
            AppMethodBeat.o(5425);
        }
    }
}
