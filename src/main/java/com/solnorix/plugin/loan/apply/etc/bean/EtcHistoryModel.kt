package com.solnorix.plugin.loan.apply.etc.bean

/**
 * One abnormal toll record: where the vehicle passed, when (ms), the amount and why it is abnormal.
 */
class EtcHistoryModel {
    var enterOutName: String? = null
    var outTime: Long = 0L
    var amount: String? = null
    var reason: String? = null
}
