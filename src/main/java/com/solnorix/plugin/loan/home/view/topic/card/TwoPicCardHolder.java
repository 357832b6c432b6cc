/*
 * Card built on the shared card fields with one wide image view. It loads the first URL of
 * sourceImageList at a size fitted to that view, or shows the big placeholder as a background when
 * there is no usable URL.
 */
package com.solnorix.plugin.loan.home.view.topic.card;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.home.driver.bean.FinancialTopicItem;
import com.solnorix.plugin.loan.utils.image.ImageUrlUtils;
import com.solnorix.plugin.loan.view.AutoScaleWidthImageView;
import com.solnorix.utils.collect.CollectionUtils;

public class TwoPicCardHolder extends FinancialCardHolder {

    private final Context context;
    private AutoScaleWidthImageView picture;

    public TwoPicCardHolder(Context context) {
        super(context);
        this.context=context;
        picture = view.findViewById(R.id.iv_pic);
        picture.setScale(0.6005831f);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.financial_topic_card_two_pic_center;
    }

    @Override
    public void bind(final FinancialTopicItem item) {
        super.bind(item);

        // With no usable first URL, any pending Glide load and the old image are cleared, so a
        // reused view cannot show the previous item's picture; the big placeholder is shown as a
        // background instead.
        if (item == null || CollectionUtils.isEmpty(item.sourceImageList) || TextUtils.isEmpty(item.sourceImageList.get(0))) {
            Glide.with(context.getApplicationContext()).clear(picture);
            picture.setImageDrawable(null);
            picture.setBackgroundResource(R.drawable.icon_placeholder_big);
        } else {
            // Deferred so that the measured width and height read inside reflect layout. At bind
            // time a new view still measures zero, and these numbers size the requested image URL.
            picture.post(new Runnable() {
                @Override
                public void run() {
                    Glide.with(context.getApplicationContext())
                        .applyDefaultRequestOptions(new RequestOptions()
                            .placeholder(context.getDrawable(R.drawable.icon_placeholder_big)))
                        .load(ImageUrlUtils.getResizedUrl(item.sourceImageList.get(0),
                            picture.getMeasuredWidth(), picture.getMeasuredHeight()))
                        .into(picture);
                }
            });
        }
    }
}
