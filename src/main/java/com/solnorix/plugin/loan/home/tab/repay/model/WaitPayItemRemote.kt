/*
 * Pairs a title and instruction text with a list of unpaid items; the list is the only property
 * that can be reassigned.
 */
package com.solnorix.plugin.loan.home.tab.repay.model

data class WaitPayItemRemote(
        val title: String,
        val instruction: String,
        var unrepayList: List<WaitPayItem>
)
