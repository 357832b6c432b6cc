package com.solnorix.plugin.loan.unfreezing

import com.solnorix.plugin.loan.base.inter.IFragment
import com.solnorix.plugin.loan.unfreezing.model.UnFreezeResult

/**
 * The send-code form that VerificationPresenter drives.
 */
interface IVerificationView : IFragment {
    /** The account type being unfrozen. */
    val type: String?

    fun onChangeTime(enabled: Boolean, textColor: Int, buttonText: String)

    fun bindResult(result: UnFreezeResult)

    fun bindViewRouter(title: String?, url: String?)

    fun bindViewMessage(message: String?)

    fun showKeyBord()

    fun bindErrorMessage(message: String?)
}
