package com.solnorix.plugin.loan.apply.etc.bean

/**
 * One page of abnormal toll records with the tip shown above them.
 */
class AbNormalInfo {
    var tip: String? = null
    var list: List<EtcHistoryModel>? = null
    var hasMore: Boolean = false
}
