/*
 * One-picture card that adds a single image to the shared card fields. It loads the first URL of
 * sourceImageList with Glide at a size fitted to the image view. When that URL is missing, it
 * shows the small placeholder as a background instead.
 */
package com.solnorix.plugin.loan.home.view.topic.card;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.home.driver.bean.FinancialTopicItem;
import com.solnorix.plugin.loan.utils.image.ImageUrlUtils;
import com.solnorix.utils.collect.CollectionUtils;

public class OnePicCardHolder extends FinancialCardHolder {

    private final Context context;
    private ImageView picture;

    public OnePicCardHolder(Context context) {
        super(context);
        this.context=context;
        picture = view.findViewById(R.id.iv_pic);
    }

    @Override
    public void bind(final FinancialTopicItem item) {
        super.bind(item);
        // With no item, an empty list or an empty first URL, any pending Glide load for this view
        // is cleared and its image removed, so a reused view does not keep the previous item's
        // picture.
        if (item == null || CollectionUtils.isEmpty(item.sourceImageList) || TextUtils.isEmpty(item.sourceImageList.get(0))) {
            Glide.with(context.getApplicationContext()).clear(picture);
            picture.setImageDrawable(null);
            picture.setBackgroundResource(R.drawable.icon_placeholder_small);
        } else {
            // The load is posted so the view can be laid out first. A freshly inflated view still
            // measures zero by zero at bind time, and those sizes go into the resized URL.
            picture.post(new Runnable() {
                @Override
                public void run() {
                    Glide.with(context.getApplicationContext())
                        .applyDefaultRequestOptions(new RequestOptions()
                            .placeholder(context.getDrawable(R.drawable.icon_placeholder_small)))
                        .load(ImageUrlUtils.getResizedUrl(item.sourceImageList.get(0),
                            picture.getMeasuredWidth(), picture.getMeasuredHeight()))
                        .into(picture);


                }
            });
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.financial_topic_card_one_pic_left;
    }
}
