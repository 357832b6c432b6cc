/*
 * Custom frame layout that inflates the topic card layout into itself and looks up its title
 * background, card container, and view-more text and button.
 */
package com.solnorix.plugin.loan.home.view.topic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.plugin.loan.R;

/**
 * Description:财富专题卡片布局
 */
public class FinancialView extends FrameLayout {

    private ImageView titleBackground;
    private LinearLayout cardsLayout;
    private TextView viewMoreText;
    private FrameLayout viewMoreButton;
    private LayoutInflater inflater;

    public FinancialView(Context context) {
        super(context);
        init(context,null,0);
    }

    public FinancialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs,0);
    }

    public FinancialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr);
    }

    /**
     * All three constructors lead here. Inflating with this view as root and attachToRoot set to
     * true makes the layout's views children of this frame, so findViewById finds them right
     * afterwards.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr){
        inflater= LayoutInflater.from(context);
        inflater.inflate(R.layout.finance_topic_card_layout,this,true);
        titleBackground=findViewById(R.id.iv_bg_title);
        cardsLayout=findViewById(R.id.ll_cards_layout);
        viewMoreText=findViewById(R.id.tv_view_more);
        viewMoreButton=findViewById(R.id.btn_view_more);
    }

}
