/*
 * Holds a button label and a nullable url that can be reassigned after construction.
 */
package com.solnorix.plugin.loan.apply.info.model

data class BtnInfo(
        val text: String,
        var url: String?)
