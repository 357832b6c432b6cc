/*
 * Shows one question-and-answer entry. Both constructors run initView, which inflates the item
 * layout into this RelativeLayout, keeps the context and caches the text, icon and container
 * views. setData fills the question, answer and icon from a QAInfo. It then sets a click on the
 * container that routes to the entry's forward URL when both a context and a URL are present. It
 * sends a simple tap event with the given page and event names in either case.
 */
package com.solnorix.plugin.loan.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.home.driver.bean.home.QAInfo;
import com.solnorix.plugin.loan.tracking.PageTracker;
import com.solnorix.plugin.loan.utils.ImageLoaderHelper;
import com.solnorix.plugin.loan.utils.LoanRouter;
import com.solnorix.utils.base.StringUtil;

public class QAView extends RelativeLayout {
    private TextView questionView;
    private TextView answerView;
    private ImageView iconView;
    /**
     * Kept so that the click handler can route without going through the view.
     */
    private Context context;
    private View itemLayout;

    public QAView(Context context) {
        super(context);
        initView(context);
    }

    public QAView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化界面
     *
     * @param context 上下文
     */
    private void initView(Context context) {
        this.context = context;
        // Inflating with this view as the parent must come before the findViewById calls below.
        LayoutInflater.from(context).inflate(R.layout.item_qa, this);
        questionView = findViewById(R.id.item_qa_tv_question);
        answerView = findViewById(R.id.item_qa_tv_answer);
        iconView = findViewById(R.id.item_qa_icon);
        itemLayout = findViewById(R.id.item_qa_layout);
    }

    /**
     * qaInfo must not be null, since its fields are read at once; the event and page names are
     * captured for the click handler.
     */
    public void setData(final QAInfo qaInfo, final String eventName,final  String pageName) {
        answerView.setText(qaInfo.answer);
        questionView.setText(qaInfo.question);
        // The icon is loaded from whatever qaInfo.icon holds; no empty check is made here, unlike
        // the forward URL.
        ImageLoaderHelper.loadImage(qaInfo.icon, iconView);
        itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Routing is skipped when the context is null or the forward URL is empty.
                if (context != null && !StringUtil.isEmpty(qaInfo.forwordUrl)) {
                    LoanRouter.routeUri(context, qaInfo.forwordUrl);
                }

                // The tap event is tracked even when no routing happened.
                PageTracker.trackTapSimple(pageName,eventName);
            }
        });
    }

}
