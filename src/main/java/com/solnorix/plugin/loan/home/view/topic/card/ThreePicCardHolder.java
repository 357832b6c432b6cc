/*
 * Three-picture card that adds three image views to the shared card fields. Each view is filled
 * from the matching entry of sourceImageList, and a slot whose URL is absent or empty is hidden.
 * loadPicture defers each Glide request until the view has had a chance to be laid out, and only
 * then makes that slot visible.
 */
package com.solnorix.plugin.loan.home.view.topic.card;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.home.driver.bean.FinancialTopicItem;
import com.solnorix.plugin.loan.utils.image.ImageUrlUtils;
import com.solnorix.plugin.loan.view.AutoScaleWidthImageView;
import com.solnorix.utils.collect.CollectionUtils;
import com.solnorix.utils.base.StringUtil;

import java.util.List;

public class ThreePicCardHolder extends FinancialCardHolder {

    private final Context context;
    private AutoScaleWidthImageView picture1;
    private AutoScaleWidthImageView picture2;
    private AutoScaleWidthImageView picture3;

    public ThreePicCardHolder(Context context) {
        super(context);
        this.context=context;
        picture1 = view.findViewById(R.id.iv_pic_1);
        picture2 = view.findViewById(R.id.iv_pic_2);
        picture3 = view.findViewById(R.id.iv_pic_3);
        // All three images get the same scale, so the slots are set up alike.
        picture1.setScale(0.6788991f);
        picture2.setScale(0.6788991f);
        picture3.setScale(0.6788991f);
    }

    @Override
    public void bind(final FinancialTopicItem item) {
        super.bind(item);

        List<String> imageList = item == null ? null : item.sourceImageList;
        // A null item or an empty list returns here, before any slot's visibility is touched.
        if (CollectionUtils.isEmpty(imageList)) {
            return;
        }

        int count = imageList.size();

        // Each slot checks the list size before indexing. A list of two URLs therefore fills slots
        // one and two and hides slot three. INVISIBLE keeps the hidden slot's space in the row.
        if (count > 0 && StringUtil.isNotEmpty(imageList.get(0))) {
            loadPicture(item, 0, picture1);
        } else {
            picture1.setVisibility(View.INVISIBLE);
        }

        if (count > 1 && StringUtil.isNotEmpty(imageList.get(1))) {
            loadPicture(item, 1, picture2);
        } else {
            picture2.setVisibility(View.INVISIBLE);
        }

        if (count > 2 && StringUtil.isNotEmpty(imageList.get(2))) {
            loadPicture(item, 2, picture3);
        } else {
            picture3.setVisibility(View.INVISIBLE);
        }
    }

    private void loadPicture(final FinancialTopicItem item, final int index, final AutoScaleWidthImageView imageView) {
        imageView.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(context.getApplicationContext())
                    .applyDefaultRequestOptions(new RequestOptions()
                        .placeholder(context.getDrawable(R.drawable.icon_placeholder_small)))
                    .load(ImageUrlUtils.getResizedUrl(item.sourceImageList.get(index),
                        imageView.getMeasuredWidth(), imageView.getMeasuredHeight()))
                    .into(imageView);
                // Visibility is restored only inside the posted task, so a slot hidden for an
                // earlier item shows again once this item's load has started.
                imageView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.financial_topic_card_three_pic_center;
    }
}
