/*
 * Builds one question-and-answer block for a dialog as a vertical LinearLayout. It inflates its
 * item layout into itself, pads the left, top and right edges, and bolds the title and content
 * text. The title and message setters store the value and copy it into their TextViews at once.
 */
package com.solnorix.plugin.loan.repay.driver.support.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.utils.makeTextBold
import com.solnorix.plugin.loan.utils.DataFormatter

class QaDialogContentView @JvmOverloads constructor(
       context: Context,
       attrs: AttributeSet? = null,
       defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
       // Declared before init so the delegates exist when the padding is applied
       private val hPadding by lazy { DataFormatter.dpToPx(context, 28) }

       private val vPadding by lazy { DataFormatter.dpToPx(context, 24) }

       init {
              LayoutInflater.from(context).inflate(R.layout.dialog_qa_item, this, true)
              // Bottom padding is zero, so the gap after the message comes from whatever follows
              // this view.
              setPadding(hPadding, vPadding, hPadding, 0)
              orientation = VERTICAL
              // Both safe calls skip the bolding if the layout has no view with that id.
              findViewById<TextView>(R.id.tv_repay_content)?.let { it.makeTextBold() }
              findViewById<TextView>(R.id.tv_title)?.let { it.makeTextBold() }

       }

       var title: String? = null
              set(value) {
                     field = value
                     // Setting null clears the TextView text, because the value is passed through
                     // unchanged.
                     findViewById<TextView>(R.id.tv_title).text = value
              }

       var message: String? = null
              set(value) {
                     field = value
                     findViewById<TextView>(R.id.tv_message).text = value
              }
}
