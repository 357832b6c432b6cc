/*
 * Adapts a (View) -> Unit lambda to View.OnClickListener, passing the clicked view through between
 * paired AppMethodBeat trace markers.
 */
package com.solnorix.plugin.loan.apply.auth.support

import android.view.View

import com.tencent.matrix.trace.core.AppMethodBeat

internal class IdCardClickAdapter(private val action: (View) -> Unit) : View.OnClickListener {

    override fun onClick(view: View) {
        AppMethodBeat.i(3983);
        AppMethodBeat.i(670425);
        action(view)
        AppMethodBeat.o(670425);
        AppMethodBeat.o(3983);
    }
}
