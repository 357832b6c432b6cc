/*
 * Shows a title and an image from a LabelModel, with a bottom divider under them. Each constructor
 * inflates the layout into this view, and bindModel fills in the title and hands fieldValue to
 * ImageLoaderHelper as the image source for the icon.
 */
package com.solnorix.plugin.loan.hxbank.ten.support

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.matrix.trace.core.AppMethodBeat
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.hxbank.ten.model.LabelModel
import com.solnorix.plugin.loan.utils.ImageLoaderHelper
import com.solnorix.plugin.loan.view.Divider

class CustomViewImageLabel : ConstraintLayout {

    constructor(context: Context) : super(context) {
        AppMethodBeat.i(5722)
        AppMethodBeat.i(672365)
        // attachToRoot true makes the inflated views children of this layout, which the
        // findViewById calls in bindModel rely on.
        LayoutInflater.from(context).inflate(R.layout.widget_custom_image_label, this, true)
        AppMethodBeat.o(672365)
        AppMethodBeat.o(5722)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        AppMethodBeat.i(5723)
        AppMethodBeat.i(672366)
        LayoutInflater.from(context).inflate(R.layout.widget_custom_image_label, this, true)
        AppMethodBeat.o(672366)
        AppMethodBeat.o(5723)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        AppMethodBeat.i(5724)
        AppMethodBeat.i(672367)
        LayoutInflater.from(context).inflate(R.layout.widget_custom_image_label, this, true)
        AppMethodBeat.o(672367)
        AppMethodBeat.o(5724)
    }

    /**
     * default is passed unchanged to ImageLoaderHelper along with the icon view. Null data leaves
     * the title and image from any earlier bind in place.
     */
    fun bindModel(data: LabelModel?, default: Int = 0, hideBottomDivider: Boolean = true) {
        AppMethodBeat.i(5720)
        AppMethodBeat.i(672363)

        data?.apply {

            findViewById<TextView>(R.id.image_label_title)?.text = data.fieldTitle

            ImageLoaderHelper
                .loadImage(data.fieldValue,
                    findViewById(R.id.image_label_icon) as ImageView?, default)
        }

        // true shows the divider, and false makes it INVISIBLE, keeping its space.
        findViewById<Divider>(R.id.image_label_divider).visibility =
            if(hideBottomDivider) {View.VISIBLE} else {View.INVISIBLE}

        AppMethodBeat.o(672363)
        AppMethodBeat.o(5720)
    }
}
