/*
 * Shows a full-height transparent dialog holding one ad image. Tapping the image may route to the
 * forward link and then closes the dialog, and the close button also closes it. Subclasses
 * override onShow, clickAd and clickClose for side effects. The Advertisement constructor also
 * sets the image's aspect ratio.
 */
package com.solnorix.plugin.loan.home.driver

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.base.BaseDialog
import com.solnorix.plugin.loan.utils.ImageLoaderHelper
import com.solnorix.plugin.loan.utils.LoanRouter
import com.solnorix.plugin.loan.view.ad.banner.AdImgView
import com.lorvonix.lib.advert.data.Advertisement

open class AdDialog : BaseDialog {

    /**
     * Set only by the Advertisement constructor; while null, initUi leaves the image's aspect
     * ratio as the layout defines it.
     */
    var mAd: Advertisement? = null
    private val mContext: Context
    private val mBackgroundUrl: String
    private val mForwardUrl: String?

    constructor(mContext: Context, mBackgroundUrl: String, mForwardUrl: String?) : super(mContext, R.style.Dialog_Theme_Transparent) {
        this.mContext = mContext
        this.mBackgroundUrl = mBackgroundUrl
        this.mForwardUrl = mForwardUrl
    }

    /**
     * Passes the picture and link to the primary constructor, then keeps the ad so initUi can size
     * the image from it.
     */
    constructor(mContext: Context, ad: Advertisement) : this(mContext, ad.pictureUrl, ad.url) {
        this.mAd = ad
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_ad
    }

    override fun getLayoutParamsHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun initUi(savedInstanceState: Bundle?) {
        if (mAd != null) {
            // The ratio is width over height as a float, so 750 by 1000 gives 0.75; the 1f factor
            // avoids integer division, which would give 0.
            findViewById<AdImgView>(R.id.ad_img).setAspectRatio(mAd!!.width * 1f / mAd!!.height)
        }
        findViewById<AdImgView>(R.id.ad_img).scaleType = ImageView.ScaleType.FIT_XY
        ImageLoaderHelper.loadImage(mBackgroundUrl, findViewById<AdImgView>(R.id.ad_img))
        // On a tap, clickAd runs first, then routing happens only if LoanRouter accepts the link,
        // then the dialog closes; a null or non-router link just closes it.
        findViewById<AdImgView>(R.id.ad_img).setOnClickListener {
            clickAd()
            if (LoanRouter.isRouterUri(mForwardUrl)) {
                mForwardUrl?.let { url ->
                    LoanRouter.routeUri(mContext, url)
                }
            }
            dismiss()
        }
        // The close button dismisses before calling clickClose, the reverse of the order used for
        // an ad tap.
        findViewById<ImageView>(R.id.ad_img_close).setOnClickListener {
            dismiss()
            clickClose()
        }
        // onShow runs each time the dialog is shown, through the show listener.
        setOnShowListener {
            onShow()
        }
    }


    open fun onShow() {
        // do nothing
    }

    open fun clickAd() {
        // do nothing
    }

    open fun clickClose() {
        // do nothing
    }

}
