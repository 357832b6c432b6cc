/*
 * Adapts an optional (View) -> Unit lambda to View.OnClickListener and passes the clicked view on;
 * a null lambda makes clicks do nothing.
 */
package com.solnorix.plugin.loan.borrow.dialog

import android.view.View

import com.tencent.matrix.trace.core.AppMethodBeat

internal class FooterClickListener(private val listener: ((View) -> Unit)?) : View.OnClickListener {

    override fun onClick(it: View) {
        AppMethodBeat.i(732)
        AppMethodBeat.i(654241)
        listener?.invoke(it)
        AppMethodBeat.o(654241)
        AppMethodBeat.o(732)
    }
}
