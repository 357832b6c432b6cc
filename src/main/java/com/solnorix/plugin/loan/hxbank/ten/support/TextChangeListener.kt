/*
 * Callback that CustomViewEditLabel invokes after each change to its subtitle text.
 */
package com.solnorix.plugin.loan.hxbank.ten.support

import android.text.Editable

interface TextChangeListener {
    fun afterTextChanged(s: Editable?)
}
