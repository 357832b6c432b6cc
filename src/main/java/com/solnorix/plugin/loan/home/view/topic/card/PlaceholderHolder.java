/*
 * Inflates the empty row layout that the adapter shows for unsupported picture types, and hands
 * out that view.
 */
package com.solnorix.plugin.loan.home.view.topic.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.solnorix.plugin.loan.R;

public class PlaceholderHolder {
    private final View view;

    public PlaceholderHolder(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.topic_place_holer_layout, null, false);
    }

    public View getView() {
        return view;
    }
}
