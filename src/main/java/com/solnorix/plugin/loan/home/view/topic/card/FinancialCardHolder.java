/*
 * Base for the picture cards. The constructor inflates the subclass's layout and finds the shared
 * title, comment-count and like-count texts. bind fills those texts and sets a click that routes
 * to the item's detailUrl through LoanRouter. Subclasses call this bind first and then load their
 * own pictures.
 */
package com.solnorix.plugin.loan.home.view.topic.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solnorix.phantom.plugin.loan.R;
import com.solnorix.plugin.loan.home.driver.bean.FinancialTopicItem;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.plugin.loan.utils.LoanRouter;

public abstract class FinancialCardHolder {
    protected final View view;
    private final TextView contentText, commentText, likeText;

    public FinancialCardHolder(Context context) {
        // getLayoutResId runs inside this constructor before any subclass field is assigned, so it
        // must return a value without using subclass state.
        view = LayoutInflater.from(context).inflate(getLayoutResId(), null, false);
        contentText = view.findViewById(R.id.tv_content);
        commentText = view.findViewById(com.solnorix.plugin.loan.R.id.tv_comment);
        likeText = view.findViewById(com.solnorix.plugin.loan.R.id.tv_like);
    }

    public View getView() {
        return view;
    }

    public void bind(FinancialTopicItem item) {
        // A null item leaves the view showing its previous text and click target.
        if (item == null) return;

        contentText.setText(item.title);
        commentText.setText(commentText.getResources()
            .getString(com.solnorix.plugin.loan.R.string.content_comment, item.replayCount));
        likeText.setText(likeText.getResources().getString(com.solnorix.plugin.loan.R.string.content_like,
            item.praiseCount));

        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                LoanRouter.routeUri(FinancialCardHolder.this.view.getContext(), item.detailUrl);
            }
        });
    }

    protected abstract int getLayoutResId();
}
