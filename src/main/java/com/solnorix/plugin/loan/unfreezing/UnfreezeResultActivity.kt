/*
 * Shows the outcome of an unfreeze: an icon, a title, a message, optional clickable agreement text
 * and an optional action button. The data comes from JSON in the launch intent, as written by
 * start. When that extra is empty or cannot be parsed, UnfreezeResultPresenter fetches the data
 * and calls back into setupView. Closing the page or tapping the action button sets RESULT_OK and
 * finishes. Tapping an agreement link routes without leaving the page. The content title is
 * reported as a tracking page value only when the data came from the intent.
 */
package com.solnorix.plugin.loan.unfreezing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import com.solnorix.json.JsonHelper
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.base.BaseActivity
import com.solnorix.plugin.loan.tracking.PageTracker
import com.solnorix.plugin.loan.unfreezing.model.UnfreezeResultModel
import com.solnorix.plugin.loan.utils.ImageLoaderHelper
import com.solnorix.plugin.loan.utils.LoanRouter
import com.solnorix.plugin.loan.utils.SpanUtils
import com.solnorix.utils.base.StringUtil
import com.solnorix.utils.collect.CollectionUtils

class UnfreezeResultActivity : BaseActivity(), IUnfreezeView {
    companion object {
        private const val EXTRA_RESULT_DATA = "result"

        /**
         * A null model is stored as a null extra. initUi then finds no data and loads it through
         * the presenter instead.
         */
        fun start(context: Context, data: UnfreezeResultModel?) {
            val intent = Intent(context, UnfreezeResultActivity::class.java)
            intent.putExtra(EXTRA_RESULT_DATA, if (data != null) JsonHelper.getInstance().toJson(data) else null)
            context.startActivity(intent)
        }
    }

    /**
     * The presenter is built with this activity as its view, so loadResult's callbacks land in
     * setupView or in the failure dialog.
     */
    private val presenter = UnfreezeResultPresenter(this)

    /**
     * This is set only on the intent path. When the presenter supplies the data, it stays null.
     */
    private var valueExt: String? = null
    override fun initUi(savedInstanceState: Bundle?, intent: Intent?) {
        val data = getIntent().getStringExtra(EXTRA_RESULT_DATA)
        if (StringUtil.isNotEmpty(data)) {
            val result = JsonHelper.getInstance().fromJson(data, UnfreezeResultModel::class.java)
            if (null != result) {
                setupView(result)
                valueExt = result.contentTitle
            } else {
                presenter.loadResult()
            }
        } else {
            presenter.loadResult()
        }
        // Both data paths share this close handler.
        titleBar.setCloseClickListener(CloseClickListener(this))
    }

    /**
     * Closing reports RESULT_OK just as the action button does, so the caller gets the same result
     * code either way.
     */
    class CloseClickListener(private val activity: UnfreezeResultActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.setResult(Activity.RESULT_OK)
            PageTracker.trackTapSimple(activity.getPageAlias(), "back_click")
            activity.finish()
        }

    }

    internal class ActionClickListener(private val url: String, private val activity: UnfreezeResultActivity) : View.OnClickListener {

        override fun onClick(v: View?) {
            // Targets beginning with http are routed without a context. Anything else is routed
            // with this activity as the context.
            if (url.startsWith("http")) {
                LoanRouter.routeUri(url)
            } else {
                LoanRouter.routeUri(activity, url)
            }
            PageTracker.trackTap(activity.getPageAlias(), "open_router", mapOf("path" to url))
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    class AgreementClickSpan(private val info: UnfreezeResultModel.Info,
                             private val activity: UnfreezeResultActivity,
                             private val utils: SpanUtils) : ClickableSpan() {
        // Left empty so the span keeps its own colour and shows no underline
        override fun updateDrawState(ds: TextPaint) {
        }

        /**
         * The tap is tracked with the link's url and text. Routing happens only when a url is
         * present, and the page stays open.
         */
        override fun onClick(widget: View) {
            PageTracker.trackTap(activity.getPageAlias(), "agreement_click",
                    mapOf("path" to info.url, "name" to info.content))
            info.url?.let { LoanRouter.routeUri(it) }
        }

    }

    /**
     * For each info, the suffix is appended in a neutral colour, then the content in the notice
     * colour with its own click span. A null list produces empty text.
     */
    private fun buildAgreement(infoList: List<UnfreezeResultModel.Info>?): SpannableStringBuilder {
        val utils = SpanUtils()
        infoList?.forEach { info ->
            //禁用默认颜色和下滑线 hcb_notice_bar_info_message
            utils.append(info.suffix.toString())
                    .setForegroundColor(ContextCompat.getColor(this, R.color.hcb_neutral_4))
                    .append(info.content.toString())
                    .setForegroundColor(ContextCompat.getColor(this, R.color.hcb_notice_bar_info_message))
                    .setClickSpan(AgreementClickSpan(info, this, utils))
        }
        return utils.create()
    }

    override fun setupView(data: UnfreezeResultModel?) {
        data?.apply {
            ImageLoaderHelper.loadImage(this.picUrl, findViewById<ImageView>(R.id.im_state_icon))
            findViewById<TextView>(R.id.tv_state_title).text = this.contentTitle
            findViewById<TextView>(R.id.tv_state_message).text = this.content
            // An empty info list hides the tips line. Otherwise, null entries are dropped before
            // the text is built.
            if (CollectionUtils.isEmpty(infoList)) {
                findViewById<TextView>(R.id.tv_state_tips).visibility = View.GONE
            } else {
                //禁用默认颜色和下滑线
                findViewById<TextView>(R.id.tv_state_tips).text = buildAgreement(this.infoList?.filterNotNull())
                // Without this movement method, the click spans in the text would not receive
                // taps.
                findViewById<TextView>(R.id.tv_state_tips).movementMethod = LinkMovementMethod.getInstance()
                findViewById<TextView>(R.id.tv_state_tips).visibility = View.VISIBLE
            }
            titleBar.setTitle(this.title)
            // The button is shown only when both its text and its url are non-empty. If either is
            // missing, it stays hidden.
            if (StringUtil.isAnyEmpty(this.btnContent, this.btnUrl)) {
                findViewById<Button>(R.id.bnt_state_next).visibility = View.GONE
            } else {
                findViewById<Button>(R.id.bnt_state_next).apply {
                    visibility = View.VISIBLE
                    text = btnContent
                    btnUrl?.apply {
                        // Inside the apply block, this is the url string, so the activity has to
                        // be named with a label.
                        setOnClickListener(ActionClickListener(this, this@UnfreezeResultActivity))
                    }
                }
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_unfreeze_result

    override fun getPageAlias(): String = "unfreezing_result"

    /**
     * The content title is reported under the key title. It is null when the presenter supplied
     * the data.
     */
    override fun getPageValues(): ArrayMap<String, String?>? {
        val values = ArrayMap<String, String?>()
        values["title"] = valueExt
        return values
    }


}
