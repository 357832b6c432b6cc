/*
 * Builds a repayment home screen from several independent requests: a repayment summary card, a
 * grid of function entries, a banner ad and a text notice, a coupon strip, a freeze tip, a
 * customer-service icon and an Iou credit block. initUi styles the title and status bar and then
 * starts every request at once, so callbacks can arrive in any order. Each callback mostly writes
 * only its own views, though mIvRightView is shared with the scroll handler that restyles the
 * title bar. Clicks route through LoanRouter and report taps under getPageAlias, and mPageValues
 * carries the coupon flag as page values.
 */
package com.solnorix.plugin.loan.apply.etc;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solnorix.host.client.utils.GsonUtils;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.ad.AdPositionIds;
import com.solnorix.plugin.loan.apply.etc.adapter.EtcActiveAdapter;
import com.solnorix.plugin.loan.apply.etc.bean.CardFreezeStatusInfo;
import com.solnorix.plugin.loan.apply.etc.bean.CouponTag;
import com.solnorix.plugin.loan.apply.etc.bean.EtcActiveInfo;
import com.solnorix.plugin.loan.apply.etc.bean.EtcHomeInfo;
import com.solnorix.plugin.loan.apply.etc.view.CouponSawtoothView;
import com.solnorix.plugin.loan.base.BaseActivity;
import com.solnorix.plugin.loan.borrow.model.BorrowBanner;
import com.solnorix.plugin.loan.home.driver.bean.DriverHomeItem;
import com.solnorix.plugin.loan.home.driver.bean.DriverHomeList;
import com.solnorix.plugin.loan.home.driver.bean.home.ButtonInfo;
import com.solnorix.plugin.loan.home.driver.bean.home.IouExInfo;
import com.solnorix.plugin.loan.home.driver.bean.home.IouInfo;
import com.solnorix.plugin.loan.home.driver.tab.PageGridViewAdapter;
import com.solnorix.plugin.loan.home.model.CustomerServiceInfo;
import com.solnorix.plugin.loan.home.view.ObservableScrollView;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.request.RequestBuilder;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.plugin.loan.tracking.PageTracker;
import com.solnorix.plugin.loan.utils.HtmlUtil;
import com.solnorix.plugin.loan.utils.ImageLoaderHelper;
import com.solnorix.plugin.loan.utils.LoanRouter;
import com.solnorix.plugin.loan.utils.TitleBarResources;
import com.solnorix.plugin.loan.view.CustomerServicePop;
import com.solnorix.plugin.loan.view.PageGridView;
import com.solnorix.plugin.loan.view.StatusBarUtils;
import com.solnorix.plugin.loan.view.TitleBar;
import com.solnorix.plugin.loan.view.WrapHeightGridView;
import com.solnorix.plugin.loan.view.ad.BannerView;
import com.solnorix.plugin.loan.view.ad.ItemList;
import com.solnorix.utils.base.StringUtil;
import com.solnorix.utils.collect.CollectionUtils;
import com.lorvonix.lib.advert.data.AdDataCallback;
import com.lorvonix.lib.advert.data.AdvertNetModel;
import com.lorvonix.lib.advert.data.Advertisement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose layout comes from getLayoutResId; the bound view fields below are only touched
 * from initUi onward and from the request callbacks it starts.
 */
