package com.solnorix.plugin.loan.apply.promotelimit.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.base.BaseDialog

/**
 * Bottom sheet to pick the plate colour of the vehicle; the enum name is what the server gets.
 */
class PlateColorDialog(context: Context, private val listener: PlateColorListener) : BaseDialog(context) {

    enum class Color(val desc: String) {
        YLW("黄色"),
        BLUE("蓝色"),
        GREEN("绿色"),
        YLW_GREEN("黄绿色")
    }

    interface PlateColorListener {
        fun onColorSelected(color: Color)
    }

    override fun initUi(bundle: Bundle?) {
        val container = findViewById<LinearLayout>(R.id.ll_plate_color)
        val padding = context.resources.getDimensionPixelSize(R.dimen.dp15)
        for (color in Color.values()) {
            val item = TextView(context)
            item.text = color.desc
            item.gravity = Gravity.CENTER
            item.setPadding(padding, padding, padding, padding)
            item.setOnClickListener {
                listener.onColorSelected(color)
                dismiss()
            }
            container.addView(item, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun getLayoutResId(): Int = R.layout.dialog_plate_color

    override fun getViewGravity(): Int = Gravity.BOTTOM
}
