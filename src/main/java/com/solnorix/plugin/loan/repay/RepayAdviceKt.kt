/*
 * Requests the repayment advice notice and lets AdviceCallback build or hide the bar in the given
 * container.
 */
package com.solnorix.plugin.loan.repay

import android.content.Context
import android.view.ViewGroup
import com.solnorix.plugin.loan.http.request.RequestBuilder

/**
 * @Desc: 加载还款建议通知栏
 */

 fun loadRepayAdvice(context: Context?, group: ViewGroup?, onCloseClick: () -> Unit) {

  // Without a context or container, no request is sent.
  context ?: return
  group ?: return

  RequestBuilder<RefundNotice>(context).apply {
   setUrl("/app/repay/get-repayment-advice")
   setResultType(RefundNotice::class.java)
   setCallback(
    AdviceCallback(
     context,
     onCloseClick,
     group
    )
   )
  }.build().execute()
 }
