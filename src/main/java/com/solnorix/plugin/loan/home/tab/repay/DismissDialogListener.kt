/*
 * A single shared dialog button listener that dismisses the dialog whichever button is pressed. It
 * wraps the dismiss call in paired AppMethodBeat trace markers.
 */
package com.solnorix.plugin.loan.home.tab.repay

import android.content.DialogInterface
import com.tencent.matrix.trace.core.AppMethodBeat

internal object DismissDialogListener : DialogInterface.OnClickListener {
    init {
        AppMethodBeat.i(1803)
        AppMethodBeat.i(666076)
        AppMethodBeat.o(666076)
        AppMethodBeat.o(1803)
    }

    override fun onClick(dialog: DialogInterface, which: Int) = AppMethodBeat.i(1802).run {
        AppMethodBeat.i(666075)
        dialog.dismiss()
        AppMethodBeat.o(666075)
        AppMethodBeat.o(1802)
    }
}
