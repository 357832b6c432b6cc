/*
 * Shows a horizontally swiping ad carousel that loops without end and can advance on its own every
 * few seconds. setData builds one image page per ad, plus a copy of the last ad at the front and a
 * copy of the first ad at the back. toRealPosition maps the ViewPager index kept in mCurrentPage
 * back to a list index. Page-change callbacks move the pager off a copy onto the matching real
 * page, update the dots and report impressions. A Handler task, touch events and window
 * attach/detach start and stop auto-switching, and clicks report and open the ad.
 */
package com.solnorix.plugin.loan.view.ad.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.view.viewpager.ScrollViewPager;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.collect.CollectionUtils;
import com.lorvonix.lib.advert.data.Advertisement;
import com.lorvonix.lib.advert.data.log.DefaultAdvertHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AdBannerView extends FrameLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Auto-switch interval in seconds; it is multiplied by 1000 wherever the task is posted.
     */
    public static final int BANNER_SWITCH_DEFAULT_TIME = 3;

    private ScrollViewPager mViewPager;//广告图片切换
    private LinearLayout mDotLayout;//广告的点
    private boolean mIsNeedShowDot = true;
    private boolean mIsNeedAutoSwitch = true;
    /**
     * Cleared by pause and set by resume; handleViewReport only reports impressions while it is
     * true.
     */
    protected boolean mIsActivityVisible = true;//广告位可见且当前页面可见

    private List<Advertisement> mAdList;
    private int mCurrentPage = 0;//原始的index，包含了首尾两个view，需要转化为数据中真正的index
    private int mLeftMargin;
    private int mTopMargin;
    private int mRightMargin;
    private int mBottomMargin;
    private BannerPagerAdapter mAdBannerAdapter;

    private Handler mHandler = new Handler();
    /**
     * Advances one pager page per run and reschedules itself. With 3 ads the pages are 0..4, so
     * from page 3 the next value is 3 % 4 + 1 = 4, the copy of the first ad. From page 4 it is 4 %
     * 4 + 1 = 1, where the pager jumps without animation and the task reposts at once instead of
     * waiting the interval.
     */
    private Runnable mSwitchTask = new Runnable() {
        @Override
        public void run() {
            // With one ad or none there is nothing to loop through, so the task ends its own
            // chain.
            if (mAdList == null || mAdList.size() <= 1) {
                stopSwitch();
                return;
            }
            mCurrentPage = mCurrentPage % (mAdList.size() + 1) + 1; //切换当前页其实是用的总长度
            //是第一页时无条件初始化
            if (mCurrentPage == 1) {
                mViewPager.setCurrentItem(mCurrentPage, false);
                mHandler.post(mSwitchTask);
            } else {
                mViewPager.setCurrentItem(mCurrentPage);
                toRealPosition(mCurrentPage);
                mHandler.postDelayed(mSwitchTask, BANNER_SWITCH_DEFAULT_TIME * 1000);
            }
        }
    };

    private AdBannerListener mAdBannerListener;

    public AdBannerView(Context context) {
        super(context);
        initLayout();
        // Must run after initLayout because it reads mViewPager.
        initViewPagerScroll();
        mViewPager.addOnPageChangeListener(this);
    }

    private void initLayout() {
        // Inflated with attachToRoot false and added by hand; the banner stays GONE until
        // startLoadView has an ad list to show.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ad_banner_layout, this, false);
        mViewPager = view.findViewById(R.id.adViewPager);
        mDotLayout = view.findViewById(R.id.adDotLayout);
        addView(view);
        setVisibility(GONE);
        setBackgroundColor(Color.TRANSPARENT);
    }

    private FixedSpeedScroller mScroller;

    /**
     * Replaces the ViewPager's private mScroller field through reflection with a
     * FixedSpeedScroller, so page changes animate over SCROLL_DURATION. If the field cannot be
     * found or set, the exception is printed and the pager keeps its own scroller.
     */
    private void initViewPagerScroll() {
        try {
            Field mScrollerField = ViewPager.class.getDeclaredField("mScroller");
            mScrollerField.setAccessible(true);
            mScroller = new FixedSpeedScroller(mViewPager.getContext());
            mScroller.setDuration(FixedSpeedScroller.SCROLL_DURATION);
            mScrollerField.set(mViewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否显示小点
     */
    public void setNeedShowDot(boolean isNeed) {
        mIsNeedShowDot = isNeed;
    }

    public void setNeedAutoSwitch(boolean isNeed) {
        this.mIsNeedAutoSwitch = isNeed;
    }

    public void setData(List<Advertisement> ads) {
        handleAdView(ads);
    }

    /**
     * Returns the list unchanged here; subclasses can override it.
     */
    protected List<Advertisement> wrapAdvertisement(List<Advertisement> ads) {
        return ads;
    }

    /**
     * An empty list hides the banner and drops the stored list. A list that AdListComparator
     * judges different rebuilds all pages and resets to page 1, the first real ad, with the first
     * dot selected. An equal list keeps the pages and only reports an impression for the ad being
     * shown. Both non-empty cases then refresh swipe permission and restart the auto-switch timer.
     */
    private void handleAdView(List<Advertisement> adList) {
        if (CollectionUtils.isEmpty(adList)) {
            LogUtil.logVerbose("AdBanner", "handleAdView   拉取数据为空");
            clearAdView();
            // Nulling the list makes the next non-empty list compare as new.
            mAdList = null;
            return;
        }

        if (!AdListComparator.isSame(mAdList, adList)) {
            LogUtil.logVerbose("AdBanner", "handleAdView   远端拉到新数据" + adList);
            mAdList = adList;
            mCurrentPage = 1;
            startLoadView();
            mViewPager.setFocusable(true);
            mViewPager.setCurrentItem(mCurrentPage);
            setSelectGuidePoint(0);
        } else {
            LogUtil.logVerbose("AdBanner", "handleAdView   远端没有新数据" + adList);
            handleViewReport(toRealPosition(mCurrentPage));
        }

        checkCanSwitch();
        startSwitch();
    }

    /**
     * Removing the adapter drops all ad pages; the view stays hidden until new data arrives.
     */
    private void clearAdView() {
        mViewPager.setAdapter(null);
        mAdBannerAdapter = null;
        mDotLayout.removeAllViews();
        setVisibility(GONE);
    }

    /**
     * Requires mAdList to be non-empty, since both the offscreen limit and the page list are built
     * from it.
     */
    protected void startLoadView() {
        setVisibility(VISIBLE);
        setPadding(mLeftMargin, mTopMargin, mRightMargin, mBottomMargin); //广告图片四周边框
        createIndicator(mDotLayout);
        ArrayList<View> viewList = createAdView();
        // Keeps every page alive: with 3 ads there are 5 pages, and a limit of 3 around page 1
        // reaches pages 0 through 4.
        mViewPager.setOffscreenPageLimit(mAdList.size()); //左右缓冲界面
        mAdBannerAdapter = new BannerPagerAdapter(viewList);
        mViewPager.setAdapter(mAdBannerAdapter);
    }

    /**
     * Locks swiping when there are fewer than two ads, so a single ad cannot be dragged onto its
     * copies; returns whether looping is possible.
     */
    public boolean checkCanSwitch() {
        if (CollectionUtils.isEmpty(mAdList) || mAdList.size() <= 1) {
            mViewPager.setScrollEnable(false);//不可滚动
            return false;
        }
        mViewPager.setScrollEnable(true);//可以滚动
        return true;
    }

    /**
     * 创建图片
     */
    private ArrayList<View> createAdView() {
        int size = mAdList.size();
        ArrayList<View> viewList = new ArrayList<View>();
        for (int i = 0; i < size + 2; i++) {
            Advertisement ad;
            if (i == 0) {
                ad = mAdList.get(size - 1);
            } else if (i == size + 1) {
                ad = mAdList.get(0);
            } else {
                ad = mAdList.get(i - 1);
            }
            AdImgView imgView = getAdImageView(ad);
            imgView.setTag(R.id.adv_content_tag, ad);
            viewList.add(imgView);
        }
        return viewList;
    }

    /**
     * 创建导航点
     */
    protected void createIndicator(LinearLayout linearLayout) {
        linearLayout.removeAllViews();
        int size = CollectionUtils.isEmpty(mAdList) ? 0 : mAdList.size();
        if (mIsNeedShowDot && size > 1) {
            for (int i = 0; i < size; i++) {
                View guidePointView = getGuidePointView();
                linearLayout.addView(guidePointView);
            }
        }
    }

    public void setAdBannerClickListener(AdBannerListener listener) {
        mAdBannerListener = listener;
    }

    public AdBannerView setAdMargin(int start, int top, int end, int bottom) {
        mLeftMargin = start;
        mTopMargin = top;
        mRightMargin = end;
        mBottomMargin = bottom;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof AdImgView && (v.getTag(R.id.adv_content_tag) instanceof Advertisement)) {
            stopSwitch();
            Advertisement advertisement = (Advertisement) v.getTag(R.id.adv_content_tag);
            DefaultAdvertHandler.INSTANCE.reportClick(advertisement);
            DefaultAdvertHandler.INSTANCE.handleClick(getContext(), advertisement);

            if (mAdBannerListener != null) {
                mAdBannerListener.onAdClick(toRealPosition(mCurrentPage), advertisement);
            }
        }
    }

    /**
     * Maps a pager index to a list index; Java's % keeps the sign, so a negative remainder is
     * shifted up. With 3 ads, page 0 gives -1, corrected to 2 (the last ad), and page 4 gives 3 %
     * 3 = 0 (the first ad).
     */
    public int toRealPosition(int position) {
        int realPosition = (position - 1) % mAdList.size();
        if (realPosition < 0)
            realPosition += mAdList.size();
        return realPosition;
    }

    private View getGuidePointView() {
        // Square dot sized and spaced from dimension resources; its background selector is driven
        // by setSelected in setSelectGuidePoint.
        View pointView = new View(getContext());
        int size = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_tiny);
        int rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_tiny);
        int bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dp8);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        layoutParams.rightMargin = rightMargin;
        layoutParams.bottomMargin = bottomMargin;
        pointView.setBackgroundResource(R.drawable.adv_dot_selector);
        pointView.setLayoutParams(layoutParams);
        return pointView;
    }


    protected AdImgView getAdImageView(Advertisement ad) {
        // Width over height of the ad, which AdImgView uses to derive its measured size.
        float aspectRatio = ad.getWidth() * 1f / ad.getHeight();
        AdImgView adImgView = new AdImgView(getContext(), aspectRatio);
        adImgView.loadUrl(ad.getPictureUrl());
        adImgView.setOnClickListener(this);
        return adImgView;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        mCurrentPage = i;
        if (i <= 0 || i >= mAdList.size() + 1) {
            return;
        }
        int realPosition = toRealPosition(mCurrentPage);
        setSelectGuidePoint(realPosition);
        handleViewReport(realPosition);

        LogUtil.logVerbose("AdBanner", "onPageSelected   选中" + realPosition);
    }

    public void setSelectGuidePoint(int realPosition) {
        int count = mDotLayout.getChildCount();
        // Nothing to mark when dots are off or there is only one dot.
        if (count <= 1 || !mIsNeedShowDot) {
            return;
        }
        for (int i = 0; i < count; i++) {
            if (i == realPosition) {
                mDotLayout.getChildAt(i).setSelected(true);
            } else {
                mDotLayout.getChildAt(i).setSelected(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        int size = mAdList.size();
        switch (i) {
            case ViewPager.SCROLL_STATE_IDLE:
                if (mCurrentPage == 0) {
                    mViewPager.setCurrentItem(size, false);
                } else if (mCurrentPage == size + 1) {
                    mViewPager.setCurrentItem(1, false);
                }
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                if (mCurrentPage == size + 1) {
                    mViewPager.setCurrentItem(1, false);
                } else if (mCurrentPage == 0) {
                    mViewPager.setCurrentItem(size, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stops auto-switching and suppresses impression reports until resume is called.
     */
    public void pause() {
        stopSwitch();
        mIsActivityVisible = false;
    }

    public void resume() {
        // Only re-enables impression reports; auto-switching restarts through startSwitch.
        mIsActivityVisible = true;
    }

    public void stopSwitch() {
        mHandler.removeCallbacks(mSwitchTask);
    }

    public void startSwitch() {
        // Clears any pending run before posting, so repeated calls leave a single timer due one
        // interval from now.
        if (!checkCanSwitch() || !mIsNeedAutoSwitch) {
            return;
        }
        if (mAdList != null && mAdList.size() > 1) {
            mHandler.removeCallbacks(mSwitchTask);
            toRealPosition(mCurrentPage);
            mHandler.postDelayed(mSwitchTask, BANNER_SWITCH_DEFAULT_TIME * 1000);
        }
    }

    /**
     * Set while detached so that reattaching to a window restarts auto-switching only if the view
     * had been detached before.
     */
    private boolean mSaveInstanceState;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mSaveInstanceState) {
            mSaveInstanceState = false;
            startSwitch();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopSwitch();
        mSaveInstanceState = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mIsNeedAutoSwitch) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                    startSwitch();
                    break;
                case MotionEvent.ACTION_DOWN:
                    stopSwitch();
                    break;
                default:
                    break;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reports an impression for the ad at the given list index only when three things hold: the
     * page is marked visible, the banner itself is VISIBLE and there are ads. The listener is told
     * after DefaultAdvertHandler.
     */
    private void handleViewReport(int realPosition) {
        if (mIsActivityVisible && isViewVisible() && !CollectionUtils.isEmpty(mAdList)) {
            Advertisement advertisement = mAdList.get(realPosition);
            DefaultAdvertHandler.INSTANCE.reportView(advertisement);

            if (mAdBannerListener != null) {
                mAdBannerListener.onAdView(realPosition, advertisement);
            }
        }
    }

    /**
     * Checks only this view's own visibility flag, not its parents'.
     */
    protected boolean isViewVisible() {
        return getVisibility() == VISIBLE;
    }
}
