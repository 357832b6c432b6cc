/*
 * Keeps the auto-repayment card section in step with the server. queryBankCards fetches the card
 * list and hands it to refreshBankCard, which picks a card, stores it in currentBank and draws one
 * tappable row that opens the view's dialog. The stored list is shared state: the next query
 * compares against it to pick a newly added card, and openBindBankCard reads its funderId.
 */
package com.solnorix.plugin.loan.repay

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.solnorix.host.client.utils.GsonUtils
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.apply.reauth.BindCardParams
import com.solnorix.plugin.loan.borrow.model.AutoRepayBankCard
import com.solnorix.plugin.loan.borrow.model.AutoRepayBankCard.BankCard
import com.solnorix.plugin.loan.borrow.model.BankCardState
import com.solnorix.plugin.loan.base.BasePresenter
import com.solnorix.plugin.loan.http.ResultCallback
import com.solnorix.plugin.loan.http.request.RequestBuilder
import com.solnorix.plugin.loan.utils.ImageLoaderHelper
import com.solnorix.plugin.loan.utils.LoanRouter
import com.solnorix.utils.base.StringUtil
import com.solnorix.utils.collect.CollectionUtils

class AutoBankCardPresenter(view: IAutoBankCardView) : BasePresenter<IAutoBankCardView>(view) {

    /**
     * Last card list received, kept for that comparison and for funderId.
     */
    private var autoRepayBankCard: AutoRepayBankCard? = null

    /**
     * Card currently shown, set only by refreshBankCard; it is null while the list is missing or
     * empty.
     */
    var currentBank: BankCard? = null
        private set

    fun queryBankCards(loanProjNo: String?) {
        mView.showProgressDialog()
        RequestBuilder<AutoRepayBankCard>(mView.selfActivity).run {
            setUrl("/app/repay/query-bank-card-list")
            addParam("loanProjNo", loanProjNo)
            setResultType(AutoRepayBankCard::class.java)
            setCallback(object : ResultCallback<AutoRepayBankCard?> {
                override fun onSuccess(data: AutoRepayBankCard?) {
                    var bankCard: BankCard? = null
                    // Only a repeat query compares lists, so the first one falls back to the
                    // default card.
                    if (autoRepayBankCard != null) {
                        bankCard = findMatchingBankCard(autoRepayBankCard?.bankCardList, data?.bankCardList)
                    }
                    autoRepayBankCard = data
                    refreshBankCard(bankCard)
                    mView.dismissProgressDialog()
                }

                // On failure the previous list and selection stay unchanged.
                override fun onFailure(errCode: String?, message: String?) {
                    mView.dismissProgressDialog()
                }
            })
            build().execute()
        }
    }


    private fun findMatchingBankCard(
        beforeList: List<BankCard?>?,
        afterList: List<BankCard?>?
    ): BankCard? {

        var matchingBankCard: BankCard? = null

        if (CollectionUtils.isEmpty(beforeList) || CollectionUtils.isEmpty(afterList)) {
            return null
        }

        // Example: before [A, B] and after [A, B, C] gives C. Null or empty ids are skipped.
        // return@forEach only moves on to the next id, so when there are several new ids the last
        // one decides. The card returned is the first one in afterList with that id, and with no
        // new id the result is null.
        val currentBankCardIds = afterList?.map { it?.bankCardId }?.toList()
        val oldBankCardIds = beforeList?.map { it?.bankCardId }?.toList()
        currentBankCardIds?.forEach { id ->
            if (StringUtil.isNotEmpty(id)) {
                if (oldBankCardIds?.contains(id) == false) {
                    matchingBankCard = afterList?.firstOrNull { it?.bankCardId == id }
                    return@forEach
                }
            }
        }

        return matchingBankCard
    }

