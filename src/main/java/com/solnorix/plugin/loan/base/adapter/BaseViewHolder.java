package com.solnorix.plugin.loan.base.adapter;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Holds one row view and binds the subclass's fields to it.
 */
public class BaseViewHolder {
    public final View itemView;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
    }
}
