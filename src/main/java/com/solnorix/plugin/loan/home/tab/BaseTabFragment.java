package com.solnorix.plugin.loan.home.tab;

import com.solnorix.plugin.loan.base.BaseFragment;

/**
 * A page of the home's tab pager; holds the Tab it was built from.
 */
public abstract class BaseTabFragment extends BaseFragment {

    private Tab mTab;

    public Tab getTab() {
        return mTab;
    }

    public void setTab(Tab tab) {
        mTab = tab;
    }

    /**
     * Named after the tab, so the home (which asks its current tab) does not ask back.
     */
    @Override
    public String getContentPageName() {
        if (mTab == null) {
            return getClazzName();
        }
        return "loan_oc_tab_" + mTab.id;
    }
}
