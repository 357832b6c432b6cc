/*
 * Hosts the loan home screen: a pager of tab fragments under a bottom indicator, with a title bar
 * whose title and right-hand button follow the selected tab. Each resume, new intent or retry
 * calls refreshTab, which fetches the tab list from one of two endpoints depending on the package
 * type and hands it to updateTab. The first response that yields tabs builds the fragments and
 * wires pager and indicator; later responses only update the Tab data of fragments already built.
 * mTabId, seeded from the intent and kept current by page selection, picks the tab shown after
 * each refresh, and mCurrentFragment supplies the page name used for tracking. The activity also
 * shows a storage permission prompt on the first check that finds access missing, drives a
 * floating window through the lifecycle and logs tab taps.
 */
package com.solnorix.plugin.loan.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.base.BaseContainerActivity;
import com.solnorix.plugin.loan.cache.DataPref;
import com.solnorix.plugin.loan.home.tab.BaseTabFragment;
import com.solnorix.plugin.loan.home.tab.Tab;
import com.solnorix.plugin.loan.home.tab.TabFragmentAdapter;
import com.solnorix.plugin.loan.home.tab.TabHeaderHost;
import com.solnorix.plugin.loan.home.tab.borrow.HtmlTabFragment;
import com.solnorix.plugin.loan.home.tab.mine.MineTabFragment;
import com.solnorix.plugin.loan.http.EventBusRegistry;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.request.RequestBuilder;
import androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.plugin.loan.tracking.PageTracker;
import com.solnorix.plugin.loan.upgrade.UpgradeChecker;
import com.solnorix.plugin.loan.utils.LoanRouter;
import com.solnorix.plugin.loan.utils.PackageHelper;
import com.solnorix.plugin.loan.utils.variable_env.FloatWindowManager;
import com.solnorix.plugin.loan.view.StatusBarUtils;
import com.solnorix.plugin.loan.view.TitleBar;
import com.solnorix.plugin.loan.view.viewpager.BottomSheetListeners;
import com.solnorix.plugin.loan.view.viewpager.FixedIndicatorView;
import com.solnorix.plugin.loan.view.viewpager.IndicatorViewPagerBinder;
import com.solnorix.plugin.loan.view.viewpager.ScrollViewPager;
import com.solnorix.utils.base.StringUtil;
import com.solnorix.utils.collect.CollectionUtils;
import com.lorvonix.lib.permission.ClickListener;
import com.lorvonix.lib.permission.MbPermission;
import com.lorvonix.lib.permission.ui.PermissionDialog;
import com.lorvonix.lib.tracker.service.pub.ReferUtil;
import com.lorvonix.lib.tracker.service.pub.SpmUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc : 借贷Loan首页界面
 */
public class LoanHomeActivity extends BaseContainerActivity implements TabHeaderHost {

    public static final String TAG = LoanHomeActivity.class.getSimpleName();
    /**
     * Intent extra key that carries the id of the tab to open; it is read in initUi and
     * onNewIntent.
     */
    private static final String TAB_ID = "tabId";

    /**
     * Set only from onPageSelected, so it stays null until the pager reports a selection;
     * getContentPageName falls back to a fixed name while it is null.
     */
    private BaseTabFragment mCurrentFragment;

    private IndicatorViewPagerBinder mIndicatorViewPager;

    private ScrollViewPager mViewPager;

    private FixedIndicatorView mIndicatorView;

    private TabFragmentAdapter mIndicatorAdapter;

    /**
     * Final list that is handed to the adapter and indexed by pager position in onPageSelected and
     * track, so its order must match the pages.
     */
    private final List<BaseTabFragment> mTabFragments = new ArrayList<>();
    /**
     * 右侧文案
     */
    private Button mBtnTitleRight;

