/*
 * Kotlin extension helpers for dialogs, text and colors, all resolving colors through the
 * application context from AppContextHolder instead of a dialog's own context. Both
 * setSinglePositiveButton variants only register a show listener, so the button changes wait until
 * the dialog is shown.
 */
package com.solnorix.plugin.loan.utils

import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.solnorix.plugin.loan.R
import com.solnorix.utils.AppContextHolder
import com.solnorix.wlresources.widget.dialog.HcbDialog
import com.solnorix.wlresources.widget.dialog.HcbDialogWithoutFragment

/**
 * Returns the same dialog through apply so calls can chain; if the layout id is not found, the
 * safe call makes it a no-op.
 */
fun HcbDialogWithoutFragment.showButtonLayout() = apply {
    findViewById<LinearLayout>(R.id.hcb_dialog_button_layout)?.visibility = View.VISIBLE
}

/**
 * Does nothing when the view or its paint is null.
 */
fun TextView?.makeTextBold() {
    this?.paint?.isFakeBoldText = true
}

/**
 * Once shown, tints the positive button and hides the negative one.
 */
fun HcbDialog.setSinglePositiveButton() = apply {
    setOnShowListener {
        getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
            ContextCompat.getColor(
                AppContextHolder.getContext(), R.color.AC1
            )
        )
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        getButton(DialogInterface.BUTTON_NEGATIVE).visibility = View.GONE
    }
}

/**
 * Receiver is a color resource id, e.g. R.color.AC1.getAppColor() gives the resolved color int.
 */
fun Int.getAppColor() = ContextCompat.getColor(AppContextHolder.getContext(), this)

/**
 * Once shown, tints the positive button and hides the negative one.
 */
fun HcbDialogWithoutFragment.setSinglePositiveButton() = apply {
    setOnShowListener {
        getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(R.color.AC1.getAppColor())
        getButton(DialogInterface.BUTTON_NEGATIVE)?.visibility = View.GONE
    }
}
