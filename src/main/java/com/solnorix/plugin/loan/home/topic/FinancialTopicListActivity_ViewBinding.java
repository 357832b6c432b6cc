/*
 * Binds the activity's view fields to views looked up by id in source, and clears them again on
 * unbind. Both methods wrap their work in AppMethodBeat.i and AppMethodBeat.o calls with matching
 * ids, closed in reverse order on every exit, including the throw.
 */
package com.solnorix.plugin.loan.home.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.view.ptr.SwipeToLoadListView;

public class FinancialTopicListActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity; set to null by unbind, which is how a second unbind is detected.
     */
    private FinancialTopicListActivity activity;

    public FinancialTopicListActivity_ViewBinding(FinancialTopicListActivity activity, View source) {
        AppMethodBeat.i(1369);
        AppMethodBeat.i(664460);
        this.activity = activity;
        // Each string names the field in the error raised when its view is missing; only
        // mTitleDivider is kept as a plain View, and the others are cast to their field types.
        activity.mTitleDivider = Utils.findRequiredView(source, R.id.title_bar_divider, "field 'mTitleDivider'");
        activity.mSwipeToLoadListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mSwipeToLoadListView'", SwipeToLoadListView.class);
        activity.mIvBackHome = Utils.findRequiredViewAsType(source, R.id.iv_back_home, "field 'mIvBackHome'", ImageView.class);
        activity.mTipView = Utils.findRequiredViewAsType(source, com.solnorix.phantom.plugin.loan.R.id.ll_tip_view, "field 'mTipView'", LinearLayout.class);
        activity.mTipPic = Utils.findRequiredViewAsType(source, R.id.iv_tipPic, "field 'mTipPic'", ImageView.class);
        activity.mTipText = Utils.findRequiredViewAsType(source, R.id.tv_tip_text, "field 'mTipText'", TextView.class);
        activity.mTipButtonText = Utils.findRequiredViewAsType(source, R.id.tv_tip_button_text, "field 'mTipButtonText'", TextView.class);
        AppMethodBeat.o(664460);
        AppMethodBeat.o(1369);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(1370);
        AppMethodBeat.i(664461);
        FinancialTopicListActivity activity = this.activity;
        // Unbinding twice throws, but the exit calls run first so the timing calls stay paired.
        if (activity == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(664461);
            AppMethodBeat.o(1370);
            throw e;
        } else {
            // The reference is dropped and each field is nulled so the activity no longer holds
            // its views.
            this.activity = null;
            activity.mTitleDivider = null;
            activity.mSwipeToLoadListView = null;
            activity.mIvBackHome = null;
            activity.mTipView = null;
            activity.mTipPic = null;
            activity.mTipText = null;
            activity.mTipButtonText = null;
            AppMethodBeat.o(664461);
            AppMethodBeat.o(1370);
        }
    }
}
