/*
 * Callbacks the abnormal-detail screen implements: it supplies the loan project number and
 * receives history pages, with paging and refresh flags, plus the tip text.
 */
package com.solnorix.plugin.loan.apply.etc

import com.solnorix.plugin.loan.apply.etc.bean.AbNormalInfo
import com.solnorix.plugin.loan.apply.etc.bean.EtcHistoryModel
import com.solnorix.plugin.loan.base.inter.ActivityHost

interface IAbNoramlView : ActivityHost {

    fun getLoanProjNo(): String?

    fun onBindHistory(histories: Collection<com.solnorix.plugin.loan.apply.etc.bean.EtcHistoryModel>?,
                      hasMore: Boolean,refresh:Boolean)

    fun updateTip(resp: AbNormalInfo)
}
