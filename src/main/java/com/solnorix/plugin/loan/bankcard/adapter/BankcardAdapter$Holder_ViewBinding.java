/*
 * Connects the four view fields of a BankcardAdapter.Holder to child views of a row, and later
 * releases them. The constructor looks up each view by id. unbind clears those fields and drops
 * the stored holder, so it can succeed only once per binding.
 */
package com.solnorix.plugin.loan.bankcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;

public class BankcardAdapter$Holder_ViewBinding implements Unbinder {
    private BankcardAdapter.Holder holder;

    public BankcardAdapter$Holder_ViewBinding(BankcardAdapter.Holder holder, View view) {
        AppMethodBeat.i(3774);
        AppMethodBeat.i(670194);
        this.holder = holder;
        // The quoted field name is the description ButterKnife puts in its error if the id is
        // absent or the view has a different type.
        holder.ivBankIcon = Utils.findRequiredViewAsType(view, R.id.iv_bank_icon, "field 'ivBankIcon'", ImageView.class);
        holder.tvBankName = Utils.findRequiredViewAsType(view, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
        holder.tvBankcardDesc = Utils.findRequiredViewAsType(view, R.id.tv_bankcard_desc, "field 'tvBankcardDesc'", TextView.class);
        holder.tvStatus = Utils.findRequiredViewAsType(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
        AppMethodBeat.o(670194);
        AppMethodBeat.o(3774);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3775);
        AppMethodBeat.i(670195);
        BankcardAdapter.Holder holder = this.holder;
        // A null holder means unbind already ran; the exit trace calls still run before the throw
        // so every enter call is matched.
        if (holder != null) {
            this.holder = null;
            holder.ivBankIcon = null;
            holder.tvBankName = null;
            holder.tvBankcardDesc = null;
            holder.tvStatus = null;
            AppMethodBeat.o(670195);
            AppMethodBeat.o(3775);
            return;
        }
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(670195);
        AppMethodBeat.o(3775);
        throw illegalStateException;
    }
}
