/*
 * Shared dialog button listener that only dismisses the dialog it was clicked in.
 */
package com.solnorix.plugin.loan.repay.certificate

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
