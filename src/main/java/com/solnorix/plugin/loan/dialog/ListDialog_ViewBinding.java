/*
 * Binds ListDialog's title text, list and cancel button from the inflated view. Row taps go
 * through a plain item-click listener to onItemClicked with the row position. Cancel-button taps
 * go through a debounced listener to onViewClicked. unbind nulls the dialog's fields and detaches
 * both listeners, and it throws if the bindings were already cleared.
 */
package com.solnorix.plugin.loan.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorvonix.lib.advert.view.R;

public class ListDialog_ViewBinding implements Unbinder {
    private ListDialog target;

    private View viewList;
    private View viewBtnCancel;

    public ListDialog_ViewBinding(ListDialog target, View source) {
        AppMethodBeat.i(2700);
        AppMethodBeat.i(668422);
        this.target = target;

        View view;
        // The title id comes from the advert view library's R class, while the list and button ids
        // come from the plugin's.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // A single lookup serves both the field and the item-click handler, and castView checks
        // that the view is a ListView.
        view = Utils.findRequiredView(source, com.solnorix.plugin.loan.R.id.lv_list, "field 'mLvList' and method 'onItemClicked'");
        target.mLvList = Utils.castView(view, com.solnorix.plugin.loan.R.id.lv_list, "field 'mLvList'", ListView.class);
        viewList = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                AppMethodBeat.i(1148);
                AppMethodBeat.i(663373);
                target.onItemClicked(position);
                AppMethodBeat.o(663373);
                AppMethodBeat.o(1148);
            }
        });
        view = Utils.findRequiredView(source, com.solnorix.plugin.loan.R.id.btn_cancel, "field 'mBtnCancel' and method 'onViewClicked'");
        // Kept as a plain View, because ListDialog only uses it as the view passed to its cancel
        // listener.
        target.mBtnCancel = view;
        viewBtnCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(2801);
                AppMethodBeat.i(668560);
                target.onViewClicked();
                AppMethodBeat.o(668560);
                AppMethodBeat.o(2801);
            }
        });
        AppMethodBeat.o(668422);
        AppMethodBeat.o(2700);
    }

    public void unbind() {
        AppMethodBeat.i(2701);
        AppMethodBeat.i(668423);
        ListDialog listDialog = target;
        if (listDialog != null) {
            target = null;
            listDialog.mTvTitle = null;
            listDialog.mLvList = null;
            listDialog.mBtnCancel = null;

            ((AdapterView<?>) this.viewList).setOnItemClickListener(null);

            viewList = null;

            viewBtnCancel.setOnClickListener(null);

            viewBtnCancel = null;
            AppMethodBeat.o(668423);
            AppMethodBeat.o(2701);
        } else {
            // The trace exits are recorded before the throw so that each entry marker stays
            // paired.
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(668423);
            AppMethodBeat.o(2701);
            throw e;
        }
    }
}
