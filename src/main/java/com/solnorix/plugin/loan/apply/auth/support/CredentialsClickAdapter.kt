/*
 * Wraps a Kotlin lambda as a View.OnClickListener, handing the clicked view straight to it between
 * paired AppMethodBeat trace markers.
 */
package com.solnorix.plugin.loan.apply.auth.support

import android.view.View

import com.tencent.matrix.trace.core.AppMethodBeat

internal class CredentialsClickAdapter(private val action: (View) -> Unit) : View.OnClickListener {

    override fun onClick(view: View) {
        AppMethodBeat.i(5011);
        AppMethodBeat.i(671596);
        action(view)
        AppMethodBeat.o(671596);
        AppMethodBeat.o(5011);
    }
}