public class EtcHomeActivity extends BaseActivity {
    @BindView(com.solnorix.phantom.plugin.loan.R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.title_bar_divider)
    View mTitleDivider;
    @BindView(R.id.tv_etc_home_tip)
    TextView mTvTip;
    @BindView(R.id.tv_gridview)
    WrapHeightGridView mGridView;
    @BindView(R.id.ll_etc_home_repay)
    LinearLayout mLlRepay;
    @BindView(R.id.ll_card)
    LinearLayout mLlCard;
    @BindView(R.id.tv_etc_home_title)
    TextView mTvTitle;
    @BindView(R.id.tv_etc_home_content)
    TextView mTvContent;
    @BindView(R.id.tv_etc_home_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_etc_home_status)
    TextView mTvStatus;
    @BindView(R.id.tv_etc_text)
    TextView mTvBtnText;
    @BindView(R.id.tv_coupon_title)
    TextView mTvCouponTitle;
    @BindView(R.id.tv_coupon_msg)
    TextView mTvCouponMsg;
    @BindView(R.id.coupon_sawtooth_view)
    CouponSawtoothView mCouponSawtoothView;
    @BindView(R.id.iou_freeze_text)
    TextView mTvFreezeText;
    @BindView(R.id.iou_freeze_text_tips)
    TextView mTvFreezeTextTips;
    @BindView(R.id.scroll_view)
    ObservableScrollView mScrollView;
    @BindView(R.id.banner_view_ad)
    BannerView mAdBannerView;
    @BindView(R.id.ad_etc_desc)
    FrameLayout mAdEtcLayout;
    @BindView(R.id.ad_notice)
    LinearLayout mAdNoticeLayout;
    @BindView(R.id.ad_notice_content)
    TextView mAdNoticeContent;
    @BindView(R.id.logo_iou_loan)
    ImageView mImgIouLogo;
    @BindView(R.id.loan_iou_layout_open)
    View mLayoutIou;
    @BindView(R.id.driver_iou_img_freeze)
    ImageView mImgIouFreeze;
    @BindView(R.id.iou_credit_tips)
    TextView mTvIouCreditTips;
    @BindView(R.id.iou_credit_price)
    TextView mTvIouCreditPrice;
    @BindView(R.id.iou_status_text)
    TextView mTvIouStatus;
    @BindView(R.id.iou_status_text_tips)
    TextView mTvIouStatusTips;
    @BindView(R.id.iou_status_text_label)
    TextView mTvIouStatusLabel;
    @BindView(R.id.iou_image_list)
    PageGridView mPageIou;
    @BindView(R.id.iou_layout_freeze)
    View mLayoutIouFreeze;
    @BindView(R.id.iv_etc_home_top_bg)
    ImageView mIvHomeTopBg;

    /**
     * Customer-service icon in the title bar; it stays null until updateRightView runs with usable
     * config, which is why updateTitleBackground checks it before use.
     */
    private ImageView mIvRightView;
    /**
     * Alpha for the Iou credit amount and title while eInfo.frozen is true; FONT_ALPHA_DEFAULT
     * undoes it when a later response is not frozen.
     */
    private static final float FONT_ALPHA_FROZEN = 0.3f;
    private static final float FONT_ALPHA_DEFAULT = 1.0f;
    /**
     * Text colours of the credit amount before any frozen state changed them.
     */
    private ColorStateList mIouPriceDefaultColors;

    private EtcActiveAdapter mAdapter;
    private PageGridViewAdapter mAdapterIou;
    /**
     * Banner data source, set only once a banner ad response has items; the page-change and click
     * listeners read items from it by index.
     */
    ItemList<BorrowBanner> mProvider;
    /**
     * Banner indices already reported as exposed, read and filled by track(); it is never cleared,
     * so an index reported for one ad list is not reported again after a new list arrives.
     */
    private List<Integer> mLinkedList = new ArrayList<>();
    /**
     * Extra page values returned by getPageValues; getCouponTag sets "hasCoupon" to "0" before its
     * request and to "1" only when a coupon is shown.
     */
    private ArrayMap<String, String> mPageValues = new ArrayMap<>();

