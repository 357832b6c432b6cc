/*
 * ButterKnife Unbinder that looks up the notice dialog's message TextView and icon ImageView. It
 * fails with IllegalStateException if either view is missing or has the wrong type, and it clears
 * both fields on unbind.
 */
package com.solnorix.plugin.loan.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.phantom.plugin.loan.R;

public class NoticeDialog_ViewBinding implements Unbinder {
    private NoticeDialog target;

    public NoticeDialog_ViewBinding(NoticeDialog noticeDialog, View view) {
        AppMethodBeat.i(2123);
        AppMethodBeat.i(666906);
        this.target = noticeDialog;
        noticeDialog.mTvMessage = Utils.findRequiredViewAsType(view, R.id.tv_message, "field 'mTvMessage'",
                TextView.class);
        noticeDialog.mIvIcon = Utils.findRequiredViewAsType(view, com.solnorix.plugin.loan.R.id.iv_icon,
                "field 'mIvIcon'", ImageView.class);
        AppMethodBeat.o(666906);
        AppMethodBeat.o(2123);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(2124);
        AppMethodBeat.i(666907);
        // target also marks whether the binding is still active: a second unbind sees null and
        // throws IllegalStateException.
        NoticeDialog noticeDialog = this.target;
        if (noticeDialog != null) {
            this.target = null;
            noticeDialog.mTvMessage = null;
            noticeDialog.mIvIcon = null;
            AppMethodBeat.o(666907);
            AppMethodBeat.o(2124);
            return;
        }
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(666907);
        AppMethodBeat.o(2124);
        throw illegalStateException;
    }
}
