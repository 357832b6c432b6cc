/*
 * Turns a repayment notice response into a notice bar inside the given container. The bar shows a
 * remote icon or a bundled default, the text, and a close button only when the notice allows
 * closing. A successful load replaces whatever the container held and shows it, while a failure
 * hides the container.
 */
package com.solnorix.plugin.loan.repay

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.http.ResultCallback
import com.solnorix.plugin.loan.utils.ImageLoaderHelper

class AdviceCallback(
  private val context: Context,
  private val onCloseClick: () -> Unit,
  private val group: ViewGroup
) : ResultCallback<RefundNotice> {

  override fun onSuccess(data: RefundNotice?) {
    // A success with no data leaves the container exactly as it was.
    data ?: return
    val noticeBar =
      LayoutInflater.from(context).inflate(R.layout.layout_notice_bar, null, false)
    val icon = noticeBar.findViewById<ImageView>(R.id.refundNoticeIcon)
    if (TextUtils.isEmpty(data.icon)) {
      icon.findViewById<ImageView>(R.id.refundNoticeIcon)
        .setImageDrawable(context.resources.getDrawable(R.drawable.icon_refund_notice))
    } else {
      ImageLoaderHelper.loadImage(
        data.icon,
        icon.findViewById(R.id.refundNoticeIcon)
      )
    }
    noticeBar.findViewById<TextView>(R.id.refundNoticeText).apply {
      this.text = data.text
    }
    if (data.closeable) {
      noticeBar.findViewById<ImageView>(R.id.refundNoticeCloseBtn).apply {
        visibility = View.VISIBLE
        setOnClickListener {
          // Closing hides only the bar, not the container, before the caller's hook runs.
          noticeBar.visibility = View.GONE
          onCloseClick()
        }
      }
    } else {
      noticeBar.findViewById<ImageView>(R.id.refundNoticeCloseBtn)
        .apply { visibility = View.GONE }
    }
    // Clearing first means a reload replaces the bar instead of stacking a second one.
    group.removeAllViews()
    group.addView(noticeBar)
    group.visibility = View.VISIBLE
  }

  override fun onFailure(errCode: String?, message: String?) {
    group.visibility = View.GONE
  }

}