    /**
     * The title bar starts in the same transparent style as the scrollY <= 5 branch of
     * updateTitleBackground, so the page looks the same before and after the first scroll event at
     * the top.
     */
    @Override
    protected void initUi(Bundle savedInstanceState, Intent intent) {
        setStatusBar();
        setTitle(getString(R.string.label_bank_card_record));
        mTitleBar.setTitleBackground(R.color.transparent);
        mTitleBar.setTitleColor(getResources().getColor(R.color.MC4));
        mTitleBar.setBackButtonDrawable(R.drawable.ic_title_bar_white_back_arrow);
        mTitleDivider.setVisibility(View.GONE);
        // The freeze tip stays hidden unless getFreeze later reports a frozen card with text.
        mTvTip.setVisibility(View.GONE);

        ImageLoaderHelper.loadImage("https://cos.56qq.com/loan_plugin/etc_debit_card_home_card_bg.png", mIvHomeTopBg);

        // All requests start back to back and none waits for another; only refresh() shows a
        // progress dialog, so the other sections may fill in after it is dismissed.
        refresh();
        getRightView();
        getActiveConfig();
        getIou();
        getFreeze();
        //监听
        registerListener();
        //广告
        initAdView();
        getCouponTag();

    }

    /**
     * The final colour matches the top-of-page colour that updateTitleBackground also uses, so the
     * status bar does not change hue on the first small scroll.
     */
    private void setStatusBar() {
        StatusBarUtils.setStatusBarTransparent(this, true);
        StatusBarUtils.setStatusBarDefault(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_3F62B6));
    }

    /**
     * Requests two ad slots, the banner for the first position code and the notice for the second,
     * and attaches the click and page listeners right away, before any ad data has arrived.
     */
    private void initAdView() {
        //设置横幅广告位
        AdvertNetModel.getAdvertisement(new AdDataCallback() {
            @Override
            public void onAdDataReady(int errorCode, List<Advertisement> advertisementList) {
                // An errorCode of -1 or an empty list hides both the banner and the frame around
                // it, so no blank gap remains.
                if (errorCode != -1 && !CollectionUtils.isEmpty(advertisementList)) {
                    mAdBannerView.setVisibility(View.VISIBLE);
                    mAdEtcLayout.setVisibility(View.VISIBLE);
                    List<BorrowBanner> bannerList = new ArrayList<>();
                    for (Advertisement advertisement : advertisementList) {
                        BorrowBanner borrowBanner = new BorrowBanner();
                        borrowBanner.forwardUrl = advertisement.getUrl();
                        borrowBanner.imgUrl = advertisement.getPictureUrl();
                        bannerList.add(borrowBanner);
                    }
                    // getLabel returns the image URL and getDescription the forward URL of the
                    // same item, so BannerView reads both from one index.
                    mProvider = new ItemList<BorrowBanner>(bannerList) {
                            @Override
                            public String getLabel(int index) {
                                return getItem(index).imgUrl;
                            }

                            @Override
                            public String getDescription(int index) {
                                return getItem(index).forwardUrl;
                            }
                        };
                    mAdBannerView.setSourceProvider(mProvider);
                    // Resumes the banner only after its source is set, so it starts with the new
                    // items.
                    mAdBannerView.resume();
                    // track() ignores later reports for an index, so each index is sent at most
                    // once per activity instance.
                    track(mAdBannerView.getCurrentIndex(), mProvider.getItem(mAdBannerView.getCurrentIndex()));

                } else {
                    mAdBannerView.setVisibility(View.GONE);
                    mAdEtcLayout.setVisibility(View.GONE);
                }

            }
        }, AdPositionIds.getFirstCode());

        mAdBannerView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reports the newly selected page; with track()'s de-duplication, swiping 0 → 1 →
                // 0 reports index 0 and index 1 once each.
                track(mAdBannerView.getCurrentIndex(), mProvider.getItem(mAdBannerView.getCurrentIndex()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mAdBannerView.setOnBannerClickListener(new BannerView.OnBannerClickListener() {
            @Override
            public void onBannerClick(int pos, String action) {
                // The action string is routed only when non-empty, but the click is reported
                // either way, using the item at the clicked position.
                openRouterAdUrl(action);
                AdTracker.trackBannerClick(pos, mProvider.getItem(pos), getPageAlias());

            }
        });

        // 设置通知消息
        AdvertNetModel.getAdvertisement(new AdDataCallback() {
            @Override
            public void onAdDataReady(int errorCode, List<Advertisement> advertisementList) {
                // Only the first advertisement in the notice list is shown, reported and stored;
                // any others are ignored.
                if (errorCode != -1 && !CollectionUtils.isEmpty(advertisementList)) {
                    mAdNoticeLayout.setVisibility(View.VISIBLE);
                    AdTracker.trackNoticeExposure(advertisementList.get(0), getPageAlias());
                    String text = advertisementList.get(0).getText();
                    mAdNoticeContent.setText(text);
                    // The advertisement is kept as the view's tag so the click handler below can
                    // read it; until this runs the tag is not an Advertisement and a click does
                    // nothing.
                    mAdNoticeContent.setTag(advertisementList.get(0));
                } else {
                    mAdNoticeLayout.setVisibility(View.GONE);
                }
            }
        }, AdPositionIds.getSecondCode());
        mAdNoticeContent.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                Object tag = mAdNoticeContent.getTag();
                if (tag instanceof Advertisement) {
                    Advertisement advertisement = (Advertisement) tag;
                    String url = advertisement.getUrl();
                    openRouterAdUrl(url);
                    AdTracker.trackNoticeClick(advertisement, getPageAlias());
                }
            }
        });
    }

    @Override
    public String getPageAlias() {
        return "loan_etc_debit_main";
    }

    /**
     * Reports a banner exposure at most once per index; for example, indices 2, 2, 3 lead to
     * reports for 2 and 3 only.
     */
    private void track(int index, BorrowBanner banner) {
        if (mLinkedList.contains(index)) {
            return;
        }
        AdTracker.trackBannerExposure(index, banner, getPageAlias());
        mLinkedList.add(index);
    }

    /**
     * A null or empty URL is skipped, so ads without a target open nothing.
     */
    private void openRouterAdUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LoanRouter.routeUri(this, url);
    }

    /**
     * Keeps the banner's resume and pause calls in step with the activity lifecycle.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null != mAdBannerView) {
            mAdBannerView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mAdBannerView) {
            mAdBannerView.pause();
        }
    }

    /**
     * The progress dialog is dismissed on both success and failure; on failure the server's
     * description is shown as a toast and the card keeps its layout defaults.
     */
    private void refresh() {
        showProgressDialog();
        new RequestBuilder<EtcHomeInfo>(this)
                .setUrl("/app/repay/query-debit-card-home-amount")
                .setResultType(EtcHomeInfo.class)
                .setCallback(new ResultCallback<EtcHomeInfo>() {
                    @Override
                    public void onSuccess(EtcHomeInfo result) {
                        updateView(result);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(String code, String desc) {
                        showToast(desc);
                        dismissProgressDialog();
                    }
                }).build().execute();
    }

    /**
     * Starts by resetting visibility, enabled state and description style to defaults, so changes
     * made by the last branch on an earlier call do not persist into a later one. The status
     * string selects which amount and labels appear; a null status reaches the final branch
     * because equals is called on the constants.
     */
    private void updateView(EtcHomeInfo result) {
        String status = result.status;
        mTvStatus.setVisibility(View.GONE);
        mTvDesc.setVisibility(View.VISIBLE);
        mLlRepay.setVisibility(View.VISIBLE);
        mLlCard.setEnabled(true);
        mTvDesc.setTextColor(getResources().getColor(R.color.color_9c));
        mTvDesc.setTextSize(12);
        if ("UNCHARGE_BILL".equals(status)) {
            mTvTitle.setText(getString(R.string.label_wait_bill));
            mTvContent.setText(result.unBillAmount);
            mTvDesc.setText(getString(R.string.pay_near_line, result.getPayNearLine()));
            mTvBtnText.setText(getString(R.string.label_imme_check));
        } else if ("UNREPAY".equals(status)) {
            mTvTitle.setText(getString(R.string.label_wait_repay_yuan));
            mTvContent.setText(result.unRepayAmount);
            mTvDesc.setText(getString(R.string.pay_near_line, result.getPayNearLine()));
            mTvBtnText.setText(getString(R.string.label_go_repay));
        } else if ("OVERDUE".equals(status) || "BAD".equals(status)) {
            mTvStatus.setVisibility(View.VISIBLE);
            mTvTitle.setText(getString(R.string.label_wait_repay_yuan));
            mTvContent.setText(result.unRepayAmount);
            mTvDesc.setText(getString(R.string.pay_near_line, result.getPayNearLine()));
            mTvBtnText.setText(getString(R.string.label_go_repay));
        } else if ("PAID".equals(status) || "LOAN_PAID".equals(status)) {
            mTvTitle.setText("");
            mTvContent.setText(getString(R.string.label_near_date_repay));
            mTvDesc.setVisibility(View.GONE);
            mTvBtnText.setText(getString(R.string.label_imme_check));
        } else {
            mTvTitle.setText("");
            mTvContent.setText(getString(R.string.label_no_record));
            mTvDesc.setText(getString(R.string.label_second_pass_tip));
            mTvDesc.setTextColor(getResources().getColor(R.color.frezze_font));
            mTvDesc.setTextSize(15);
            mLlRepay.setVisibility(View.GONE);
            mLlCard.setEnabled(false);
        }
    }

    /**
     * mLlRepay forwards to mLlCard.performClick, so both open the same route and send the same tap
     * event.
     */
    private void registerListener() {
        mLlCard.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                //跳转
                LoanRouter.routeUri(EtcHomeActivity.this, "ymm://loan/loan_etc_debit_card_repay");

                PageTracker.trackTapSimple(getPageAlias(), "loan_etc_debit_main_borrow");
            }
        });
        mLlRepay.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                mLlCard.performClick();
            }
        });

        //监听滚动事件
        mScrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScroll(boolean isToBottom, int l, int t, int oldl, int oldt) {
                // t is the new vertical scroll offset, the only value the title styling needs.
                updateTitleBackground(t);
            }
        });
    }

    /**
     * The tip is shown only when the text is non-empty and feezeStatus is true; this callback
     * never hides it again, so it keeps the state from initUi otherwise.
     */
    private void getFreeze() {
        new RequestBuilder<CardFreezeStatusInfo>(this)
                .setUrl("/app/loaner/query-debit-card-freeze-status")
                .setResultType(CardFreezeStatusInfo.class)
                .setCallback(new ResultCallback<CardFreezeStatusInfo>() {
                    @Override
                    public void onSuccess(CardFreezeStatusInfo cardFreezeStatusInfo) {
                        if (StringUtil.isNotEmpty(cardFreezeStatusInfo.text) && cardFreezeStatusInfo.feezeStatus) {
                            mTvTip.setVisibility(View.VISIBLE);
                            mTvTip.setText(cardFreezeStatusInfo.text);
                        }
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        showToast(s1);
                    }
                })
                .build()
                .execute();
    }

    /**
     * Resetting the flag before the request means a failed or empty response leaves "hasCoupon" at
     * "0".
     */
    private void getCouponTag() {
        mPageValues.put("hasCoupon","0");
        new RequestBuilder<CouponTag>(this)
                .setUrl("/app/repay/query-debit-card-home-coupon")
                .setResultType(CouponTag.class)
                .setCallback(new ResultCallback<CouponTag>() {
                    @Override
                    public void onSuccess(CouponTag couponTag) {
                        // A null tag or an empty detail hides the coupon strip; a missing msg is
                        // shown as an empty line rather than left at the layout text.
                        if (couponTag == null || !StringUtil.isNotEmpty(couponTag.detail)) {
                            mCouponSawtoothView.setVisibility(View.GONE);
                        } else {
                            mTvCouponTitle.setText(couponTag.detail);
                            mTvCouponMsg.setText(StringUtil.isEmpty(couponTag.msg) ? "" : couponTag.msg);
                            mCouponSawtoothView.setVisibility(View.VISIBLE);
                            mPageValues.put("hasCoupon","1");
                        }
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        showToast(s1);
                    }
                })
                .build().execute();
    }


    //右上角的客服按钮
    private void getRightView() {
        // Asks for one config entry by fixed key; the raw JSON string is parsed in
        // updateRightView.
        new RequestBuilder<String>(this)
                .setUrl("/app/loaner/get-common-config")
                .addParam("key", "cash.customer.services.config")
                .setResultType(String.class)
                .setCallback(new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        updateRightView(s);
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        showToast(s1);
                    }
                })
                .build().execute();
    }


    //活动配置
    private void getActiveConfig() {
        // A TypeToken is needed because the result is a generic List, which a plain Class cannot
        // describe.
        new RequestBuilder<List<EtcActiveInfo>>(this)
                .setUrl("/app/loaner/query-debit-card-home-functional-domain")
                .setResultType(new TypeToken<List<EtcActiveInfo>>() {
                }.getType())
                .setCallback(new ResultCallback<List<EtcActiveInfo>>() {
                    @Override
                    public void onSuccess(List<EtcActiveInfo> etcActiveInfos) {
                        updateActive(etcActiveInfos);
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        showToast(s1);
                    }
                })
                .build().execute();
    }


    /**
     * 设置标题的背景颜色
     *
     * @param newScrollY 滚动后的坐标
     */
    private void updateTitleBackground(int newScrollY) {
        // A five-pixel threshold: at scrollY 3 the bar is transparent with white back arrow and
        // light status bar icons; at 6 it turns opaque MC4 with dark text and dark status bar
        // icons.
        if (newScrollY <= 5) {
            mTitleBar.setTitleBackground(R.color.transparent);
            mTitleBar.setTitleColor(getResources().getColor(R.color.MC4));
            mTitleBar.setBackButtonDrawable(R.drawable.ic_title_bar_white_back_arrow);
            if (mIvRightView != null) {
                mIvRightView.setBackgroundResource(R.drawable.icon_service_title);
            }
            StatusBarUtils.setStatusBarColor(getSelfActivity(), getResources().getColor(R.color.color_3F62B6));
            StatusBarUtils.setLightStatusBarText(getSelfActivity(), false);
        } else {
            mTitleBar.setTitleBackground(R.color.MC4);
            mTitleBar.setTitleColor(getResources().getColor(R.color.hcb_neutral_1));
            mTitleBar.setBackButtonDrawable(TitleBarResources.getBackArrowRes());
            if (mIvRightView != null) {
                mIvRightView.setBackgroundResource(R.drawable.icon_title_service_select);
            }
            StatusBarUtils.setStatusBarColor(getSelfActivity(), getResources().getColor(R.color.MC4));
            StatusBarUtils.setLightStatusBarText(getSelfActivity(), true);
        }
    }

    /**
     * The grid is shown only with at least four entries; a list of three hides it. Each call
     * creates a new adapter rather than updating the old one.
     */
    private void updateActive(List<EtcActiveInfo> etcActiveInfos) {
        if (!CollectionUtils.isEmpty(etcActiveInfos) && etcActiveInfos.size() >= 4) {
            mGridView.setVisibility(View.VISIBLE);
            mAdapter = new EtcActiveAdapter(this, etcActiveInfos,getPageAlias());
            mGridView.setAdapter(mAdapter);
        } else {
            mGridView.setVisibility(View.GONE);
        }
    }

    /**
     * Expects a JSON object whose "items" field holds a JSON array of service entries; a missing
     * field throws JSONException, items stays empty and no icon is added.
     */
    private void updateRightView(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        String items = "";
        try {
            JSONObject jsonObject = new JSONObject(s);
            items = jsonObject.getString("items");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(items)) {
            return;
        }
        List<CustomerServiceInfo> serviceInfos = GsonUtils.fromJson(items, new TypeToken<List<CustomerServiceInfo>>() {
        }.getType());
        CustomerServicePop customerServicePop = new CustomerServicePop(getSelfActivity(), serviceInfos);
        // Clearing before adding keeps repeated calls from stacking icons; the new icon starts in
        // the top-of-page style until the next scroll event restyles it.
        mTitleBar.clearRightViews();
        mIvRightView = new ImageView(getSelfActivity());
        mIvRightView.setBackgroundResource(R.drawable.icon_service_title);
        mIvRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored below the icon, and each tap also reports the help event.
                customerServicePop.showAsDropDown(mIvRightView);
                PageTracker.trackTapSimple(getPageAlias(), "loan_etc_debit_main_help");
            }
        });
        mTitleBar.addRightView(mIvRightView);
    }

    /**
     * Every item with frameType "home_main_white" is passed to updateIou, so with several such
     * items the last one decides the shared views.
     */
    private void getIou() {
        new RequestBuilder<DriverHomeList>(this).setUrl("/app/loaner/v2/run-home-page").setResultType(DriverHomeList.class)
                .setCallback(new ResultCallback<DriverHomeList>() {
                    @Override
                    public void onSuccess(DriverHomeList info) {
                        if (info != null && info.items != null) {
                            for (DriverHomeItem item : info.items) {
                                if ("home_main_white".equals(item.frameType)) {
                                    updateIou(item.content, item.extContent);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String code, String desc) {
                        showToast(desc);
                    }
                }).build().execute();
    }

    /**
     * Both strings must parse; if either gives null the Iou block keeps its previous state and
     * stays hidden if never shown. The first button drives the status label and its tips, the
     * second the status text, and the second's secondText overwrites the first's. For example,
     * buttons [A, B] that both have secondText show B's in the tips view.
     */
    private void updateIou(String content, String extContent) {
        IouInfo info = GsonUtils.fromJson(content, IouInfo.class);
        IouExInfo eInfo = GsonUtils.fromJson(extContent, IouExInfo.class);
        if (info == null || eInfo == null) {
            return;
        }
        mLayoutIou.setVisibility(View.VISIBLE);
        if (!StringUtil.isEmpty(info.icon)) {
            ImageLoaderHelper.loadImage(info.icon, mImgIouLogo);
        }
        mTvIouCreditTips.setText(HtmlUtil.toSpanned(info.creditTitle));
        mTvIouCreditPrice.setText(HtmlUtil.toSpanned(eInfo.amount));
        if (!CollectionUtils.isEmpty(info.links)) {
            mPageIou.setVisibility(View.VISIBLE);
            // A later call reuses the existing adapter and only replaces its data, keeping the
            // grid's adapter instance.
            if (mAdapterIou != null) {
                mAdapterIou.setData(info.links);
            } else {
                mAdapterIou = new PageGridViewAdapter(getContext(), info.links,
                        3, R.layout.item_iou_ad, 45, "loan_etc_debit_main_iou_ad_%s",getPageAlias());
                mPageIou.setAdapter(mAdapterIou);
            }
        } else {
            mPageIou.setVisibility(View.GONE);
        }
        mTvIouStatusTips.setVisibility(View.GONE);
        mTvIouStatusLabel.setVisibility(View.GONE);
        // Tap values per button: title and route path; if extractPath throws, the title is still
        // kept and only path is missing.
        Map<String, String> eVa = new HashMap<>();
        Map<String, String> mVa = new HashMap<>();
        ButtonInfo eButton = null, mButton = null;
        if (!CollectionUtils.isEmpty(eInfo.buttons)) {
            if (eInfo.buttons.size() > 1) {
                eButton = eInfo.buttons.get(0);
                mButton = eInfo.buttons.get(1);
            } else {
                eButton = eInfo.buttons.get(0);
            }
            mTvIouStatusLabel.setVisibility(View.VISIBLE);
            mTvIouStatusLabel.setText(HtmlUtil.toSpanned(eButton.text));
            try {
                eVa.put("title", eButton.text);
                eVa.put("path", LoanRouter.extractPath(eButton.forwordUrl));
            } catch (Exception e) {
                e.printStackTrace();
            }
            onAction(mTvIouStatusLabel, eButton.forwordUrl, "loan_etc_debit_main_iou_click", eVa);
            if (!StringUtil.isEmpty(eButton.secondText)) {
                mTvIouStatusTips.setText(HtmlUtil.toSpanned(eButton.secondText));
                mTvIouStatusTips.setVisibility(View.VISIBLE);
            }
            if (mButton != null) {
                if (!StringUtil.isEmpty(mButton.secondText)) {
                    mTvIouStatusTips.setText(HtmlUtil.toSpanned(mButton.secondText));
                    mTvIouStatusTips.setVisibility(View.VISIBLE);
                }
                mTvIouStatus.setText(HtmlUtil.toSpanned(mButton.text));
                mTvIouStatus.setVisibility(View.VISIBLE);
                try {
                    mVa.put("title", mButton.text);
                    mVa.put("path", LoanRouter.extractPath(mButton.forwordUrl));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onAction(mTvIouStatus, mButton.forwordUrl, "loan_etc_debit_main_iou_click", mVa);

            }
        }
        mLayoutIouFreeze.setVisibility(View.GONE);
        // Captured once, before any frozen branch recolours the amount, so the else branch can
        // restore the original colours.
        if (mIouPriceDefaultColors == null) {
            mIouPriceDefaultColors = mTvIouCreditPrice.getTextColors();
        }
        // When frozen with a first button, the freeze layout replaces the status views, and both
        // freeze texts reuse the first button's route and tap values.
        if (eInfo.frozen) {
            mImgIouFreeze.setVisibility(View.VISIBLE);
            mTvIouCreditPrice.setTextColor(getResources().getColor(R.color.frezze_font));
            mTvIouCreditPrice.setAlpha(FONT_ALPHA_FROZEN);
            mTvIouCreditTips.setAlpha(FONT_ALPHA_FROZEN);
            if (eButton != null) {
                mLayoutIouFreeze.setVisibility(View.VISIBLE);
                mTvFreezeText.setText(HtmlUtil.toSpanned(eButton.text));
                mTvFreezeTextTips.setText(HtmlUtil.toSpanned(eButton.secondText));
                mTvIouStatus.setVisibility(View.GONE);
                mTvIouStatusTips.setVisibility(View.GONE);
                mTvIouStatusLabel.setVisibility(View.GONE);
                onAction(mTvFreezeText, eButton.forwordUrl, "loan_etc_debit_main_iou_click", eVa);
                onAction(mTvFreezeTextTips, eButton.forwordUrl, "loan_etc_debit_main_iou_click", eVa);

            }
        } else {
            // Restores full opacity and the amount colour, since an earlier frozen item in the
            // same response may have dimmed these views.
            mImgIouFreeze.setVisibility(View.GONE);
            mTvIouCreditPrice.setTextColor(mIouPriceDefaultColors);
            mTvIouCreditPrice.setAlpha(FONT_ALPHA_DEFAULT);
            mTvIouCreditTips.setAlpha(FONT_ALPHA_DEFAULT);
        }
    }

    /**
     * A null view is ignored; an empty URL still reports the tap but routes nowhere. Each call
     * replaces the view's earlier click listener, so a later updateIou rebinds the new button's
     * target.
     */
    public void onAction(View v, final String forwordUrl, final String trackName, final Map<String, String> pageValues) {
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtil.isEmpty(forwordUrl)) {
                        LoanRouter.routeUri(getContext(), forwordUrl);
                    }
                    PageTracker.trackTap(getPageAlias(), trackName, pageValues);
                }
            });
        }
    }

    /**
     * Returns the live map, so values written later by getCouponTag are visible to any caller
     * holding it.
     */
    @Override
    public ArrayMap<String, String> getPageValues() {
        return mPageValues;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_etc_home_layout;
    }
}
