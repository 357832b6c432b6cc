/*
 * Masks typed input by presenting a view of the source text in which every character reads as a
 * bullet, while the length stays that of the source.
 */
package com.solnorix.plugin.loan.view.verificationcode

import android.text.method.PasswordTransformationMethod
import android.view.View

class DotPasswordTransformation : PasswordTransformationMethod() {

  override fun getTransformation(source: CharSequence, view: View): CharSequence {
    return MaskedSequence(source)
  }

  /**
   * Reads are computed on demand from the wrapped source rather than copied, so the length tracks
   * the source.
   */
  private inner class MaskedSequence(private val source: CharSequence) : CharSequence {

    override fun get(index: Int): Char {
      return maskChar(index)
    }

    override val length: Int
      get() = maskedLength()

    fun maskedLength(): Int {
      return source.length
    }

    fun maskChar(index: Int): Char {
      return '•'
    }

    /**
     * Slicing stays masked, e.g. subSequence(1, 3) of "1234" wraps "23" and reads as two bullets.
     */
    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
      return MaskedSequence(source.subSequence(startIndex, endIndex))
    }
  }
}
