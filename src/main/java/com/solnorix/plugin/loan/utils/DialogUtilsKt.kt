/*
 * Extension helpers that adjust the button area of the shared dialog widgets. Each returns its
 * receiver through apply, so calls can be chained before the dialog is shown.
 */
package com.solnorix.plugin.loan.utils

import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.solnorix.plugin.loan.R
import com.solnorix.utils.AppContextHolder
import com.solnorix.wlresources.widget.dialog.CustomDialog
import com.solnorix.wlresources.widget.dialog.HcbDialog

/**
 * Show buttons layout of Dialog
 */
fun CustomDialog.showButtonLayout() = apply {
    // If the layout id isn't found, the lookup gives null and nothing changes.
    findViewById<LinearLayout?>(R.id.hcb_dialog_button_layout)
        ?.let {
            it.visibility = View.VISIBLE
        }
}

/**
 * Set button of Dialog to single positive button
 */
fun HcbDialog.setSinglePositiveDialog() = apply {
    // When the dialog shows, the positive button takes the AC1 colour and the negative button is
    // hidden as GONE, so it takes no space.
    setOnShowListener {
        val positiveButton = getButton(DialogInterface.BUTTON_POSITIVE)
        positiveButton.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.AC1))
        val negativeButton = getButton(DialogInterface.BUTTON_NEGATIVE)
        negativeButton.visibility = View.GONE
    }
}
