/*
 * Pairs a text with a cancel and a confirm BtnInfo.
 */
package com.solnorix.plugin.loan.apply.info.model

data class CollectionInfoLiveness(
        val cancelBtn: BtnInfo,
        val confirmBtn: BtnInfo,
        val text: String)
