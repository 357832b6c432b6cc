/*
 * Shows a bottom sheet that asks the user to agree to a group of protocols. Its text line is built
 * from the optional prefix, then each named protocol as a colored clickable link, then the
 * optional suffix. The agree and disagree buttons pass the dialog itself to the Callback. The
 * dialog never dismisses itself, so closing it is left to the Callback. Tapping a link routes to
 * that protocol's url through LoanRouter.
 */
package com.solnorix.plugin.loan.apply.promotelimit.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.apply.promotelimit.mode.Protocol
import com.solnorix.plugin.loan.apply.promotelimit.mode.ProtocolGroup
import com.solnorix.plugin.loan.base.BaseDialog
import com.solnorix.plugin.loan.listener.ViewClickListener
import com.solnorix.plugin.loan.utils.LoanRouter
import com.solnorix.plugin.loan.utils.SpanUtils
import com.solnorix.utils.base.StringUtil
import com.solnorix.utils.collect.CollectionUtils

/**
 * 协议弹框
 */
class ProtocolDialog(context: Context, protocols: ProtocolGroup, val callBack: Callback): BaseDialog(context) {

    private var mProtocols: ProtocolGroup = protocols

    override fun initUi(bundle: Bundle?) {
        // The back key and outside taps are disabled, so the user must pick agree or disagree.
        setCancelable(false)

        findViewById<TextView>(R.id.tv_no_agree).setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View?) {
                callBack.onDisagree(this@ProtocolDialog)
            }
        })

        findViewById<TextView>(R.id.tv_agree).setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View?) {
                callBack.onAgree(this@ProtocolDialog)
            }
        })

        // If the protocol list is null or empty, tv_deal keeps its layout text and the prefix and
        // suffix are not shown.
        if(!CollectionUtils.isEmpty(mProtocols.protocols)) {
            val spanUtils = SpanUtils()
            if(StringUtil.isNotEmpty(mProtocols.prefix)) {
                spanUtils.append(mProtocols.prefix!!)
            }
            // Protocols with empty names are skipped. For example, names A, "", B give prefix + A
            // + B, with only A and B as links.
            mProtocols.protocols?.forEach {
                if(StringUtil.isNotEmpty(it.name)) {
                    spanUtils.append(it.name!!)
                            .setForegroundColor(ContextCompat.getColor(context, R.color.AC1))
                            .setClickSpan(ProtocolLinkSpan(it, this, spanUtils))
                }
            }
            if(StringUtil.isNotEmpty(mProtocols.suffix)) {
                spanUtils.append(mProtocols.suffix!!)
            }
            // Without LinkMovementMethod the spans would be drawn but taps on them would not reach
            // onClick.
            findViewById<TextView>(R.id.tv_deal).movementMethod = LinkMovementMethod.getInstance()
            findViewById<TextView>(R.id.tv_deal).text = spanUtils.create()
        }

    }

    override fun getLayoutResId(): Int = R.layout.abnormal_dialog_layout

    override fun getViewGravity(): Int = Gravity.BOTTOM

    interface Callback{
        fun onDisagree(dialog:ProtocolDialog)
        fun onAgree(dialog: ProtocolDialog)
    }
    /**
     * Each span keeps its own protocol, so every link opens its own url using the dialog's
     * context.
     */
    class ProtocolLinkSpan(private val protocol: Protocol, private val dialog: ProtocolDialog, private val utils: SpanUtils): ClickableSpan() {
        /**
         * Not calling super skips ClickableSpan's default underline and link color.
         */
        override fun updateDrawState(ds: TextPaint) {
            // 去掉下划线
        }

        override fun onClick(widget: View) {
            // A protocol with a null url does nothing when tapped.
            protocol.url?.let { LoanRouter.routeUri(dialog.context, it) }
        }

    }
}
