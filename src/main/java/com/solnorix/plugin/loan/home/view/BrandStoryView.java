/*
 * Shows one brand-story entry built from an advertisement. The constructor inflates the row layout
 * into this LinearLayout and caches its caption and icon views. setData then fills those views
 * from the advert: it shows the text or hides the caption, and loads the picture. It gives the
 * picture a click action that first reports the click and then passes the advert to the shared
 * advert handler.
 */
package com.solnorix.plugin.loan.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.utils.ImageLoaderHelper;
import com.solnorix.utils.base.StringUtil;
import com.lorvonix.lib.advert.data.Advertisement;
import com.lorvonix.lib.advert.data.log.DefaultAdvertHandler;

/**
 * 品牌故事
 */
public class BrandStoryView extends LinearLayout {

    private final TextView titleTips;
    private final ImageView icon;
    private final Context context;

    public BrandStoryView(Context context) {
        super(context);
        this.context = context;
        // The layout is inflated with this view as its parent, so the lookups below must run
        // afterwards or they return null.
        LayoutInflater.from(context).inflate(R.layout.item_brand_stroy, this);
        icon = findViewById(R.id.icon);
        titleTips = findViewById(R.id.tv_title_tips);
    }

    public void setData(final Advertisement advertisement, int index) {
        String text = advertisement.getText();
        // An empty caption is hidden with GONE rather than left blank, so it takes no space in the
        // row.
        if (!StringUtil.isEmpty(text)) {
            titleTips.setText(text);
            titleTips.setVisibility(VISIBLE);
        } else {
            titleTips.setVisibility(GONE);
        }

        String url = advertisement.getPictureUrl();
        // Only an advert with a non-empty picture URL gets an image and a click listener;
        // otherwise the icon is left as it was.
        if (!StringUtil.isEmpty(url)) {
            ImageLoaderHelper.loadImage(url, icon);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is reported before handleClick runs, so the report is sent
                    // whatever the handler then does.
                    DefaultAdvertHandler.INSTANCE.reportClick(advertisement);
                    DefaultAdvertHandler.INSTANCE.handleClick(getContext(), advertisement);
                }
            });
        }
    }
}
