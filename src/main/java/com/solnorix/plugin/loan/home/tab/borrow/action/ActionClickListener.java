package com.solnorix.plugin.loan.home.tab.borrow.action;

import android.view.View;

import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.plugin.loan.tracking.PageTracker;
import com.solnorix.plugin.loan.type.ActionType;

/**
 * A click that carries an action (type + content): it tracks the bar's tap on its page, then hands
 * the action to onAction.
 */
public abstract class ActionClickListener extends ViewClickListener {

    private final ActionType mActionType;
    private final String mActionContent;
    private final String mBarName;
    private final String mPageSource;

    public ActionClickListener(ActionType actionType, String actionContent, String barName, String pageSource) {
        mActionType = actionType;
        mActionContent = actionContent;
        mBarName = barName;
        mPageSource = pageSource;
    }

    @Override
    public void onViewClick(View v) {
        PageTracker.trackTapSimple(mPageSource, mBarName);
        onAction(mActionType, mActionContent);
    }

    public abstract void onAction(ActionType actionType, String actionContent);
}
