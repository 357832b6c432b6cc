/*
 * Holds a nullable alert title, content text and a list of Button actions.
 */
package com.solnorix.plugin.loan.pagetransfer

data class AlertInfo(
    val title: String?,
    val content: String?,
    val buttons: List<Button>?
)
