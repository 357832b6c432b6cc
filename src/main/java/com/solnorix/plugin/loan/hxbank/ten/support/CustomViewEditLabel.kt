/*
 * Shows an editable labeled field: a title and an EditText filled from a LabelModel, with a bottom
 * divider. bindModel detaches the watcher it attached on the previous bind, fills the views, then
 * attaches a fresh watcher that forwards each finished edit to textChanger. The other methods set
 * the same EditText's length limit and hint, or read its current text. They work only after a
 * constructor has inflated the layout.
 */
package com.solnorix.plugin.loan.hxbank.ten.support

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.matrix.trace.core.AppMethodBeat
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.hxbank.ten.model.LabelModel
import com.solnorix.plugin.loan.view.Divider
import com.solnorix.utils.AppContextHolder

class CustomViewEditLabel : ConstraintLayout {
    /**
     * Read at each edit, so it may be set before or after bindModel. While it is null, edits are
     * not reported.
     */
    var textChanger: TextChangeListener? = null
    /**
     * Holds the watcher from the latest bindModel so the next bind can remove it. Without that,
     * rebinding would stack watchers and report each edit several times.
     */
    private var subtitleWatcher: TextWatcher? = null

    constructor(context: Context) : super(context) {
        AppMethodBeat.i(1039)
        AppMethodBeat.i(662104)
        // Inflates with attachToRoot true, so the title, subtitle and divider become children of
        // this view and findViewById on this view finds them.
        LayoutInflater.from(context).inflate(R.layout.widget_custom_edit_label, this, true)
        AppMethodBeat.o(662104)
        AppMethodBeat.o(1039)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        AppMethodBeat.i(1040)
        AppMethodBeat.i(662105)
        LayoutInflater.from(context).inflate(R.layout.widget_custom_edit_label, this, true)
        AppMethodBeat.o(662105)
        AppMethodBeat.o(1040)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        AppMethodBeat.i(1041)
        AppMethodBeat.i(662106)
        LayoutInflater.from(context).inflate(R.layout.widget_custom_edit_label, this, true)
        AppMethodBeat.o(662106)
        AppMethodBeat.o(1041)
    }

    fun bindModel(data: LabelModel?, hideBottomDivider: Boolean = true) {
        AppMethodBeat.i(1034)
        AppMethodBeat.i(662099)

        subtitleWatcher?.let { findViewById<EditText>(R.id.edit_label_subtitle).removeTextChangedListener(it) }

        // When data is null, the title and text from the previous bind stay as they were, but a
        // new watcher is still attached.
        data?.apply {

            findViewById<TextView>(R.id.edit_label_title)?.text = data.fieldTitle

            // The value is set while the watcher is detached, so this setText does not
            // reach textChanger.
            findViewById<EditText>(R.id.edit_label_subtitle)?.setText(data.fieldValue)

        }

        val watcher = object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                AppMethodBeat.i(2839)
                AppMethodBeat.i(668612)
                textChanger?.afterTextChanged(s)
                AppMethodBeat.o(668612)
                AppMethodBeat.o(2839)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        }
        subtitleWatcher = watcher
        findViewById<EditText>(R.id.edit_label_subtitle).addTextChangedListener(watcher)

        // true makes the divider VISIBLE, and false makes it INVISIBLE, which keeps its space in
        // the layout.
        findViewById<Divider>(R.id.edit_label_divider).visibility =
            if(hideBottomDivider) {View.VISIBLE} else {View.INVISIBLE}

        AppMethodBeat.o(662099)
        AppMethodBeat.o(1034)
    }

    fun setEditMaxLength(length: Int) {
        AppMethodBeat.i(1036)
        AppMethodBeat.i(662101)

        // Replaces every existing filter on the field with one LengthFilter, so input longer than
        // length characters is cut.
        findViewById<EditText>(R.id.edit_label_subtitle).filters = arrayOf(InputFilter.LengthFilter(length))
        AppMethodBeat.o(662101)
        AppMethodBeat.o(1036)
    }

    fun setEditHint(name: String) {
        AppMethodBeat.i(1037)
        AppMethodBeat.i(662102)

        // Fills the please_fill_out string resource with name, using the context from
        // AppContextHolder rather than this view's context.
        findViewById<EditText>(R.id.edit_label_subtitle).setHint(AppContextHolder.getContext().getString(R.string.please_fill_out, name))
        AppMethodBeat.o(662102)
        AppMethodBeat.o(1037)
    }

    fun getValue(): String {
        AppMethodBeat.i(1038)
        AppMethodBeat.i(662103)

        // Returns the field's current text as a String; the trace markers are closed inside apply
        // before the value is returned.
        return findViewById<EditText>(R.id.edit_label_subtitle).text.toString().apply {
            AppMethodBeat.o(662103)
            AppMethodBeat.o(1038)
        }
    }
}
