/*
 * Holds the "fromPGN" extra from the latest intent passed to captureFromIntent. An intent without
 * that extra resets the value to null.
 */
package com.solnorix.plugin.loan.apply.auth.imageselect

import android.content.Intent

object PgnSourceHolder {

    private var fromPgn: String? = null

    fun captureFromIntent(data: Intent) {
        fromPgn = if (data.hasExtra("fromPGN")) {
            data.getStringExtra("fromPGN")
        } else {
            null
        }
    }

    fun getFromPgn(): String? = fromPgn
}
