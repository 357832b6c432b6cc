/*
 * Binds the four views of a CardInfoAdapter.Holder from an item view and clears them again. The
 * constructor looks up each required view by id and casts it to the field's type. unbind nulls the
 * same four fields, so both methods must name the same set. Each method is wrapped in paired
 * AppMethodBeat.i and .o calls for Matrix method tracing.
 */
package com.solnorix.plugin.loan.apply.papers;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorvonix.lib.advert.view.R;

public class CardInfoAdapter$Holder_ViewBinding implements Unbinder {
    private CardInfoAdapter.Holder target;

    public CardInfoAdapter$Holder_ViewBinding(CardInfoAdapter.Holder holder, View view) {
        AppMethodBeat.i(1672);
        AppMethodBeat.i(665492);
        this.target = holder;
        // The title id comes from the advert view library's R class, as in the @BindView on
        // Holder, while the other three ids come from the loan plugin's R.
        holder.tvTitle = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        holder.tvCdrTip = (TextView) Utils.findRequiredViewAsType(view, com.solnorix.plugin.loan.R.id.tv_cdr_tip, "field 'tvCdrTip'", TextView.class);
        holder.ivCardInfo = (ImageView) Utils.findRequiredViewAsType(view, com.solnorix.plugin.loan.R.id.iv_icon, "field 'ivCardInfo'", ImageView.class);
        holder.mLlContent = (LinearLayout) Utils.findRequiredViewAsType(view, com.solnorix.plugin.loan.R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        AppMethodBeat.o(665492);
        AppMethodBeat.o(1672);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        AppMethodBeat.i(1673);
        AppMethodBeat.i(665493);
        CardInfoAdapter.Holder holder = this.target;
        if (holder != null) {
            this.target = null;
            holder.tvTitle = null;
            holder.tvCdrTip = null;
            holder.ivCardInfo = null;
            holder.mLlContent = null;
            AppMethodBeat.o(665493);
            AppMethodBeat.o(1673);
            return;
        }
        // A second unbind finds target already null and fails here. The trace exit calls still run
        // before the throw, so every enter keeps its matching exit.
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(665493);
        AppMethodBeat.o(1673);
        throw illegalStateException;
    }
}
