/*
 * Connects the seven view fields of ApplySuccessActivity to views looked up by id under the given
 * root view. The lookups are required and typed, so a missing id or a view of another class
 * throws. The constructor has to run before the activity reads any of these fields. unbind nulls
 * the fields again.
 */
package com.solnorix.plugin.loan.apply.result.success;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.view.BoldTextView;

public class ApplySuccessActivity_ViewBinding implements Unbinder {
    private ApplySuccessActivity target;

    public ApplySuccessActivity_ViewBinding(ApplySuccessActivity target, View source) {
        this.target = target;

        // The quoted field name is the description that appears in the exception when a lookup
        // fails.
        target.mTvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'mTvLabel1'", BoldTextView.class);
        target.mTvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'mTvLabel2'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
        target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'mBtnLeft'", Button.class);
        target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", Button.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        ApplySuccessActivity target = this.target;
        // unbind works only once. A second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated call is caught by the null check
        // above.
        this.target = null;

        target.mTvLabel1 = null;
        target.mTvLabel2 = null;
        target.mListView = null;
        target.mBtnLeft = null;
        target.mBtnRight = null;
        target.mLlContent = null;
        target.mIvIcon = null;
    }
}
