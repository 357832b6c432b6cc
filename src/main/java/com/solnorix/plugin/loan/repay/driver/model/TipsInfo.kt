/*
 * Holds a nullable title and content pair for one tip.
 */
package com.solnorix.plugin.loan.repay.driver.model

data class TipsInfo(
        var title : String? = null,
        var content : String? = null
)
