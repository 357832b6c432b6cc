/*
 * Immutable status for the settlement certificate, whose avaliable is non-null and whose equals,
 * hashCode and copy come from the data class.
 */
package com.solnorix.plugin.loan.repay.certificate.mode

data class SettlementCertificateStatus(
        val avaliable: Boolean,

        /**
         * 按钮文案
         */
        val buttonText: String?,

        /**
         * 查看地址
         */
        val forwardUrl: String?,

        /**
         * 提示语
         */
        val text: String?
)
