/*
 * Shows a KeyboardView built from the R.xml.keyboard layout and acts as its own action listener,
 * turning key presses into calls on a KeyInputListener. The delete key maps to onDelete, the
 * cancel key hides the view, and any other key is resolved back to its Keyboard.Key so that the
 * key's label is passed to onInput.
 */
package com.solnorix.plugin.loan.view.keyboard

import android.content.Context
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.util.AttributeSet
import android.view.View

import com.solnorix.plugin.loan.R

class IDCardKeyBoardView : KeyboardView, KeyboardView.OnKeyboardActionListener {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Disables the key preview popup and registers this view as the handler for its own key
     * actions.
     */
    private fun init() {
        keyboard = Keyboard(context, R.xml.keyboard)
        isEnabled = true
        isFocusable = true
        isPreviewEnabled = false
        this.onKeyboardActionListener = this
    }

    /**
     * With no listener set, input and delete keys are silently dropped.
     */
    var keyListener: KeyInputListener? = null


    override fun onPress(primaryCode: Int) {

    }

    override fun onRelease(primaryCode: Int) {

    }

    override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
        when (primaryCode) {
            Keyboard.KEYCODE_DELETE -> {
                keyListener?.onDelete()
            }
            Keyboard.KEYCODE_CANCEL -> {
                this.visibility = View.GONE
            }
            else -> {
                // Keys not found in the current layout are ignored.
                val key = findKeyByCode(primaryCode)
                if (key != null) {
                    keyListener?.onInput(key.label)
                }
            }
        }

    }


    override fun onText(text: CharSequence?) {

    }

    override fun swipeLeft() {

    }

    override fun swipeRight() {

    }

    override fun swipeUp() {

    }

    override fun swipeDown() {

    }


    /**
     * 根据code获取到对应的Key
     */
    private fun findKeyByCode(code: Int): Keyboard.Key? {
        // Returns the first key whose primary code matches, skipping keys with no codes; null when
        // nothing matches.
        val kb = keyboard
        for (key in kb.getKeys()) {
            if (key.codes.isNotEmpty() && code == key.codes[0]) {
                return key
            }
        }
        return null
    }

    interface KeyInputListener {
        /**
         * 输入
         */
        fun onInput(text: CharSequence)

        /**
         * 删除
         */
        fun onDelete()
    }
}
