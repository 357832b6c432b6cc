/*
 * Finds thirty-two views inside the source view of EtcHomeActivity and stores each in the activity
 * field of the same name. unbind sets all thirty-two back to null. The fields cover the title bar
 * and its divider, the scroll view and the tip, title, content, description and status texts. They
 * also cover a repayment row, a card, a grid, an IOU block with credit, status and freeze views,
 * an ad notice, banner and description frame, and a coupon area. The constructor must run on the
 * inflated content before the activity reads any of these fields, and unbind throws if called a
 * second time.
 */
package com.solnorix.plugin.loan.apply.etc;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.apply.etc.view.CouponSawtoothView;
import com.solnorix.plugin.loan.home.view.ObservableScrollView;
import com.solnorix.plugin.loan.view.PageGridView;
import com.solnorix.plugin.loan.view.TitleBar;
import com.solnorix.plugin.loan.view.WrapHeightGridView;
import com.solnorix.plugin.loan.view.ad.BannerView;

public class EtcHomeActivity_ViewBinding implements Unbinder {
  private EtcHomeActivity target;

  public EtcHomeActivity_ViewBinding(EtcHomeActivity target, View source) {
    this.target = target;

    // findRequiredView checks only that the id exists, so any view class is accepted here. The
    // typed lookups below also fail when the found view is not of the given class.
    target.mTitleDivider = Utils.findRequiredView(source, R.id.title_bar_divider, "field 'mTitleDivider'");
    // title_bar resolves through com.solnorix.phantom.plugin.loan.R, not the plugin R used elsewhere.
    // The inflated layout must still carry that id.
    target.mTitleBar = Utils.findRequiredViewAsType(source, com.solnorix.phantom.plugin.loan.R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    // The view with id scroll_view must be an ObservableScrollView. A plain ScrollView there makes
    // the lookup throw with mScrollView named in the message.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ObservableScrollView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_etc_home_tip, "field 'mTvTip'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_etc_home_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_etc_home_content, "field 'mTvContent'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_etc_home_desc, "field 'mTvDesc'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_etc_home_status, "field 'mTvStatus'", TextView.class);
    target.mTvBtnText = Utils.findRequiredViewAsType(source, R.id.tv_etc_text, "field 'mTvBtnText'", TextView.class);
    target.mLlRepay = Utils.findRequiredViewAsType(source, R.id.ll_etc_home_repay, "field 'mLlRepay'", LinearLayout.class);
    target.mLlCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'mLlCard'", LinearLayout.class);
    target.mIvHomeTopBg = Utils.findRequiredViewAsType(source, R.id.iv_etc_home_top_bg, "field 'mIvHomeTopBg'", ImageView.class);
    // Despite the tv_ prefix on the id, the view must be a WrapHeightGridView, because only the
    // class argument is checked.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.tv_gridview, "field 'mGridView'", WrapHeightGridView.class);
    // Like mTitleDivider and mLayoutIouFreeze, this container is looked up without a class check.
    target.mLayoutIou = Utils.findRequiredView(source, R.id.loan_iou_layout_open, "field 'mLayoutIou'");
    target.mImgIouLogo = Utils.findRequiredViewAsType(source, R.id.logo_iou_loan, "field 'mImgIouLogo'", ImageView.class);
    target.mTvIouCreditTips = Utils.findRequiredViewAsType(source, R.id.iou_credit_tips, "field 'mTvIouCreditTips'", TextView.class);
    target.mTvIouCreditPrice = Utils.findRequiredViewAsType(source, R.id.iou_credit_price, "field 'mTvIouCreditPrice'", TextView.class);
    target.mTvIouStatus = Utils.findRequiredViewAsType(source, R.id.iou_status_text, "field 'mTvIouStatus'", TextView.class);
    target.mTvIouStatusTips = Utils.findRequiredViewAsType(source, R.id.iou_status_text_tips, "field 'mTvIouStatusTips'", TextView.class);
    target.mTvIouStatusLabel = Utils.findRequiredViewAsType(source, R.id.iou_status_text_label, "field 'mTvIouStatusLabel'", TextView.class);
    // The IOU image list must be the custom PageGridView class.
    target.mPageIou = Utils.findRequiredViewAsType(source, R.id.iou_image_list, "field 'mPageIou'", PageGridView.class);
    target.mImgIouFreeze = Utils.findRequiredViewAsType(source, R.id.driver_iou_img_freeze, "field 'mImgIouFreeze'", ImageView.class);
    target.mLayoutIouFreeze = Utils.findRequiredView(source, R.id.iou_layout_freeze, "field 'mLayoutIouFreeze'");
    target.mTvFreezeText = Utils.findRequiredViewAsType(source, R.id.iou_freeze_text, "field 'mTvFreezeText'", TextView.class);
    target.mTvFreezeTextTips = Utils.findRequiredViewAsType(source, R.id.iou_freeze_text_tips, "field 'mTvFreezeTextTips'", TextView.class);
    // The ad notice row, banner and description frame are all required, so the layout must contain
    // them even when no ad is shown.
    target.mAdNoticeLayout = Utils.findRequiredViewAsType(source, R.id.ad_notice, "field 'mAdNoticeLayout'", LinearLayout.class);
    target.mAdNoticeContent = Utils.findRequiredViewAsType(source, R.id.ad_notice_content, "field 'mAdNoticeContent'", TextView.class);
    target.mAdBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view_ad, "field 'mAdBannerView'", BannerView.class);
    target.mAdEtcLayout = Utils.findRequiredViewAsType(source, R.id.ad_etc_desc, "field 'mAdEtcLayout'", FrameLayout.class);
    // The coupon area depends on the custom CouponSawtoothView and the two coupon texts after it.
    target.mCouponSawtoothView = Utils.findRequiredViewAsType(source, R.id.coupon_sawtooth_view, "field 'mCouponSawtoothView'", CouponSawtoothView.class);
    target.mTvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'mTvCouponTitle'", TextView.class);
    target.mTvCouponMsg = Utils.findRequiredViewAsType(source, R.id.tv_coupon_msg, "field 'mTvCouponMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    // As in the row binding, the field is cleared before the views, so a second unbind throws
    // instead of running again.
    EtcHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is cleared here. A field added to one list and not the
    // other leaves the activity holding that view after unbind.
    target.mTitleDivider = null;
    target.mTitleBar = null;
    target.mScrollView = null;
    target.mTvTip = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvDesc = null;
    target.mTvStatus = null;
    target.mTvBtnText = null;
    target.mLlRepay = null;
    target.mLlCard = null;
    target.mIvHomeTopBg = null;
    target.mGridView = null;
    target.mLayoutIou = null;
    target.mImgIouLogo = null;
    target.mTvIouCreditTips = null;
    target.mTvIouCreditPrice = null;
    target.mTvIouStatus = null;
    target.mTvIouStatusTips = null;
    target.mTvIouStatusLabel = null;
    target.mPageIou = null;
    target.mImgIouFreeze = null;
    target.mLayoutIouFreeze = null;
    target.mTvFreezeText = null;
    target.mTvFreezeTextTips = null;
    target.mAdNoticeLayout = null;
    target.mAdNoticeContent = null;
    target.mAdBannerView = null;
    target.mAdEtcLayout = null;
    target.mCouponSawtoothView = null;
    target.mTvCouponTitle = null;
    target.mTvCouponMsg = null;

  }
}