    /**
     * Id of the tab to restore after each refresh; it comes from the intent and is then
     * overwritten by every page selection, so a refresh on resume keeps the user on the tab they
     * left.
     */
    private String mTabId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_loan_home;
    }

    @Override
    protected void initUi(Bundle savedInstanceState, Intent intent) {
        // 指定跳转某个Tab
        mTabId = intent.getStringExtra(TAB_ID);

        setStatusBar();
    }

    @Override
    public void onLazyTask() {
        UpgradeChecker.checkUpgrade(this);

        // Runs after the upgrade check; the guide returns early when storage access is already
        // granted or the prompt has been shown before.
        showGuidePermission();
    }

    private void showGuidePermission() {
        if (MbPermission.checkWithOutRequest(this,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})) {
            return;
        }

        // The stored count is 0 on first run, so the dialog path is reached at most once while the
        // preference is kept.
        int count = DataPref.getPref(this).getInt("show_sdcard_permission_count", 0);
        if (count > 0) {
            return;
        }

        // The count is written before the dialog is shown, so even if showing it throws, the
        // prompt is not offered again (0 becomes 1).
        DataPref.getPref(this).putInt("show_sdcard_permission_count", ++count);

        try {
            PermissionDialog.show(this, true,
                    "允许访问存储空间有助提升于您账户安全，请开启此权限",
                    new ClickListener() {
                        @Override
                        public void onGoSettings() {

                            // Only the settings choice has an action; cancelling leaves the
                            // permission ungranted with no further prompt.
                            toSelfSetting();
                        }

                        @Override
                        public void onCanceled() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void toSelfSetting() {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI for this app makes the details-settings screen open on this app's own
        // page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    private void setStatusBar() {
        //设置状态栏白底黑字
        StatusBarUtils.setLightStatusBarText(this, true);
        StatusBarUtils.setStatusBarTransparent(this, false);
        //设置状态栏背景色
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.title_bg));
    }

    @Override
    public void onRetryInit(int mRetryCount) {
        // A retry of the initial load simply repeats the whole tab request.
        refreshTab();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent without the extra keeps the current mTabId, so the refresh stays on the tab
        // already shown.
        if (intent != null && intent.hasExtra(TAB_ID)) {
            mTabId = intent.getStringExtra(TAB_ID);
        }
        refreshTab();
    }

    private void refreshTab() {
        // Both callbacks below dismiss this dialog, on success and on failure.
        showProgressDialog();
        // The package type selects the endpoint; the two requests share the same result type and
        // callback handling.
        if (PackageHelper.isConsignor()) {
            refreshConsignorTab();
        } else {
            refreshDriverTab();
        }
    }

    private void refreshDriverTab() {
        new RequestBuilder<List<Tab>>(getSelfActivity())
                .setUrl("/app/loaner/query-home-menu")
                .setResultType(new TypeToken<List<Tab>>() {
                }.getType())
                .setCallback(new ResultCallback<List<Tab>>() {
                    @Override
                    public void onSuccess(List<Tab> tabs) {
                        dismissProgressDialog();
                        updateTab(tabs);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        dismissProgressDialog();
                        // With no fragments built yet the screen has nothing to show, so failure
                        // gets the init-fail dialog; once tabs exist a toast is enough and the old
                        // tabs stay.
                        if (mTabFragments.isEmpty()) {
                            showInitFailDialog(errorMsg);
                        } else {
                            showToast(errorMsg);
                        }
                    }
                })
                .build()
                .execute();
    }

    private void refreshConsignorTab() {
        new RequestBuilder<List<Tab>>(getSelfActivity())
                .setUrl("/app/user/query-my-bottom-msg")
                .setResultType(new TypeToken<List<Tab>>() {
                }.getType())
                .setCallback(new ResultCallback<List<Tab>>() {
                    @Override
                    public void onSuccess(List<Tab> tabs) {
                        dismissProgressDialog();
                        updateTab(tabs);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        dismissProgressDialog();
                        if (mTabFragments.isEmpty()) {
                            showInitFailDialog(errorMsg);
                        } else {
                            showToast(errorMsg);
                        }
                    }
                })
                .build()
                .execute();
    }

    private void updateTab(final List<Tab> tabs) {
        // Views, binder, adapter and listeners are created only on the first call; mViewPager
        // doubles as the flag for that.
        if (mViewPager == null) {
            mViewPager = findViewById(R.id.view_pager);
            mIndicatorView = findViewById(R.id.indicator_view);
            mIndicatorViewPager = new IndicatorViewPagerBinder(mIndicatorView, mViewPager);
            mIndicatorAdapter = new TabFragmentAdapter(getSupportFragmentManager());
            mIndicatorAdapter.setFragments(mTabFragments);
            mIndicatorViewPager.setAdapter(mIndicatorAdapter);
            mViewPager.addOnPageChangeListener(new SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Keeps the current fragment and mTabId in step with the visible page, which
                    // both tracking and the next refresh rely on.
                    final BaseTabFragment tabFragment = mTabFragments.get(position);
                    mCurrentFragment = tabFragment;
                    final Tab tab = tabFragment.getTab();
                    if (tab != null) {
                        mTabId = tab.id;
                    }
                    updateTabTitle(tabFragment.getTab());
                }
            });

            mIndicatorView.setOnItemSelectListener(new BottomSheetListeners.OnItemSelectListener() {
                @Override
                public void onItemSelected(View selectItemView, int select, int preSelect) {
                    onTabSelected(select, preSelect);
                    // Tracking failures are swallowed so they cannot interrupt tab switching.
                    try {
                        track(select);
                    } catch (Exception e) {

                    }
                }
            });
        }
        // Keeping as many offscreen pages as there are tabs keeps every tab fragment alive instead
        // of recreating it on swipe.
        mViewPager.setOffscreenPageLimit(tabs.size());
        // Fragments are built only from the first response that yields any; afterwards the set is
        // fixed and later responses cannot add or remove tabs.
        if (mTabFragments.isEmpty()) {
            getTitleBar().setVisibility(View.VISIBLE);
            for (Tab tab : tabs) {
                BaseTabFragment fragment = null;
                // A tab with a web URL becomes an HTML page and a tab with id "my" the mine page;
                // any other tab is dropped. For example, tabs [loan with URL, my, other without
                // URL] give two fragments.
                if (StringUtil.isNotEmpty(tab.webUrl)) {
                    fragment = new HtmlTabFragment();

                    final Bundle arguments = new Bundle();
                    // On the first build mCurrentFragment is still null, so this refer value uses
                    // the fallback page name.
                    arguments.putString("amh-refer-spm", SpmUtil.spm(getContentPageName(), "", "loan_home_tab_tap_" + tab.id));
                    fragment.setArguments(arguments);
                } else if ("my".equals(tab.id)) {
                    fragment = new MineTabFragment();
                }
                if (fragment != null) {
                    fragment.setTab(tab);
                    mTabFragments.add(fragment);
                }
            }
        } else {
            for (Tab tab : tabs) {
                for (BaseTabFragment fragment : mTabFragments) {
                    // Matching by id refreshes each existing fragment's Tab data; response tabs
                    // with unknown ids are ignored and fragments missing from the response keep
                    // their old data.
                    if (TextUtils.equals(tab.id, fragment.getTab().id)) {
                        fragment.setTab(tab);
                        break;
                    }
                }
            }
        }
        mIndicatorAdapter.setFragments(mTabFragments);
        if (!mTabFragments.isEmpty()) {
            int position = getInitialTabIndex(mTabFragments);
            // Jumps without animation to the tab named by mTabId, or to the first tab, and sets
            // the title directly as well.
            mIndicatorViewPager.setCurrentItem(position, false);
            updateTabTitle(mTabFragments.get(position).getTab());
        }
    }

    private int getInitialTabIndex(List<BaseTabFragment> tabs) {
        // Empty or unknown ids fall back to the first tab; for example mTabId "my" with fragments
        // [loan, my] returns 1, while mTabId "x" returns 0.
        if (TextUtils.isEmpty(mTabId)) {
            return 0;
        }

        for (int i = 0; i < tabs.size(); ++i) {
            BaseTabFragment tab = tabs.get(i);
            if (TextUtils.equals(tab.getTab().id, mTabId)) {
                return i;
            }
        }

        return 0;
    }

    private void updateTabTitle(final Tab tab) {
        try {
            setTitle(tab.title);
            // The right button is created and added to the title bar once, then reused for every
            // tab.
            if (mBtnTitleRight == null) {
                mBtnTitleRight = new Button(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                mBtnTitleRight.setLayoutParams(layoutParams);
                mBtnTitleRight.setBackgroundResource(R.color.transparent);
                mBtnTitleRight.setMinWidth(getResources().getDimensionPixelSize(R.dimen.dp60));
                int padding = getResources().getDimensionPixelSize(R.dimen.dp8);
                mBtnTitleRight.setPadding(padding, padding, padding, padding);
                mBtnTitleRight.setTextColor(ContextCompat.getColor(getContext(), R.color.MC2));
                mBtnTitleRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.T5));
                getTitleBar().addRightView(mBtnTitleRight);
            }
            // The click listener is replaced on each call so it routes to the rightUrl of the tab
            // just passed in; a tab without rightTitle hides the button.
            if (!StringUtil.isEmpty(tab.rightTitle)) {
                mBtnTitleRight.setVisibility(View.VISIBLE);
                mBtnTitleRight.setText(tab.rightTitle);
                mBtnTitleRight.setOnClickListener(new ViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        LoanRouter.routeUri(getContext(), tab.rightUrl);
                    }
                });
            } else {
                mBtnTitleRight.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onTabSelected(int currentItem, int prevItem) {
        // Animates the page change only when the pager allows scrolling; the listener is then told
        // the previous index first and the new one second.
        mViewPager.setCurrentItem(currentItem, mViewPager.isScrollEnable());
        IndicatorViewPagerBinder.OnTabSelectedListener listener = mIndicatorViewPager.getOnTabSelectedListener();
        if (listener != null) {
            listener.onTabSelected(prevItem, currentItem);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!CollectionUtils.isEmpty(mTabFragments)) {
            for (BaseTabFragment fragment : mTabFragments) {
                // Every tab fragment sees every result, so each one must ignore request codes it
                // did not start.
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FloatWindowManager.getInstance().show2(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume reloads the tab data; mTabId keeps the current tab selected
        // across these reloads.
        refreshTab();
        FloatWindowManager.getInstance().showFloat();
    }

    @Override
    protected void onPause() {
        super.onPause();
        FloatWindowManager.getInstance().hideFloat();
    }

    @Override
    protected void onDestroy() {
        // The floating window is dismissed and all event bus registrations dropped before the
        // superclass teardown.
        FloatWindowManager.getInstance().dismiss();
        EventBusRegistry.unregisterAll();
        super.onDestroy();
    }

    @Override
    public void showHeader() {
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    public void hiddenHeader() {
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    /**
     * Index of the last tab tracked; the starting -1 lets the first selection through, including
     * index 0.
     */
    private int mTemp = -1;

    /**
     * 首页TAB埋点日志
     */
    private void track(int select) {
        if (CollectionUtils.isEmpty(mTabFragments)) {
            return;
        }
        // Out-of-range indices are ignored, and so is a repeat of the last tracked index, so
        // tapping tab 1 twice logs one event.
        if (select >= mTabFragments.size() || select < 0) {
            return;
        }
        if (mTemp == select) {
            return;
        }
        BaseTabFragment baseTabFragment = mTabFragments.get(select);
        Tab tab = baseTabFragment.getTab();
        if (tab != null) {
            String spm = "loan_home_tab_tap_" + tab.id;
            ReferUtil.referTapSpmToTab(getIntent(), getContentPageName(), "", spm);
            PageTracker.trackTapSimple(getPageAlias(), spm);
        }
        mTemp = select;
    }

    @Override
    public void trackPageSource(Intent intent) {
        final String trackLabel = intent.getStringExtra("_trackLabel_");
        // Only intents with a non-empty "_trackLabel_" extra produce a source event.
        if (StringUtil.isEmpty(trackLabel)) {
            return;
        }
        PageTracker.trackTapSimple(getContentPageName(), trackLabel);
    }

    @Override
    public String getContentPageName() {
        // Until a page has been selected this fixed name is used; afterwards the selected fragment
        // provides the name.
        if (mCurrentFragment == null) {
            return "loan_oc_tab_home";
        }

        return mCurrentFragment.getContentPageName();
    }
}
