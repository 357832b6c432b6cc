/*
 * Collects six characters of an ID number through a custom on-screen keyboard and sends them to
 * IdVerifyPresenter when the code view reports that input is complete. Keys from
 * IDCardKeyBoardView are inserted at the cursor of the CustomCodeEditView, where IdCardInputFilter
 * and a six-character length limit screen them. Deleting a character clears the error text that
 * showBusError writes. The id from the starting intent is returned by getId, and a path value
 * received through bindTrackExt is added to the page values for tracking.
 */
package com.solnorix.plugin.loan.repay.certificate

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.widget.TextView

import androidx.collection.ArrayMap

import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.base.BaseActivity
import com.solnorix.plugin.loan.repay.certificate.presenter.IdVerifyPresenter
import com.solnorix.plugin.loan.repay.certificate.view.IIDVerifyView
import com.solnorix.plugin.loan.view.keyboard.CustomCodeEditView
import com.solnorix.plugin.loan.view.keyboard.IDCardKeyBoardView
import com.solnorix.utils.base.StringUtil

class PrintIDVerifyActivity : BaseActivity(), IIDVerifyView {

    private val pathExt: String? get() = _path
    /**
     * Tracking path set by bindTrackExt; it is null until then, and getPageValues skips it while
     * it is empty.
     */
    private var _path: String? = null

    private val presenter: IdVerifyPresenter = IdVerifyPresenter(this)

    /**
     * Read from the intent on first use, so it is null when the starting intent has no id extra.
     */
    private val extraId: String? by lazy { intent.getStringExtra(EXTRA_ID) }

    override fun getLayoutResId(): Int {
        return R.layout.activity_print_repay_certificate
    }

    override fun initUi(bundle: Bundle?, intent: Intent?) {
        // Null completed input is ignored; otherwise the entered characters go straight to the
        // certificate URL query.
        this.findViewById<CustomCodeEditView>(R.id.key_et_code).onInputComplete = { code: CharSequence? ->
            code?.let { presenter.queryCertifyUrl(it) }
        }
        this.findViewById<CustomCodeEditView>(R.id.key_et_code).apply {
            // TYPE_NULL keeps the system soft keyboard from being the way text is entered;
            // characters arrive through the key listener set below.
            inputType = InputType.TYPE_NULL
        }.requestFocus()

        val idCardInputFilter = IdCardInputFilter()
        findViewById<CustomCodeEditView>(R.id.key_et_code).apply {
            // Filters run in array order, so an X that IdCardInputFilter rejects never reaches the
            // length check; LengthFilter then caps the text at six characters.
            filters = arrayOf(idCardInputFilter, InputFilter.LengthFilter(6))
        }

        findViewById<IDCardKeyBoardView>(R.id.key_board).apply {
            keyListener = object : IDCardKeyBoardView.KeyInputListener {
                override fun onInput(text: CharSequence) {
                    // Inserting into the editable runs the filters above, so a key press can be
                    // dropped or cut off.
                    val start = this@PrintIDVerifyActivity.findViewById<CustomCodeEditView>(R.id.key_et_code).selectionStart
                    this@PrintIDVerifyActivity.findViewById<CustomCodeEditView>(R.id.key_et_code).editableText?.insert(start, text)
                }

                override fun onDelete() {
                    this@PrintIDVerifyActivity.findViewById<CustomCodeEditView>(R.id.key_et_code).apply {
                        editableText?.run {
                            // This resolves to the edit view's cursor, because Editable has no
                            // such property, so the character just before the cursor is removed;
                            // at position 0 nothing is deleted.
                            val selectionStart = selectionStart
                            if (selectionStart > 0) {
                                delete(selectionStart - 1, selectionStart)
                            }
                        }
                    }
                    this@PrintIDVerifyActivity.findViewById<TextView>(R.id.tips_error).text = null
                }
            }
        }
        findViewById<CustomCodeEditView>(R.id.key_et_code)
    }

    override fun getPageAlias(): String {
        return "loan_last_six_id_verify"
    }

    override fun bindTrackExt(ext: String?) {
        _path = ext
    }

    override fun getPageValues(): ArrayMap<String, String?> {
        return ArrayMap<String, String?>().apply {
            if (StringUtil.isNotEmpty(pathExt)) {
                put("path", pathExt)
            }
        }
    }

    override fun showBusError(desc: String?) {
        findViewById<TextView>(R.id.tips_error).text = desc
    }

    override fun getId(): String? {
        return extraId
    }

    override fun onRetryInit(reloadPage: Int) {
        super.onRetryInit(reloadPage)
        // Retries with whatever text is in the code view now, which may be fewer than six
        // characters.
        presenter.queryCertifyUrl(findViewById<CustomCodeEditView>(R.id.key_et_code).text.toString())
    }

    class IdCardInputFilter : InputFilter {

        // Blank input is dropped; an X is only accepted as the last character
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            return when {
                StringUtil.isEmpty(source?.trim()) -> ""
                // Example: with 12345 already entered, dstart is 5 and an x is kept; with 123
                // entered, dstart is 3 and the X becomes empty. The match ignores case, but source
                // is returned unchanged, so a lowercase x stays lowercase.
                source!!.toString().toUpperCase() == "X"
                        && dstart < 5 -> ""
                else -> source
            }
        }

    }

    companion object {
        private const val EXTRA_ID = "id"
    }
}