    fun refreshBankCard(bankCard: BankCard?) {
        var target = bankCard
        // A missing or empty list hides the section and clears the selection, and the completion
        // hook is not called.
        if (autoRepayBankCard == null || CollectionUtils.isEmpty(autoRepayBankCard?.bankCardList)) {

            currentBank = null
            mView.autoLayout?.visibility = View.GONE

        } else {
            // With no requested card the first card is used, so a refresh without a match replaces
            // any earlier choice.
            if (target == null) {
                target = autoRepayBankCard?.bankCardList?.get(0)
            }

            currentBank = target

            mView.autoLayout?.visibility = View.VISIBLE

            target?.let {

                mView.autoItemLayout?.removeAllViews()
                // With attachToRoot true, inflate adds the row to autoItemLayout and returns that
                // layout, so the lookups and the click listener below act on the whole layout.
                val autoItem: View? = LayoutInflater.from(mView.selfActivity).inflate(R.layout.view_auto_bank_card_label, mView.autoItemLayout, true)
                //银行图标
                if (autoItem != null) {
                    val bankName = autoItem.findViewById<TextView>(R.id.auto_bank_name_label)
                    bankName.text = currentBank?.bankCardName
                    ImageLoaderHelper.loadImage(it.bankLogoUrl, autoItem.findViewById(R.id.auto_bank_logo), R.drawable.ic_def_bankcard)
                }

                autoItem?.setOnClickListener {
                    mView.autoDialog.setModelBank(autoRepayBankCard, currentBank)
                    mView.showDialogSafely(mView.autoDialog)
                }

                mView.autoItemLayout?.visibility = View.VISIBLE
            }

            mView.onCompleteByBindAutoBank()

        }

    }

    fun isAutoCardShowing(): Boolean {
        // True only when the screen reports the section shown and a card is selected.
        return mView.autoShowing && currentBank != null
    }

    fun syncBankCard(bankCard: BankCard?, needSync: Boolean) {
        // No callback is set, so the reply and any failure are ignored. A null card or needSync
        // false sends nothing.
        if (bankCard != null && needSync) {
            RequestBuilder<Boolean>(mView.selfActivity).run {
                setUrl("/app/repay/asynch-common-bankCard")
                addParam("loanProjNo", mView.loanProjNo)
                addParam("bankCardId", bankCard.bankCardId)
                setResultType(Boolean::class.java)
                build().execute()
            }
        }
    }

    fun openBindBankCard(bankCard: BankCard?, requestCode: Int) {
        val builder: Uri.Builder = Uri.parse("ymm://loan/bind_bank_card").buildUpon()
        builder.appendQueryParameter("_module_", "loan")
                .appendQueryParameter("_module_min_vc_", "13400")
        val params = BindCardParams()
        // An existing card's number is passed fixed (editable 0) and its phone editable (1). With
        // no card, only funderId is set.
        bankCard?.run {
            params.bankCard = bankCardNoMask
            params.bankCardEditable = 0
            params.phone = mobile
            params.phoneEditable = 1
            params.bankCardId = bankCardId
        }
        params.funderId = autoRepayBankCard?.funderId

        // All parameters travel as one JSON string in the data query parameter, and the result
        // returns to the activity under requestCode.
        builder.appendQueryParameter("data", GsonUtils.toJson(params))

        LoanRouter.startRouteForResult(mView.selfActivity, builder.build().toString(), requestCode)
    }


    /**
     * 查询当前银行卡的自动扣款签约状态，
     * 无当前银行卡或请求失败时回调 null
     */
    fun judgeBankCardAuth(singState: (Boolean?) -> Unit) {
        if (currentBank == null) {
            singState(null)
            return
        }
        RequestBuilder<BankCardState>(mView.selfActivity).run {
            setUrl("/app/repay/judge-bankcard-auth")
            addParam("loanProjNo", mView.loanProjNo)
            addParam("bankCardId", currentBank!!.bankCardId)
            setResultType(BankCardState::class.java)
            setCallback(object : ResultCallback<BankCardState?> {
                override fun onSuccess(data: BankCardState?) {
                    // Stored on whichever card is current when the response arrives, before the
                    // callback, which may call openBindBankCard: it passes this mobile as the phone.
                    currentBank?.mobile = data?.mobile
                    // A reply with no data or no sign state is passed on as false, not null.
                    singState(data?.signState ?: false)
                }

                override fun onFailure(errCode: String?, message: String?) {
                    singState(null)
                }
            })
            build().execute()
        }
    }

}
