/*
 * Binds an EntranceAdapter.Holder to its row view and later releases it. The constructor looks up
 * three required child views by id and stores them on the holder, and unbind nulls them along with
 * the target. unbind works once per binding: a second call finds target already null and throws.
 */
package com.solnorix.plugin.loan.home.tab.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;

public class EntranceAdapter$Holder_ViewBinding implements Unbinder {

    private EntranceAdapter.Holder target;

    public EntranceAdapter$Holder_ViewBinding(EntranceAdapter.Holder holder, View    view) {
        AppMethodBeat.i(4524);
        AppMethodBeat.i(671059);
        this.target = holder;
        // findRequiredViewAsType fails right here if the layout lacks the id or the view has
        // another type, so a layout missing any of these three views fails as soon as the holder
        // is bound.
        holder.ivIcon = Utils.findRequiredViewAsType(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        holder.tvTitle = Utils.findRequiredViewAsType(view, com.lorvonix.lib.advert.view.R.id.tv_title, "field 'tvTitle'", TextView.class);
        holder.tvStatus = Utils.findRequiredViewAsType(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
        AppMethodBeat.o(671059);
        AppMethodBeat.o(4524);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4525);
        AppMethodBeat.i(671060);
        EntranceAdapter.Holder holder = this.target;
        if (holder != null) {
            this.target = null;
            holder.ivIcon = null;
            holder.tvTitle = null;
            holder.tvStatus = null;
            AppMethodBeat.o(671060);
            AppMethodBeat.o(4525);
            return;
        }
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(671060);
        AppMethodBeat.o(4525);
        throw illegalStateException;
    }
}
