/*
 * Shows a read-only title and value from a LabelModel, with a bottom divider. Every constructor
 * inflates the same layout into this view, and bindModel copies fieldTitle and fieldValue into the
 * two text views.
 */
package com.solnorix.plugin.loan.hxbank.ten.support

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.matrix.trace.core.AppMethodBeat
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.hxbank.ten.model.LabelModel
import com.solnorix.plugin.loan.view.Divider

class CustomViewTextLabel : ConstraintLayout {

    constructor(context: Context) : super(context) {
        AppMethodBeat.i(5210)
        AppMethodBeat.i(671803)
        LayoutInflater.from(context).inflate(R.layout.widget_custom_text_label, this, true)
        AppMethodBeat.o(671803)
        AppMethodBeat.o(5210)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        AppMethodBeat.i(5211)
        AppMethodBeat.i(671804)
        LayoutInflater.from(context).inflate(R.layout.widget_custom_text_label, this, true)
        AppMethodBeat.o(671804)
        AppMethodBeat.o(5211)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        AppMethodBeat.i(5212)
        AppMethodBeat.i(671805)
        LayoutInflater.from(context).inflate(R.layout.widget_custom_text_label, this, true)
        AppMethodBeat.o(671805)
        AppMethodBeat.o(5212)
    }

    fun bindModel(data: LabelModel?, hideBottomDivider: Boolean = true) {
        AppMethodBeat.i(5208)
        AppMethodBeat.i(671801)

        // With null data, both texts keep whatever an earlier bind set, and only the divider is
        // updated.
        data?.apply {

            // this@CustomViewTextLabel makes findViewById target the view, not the LabelModel that
            // apply made the receiver.
            this@CustomViewTextLabel.findViewById<TextView>(R.id.text_label_title)?.text = data.fieldTitle

            this@CustomViewTextLabel.findViewById<TextView>(R.id.text_label_subtitle)?.text = data.fieldValue
        }

        // true shows the divider, and false makes it INVISIBLE, so its space is kept.
        findViewById<Divider>(R.id.text_label_divider).visibility =
            if(hideBottomDivider) {View.VISIBLE} else {View.INVISIBLE}

        AppMethodBeat.o(671801)
        AppMethodBeat.o(5208)
    }
}
