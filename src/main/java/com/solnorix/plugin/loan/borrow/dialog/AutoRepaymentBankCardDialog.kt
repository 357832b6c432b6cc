/*
 * Shows a bottom-anchored list of auto-repayment bank cards and reports the chosen card through
 * BankCardCallback. initUi fills AutoBankcardAdapter from model.bankCardList, adds a footer row
 * and wires the clicks. When hasConfirm is true, a row tap only moves the check mark and the
 * confirm button reports the adapter's selected card. Otherwise a row tap dismisses the dialog and
 * reports the card at once. mSelectedBankcard is shared state: the setters store it along with new
 * data, and show() pushes it into the adapter, so call a setter before show().
 */
package com.solnorix.plugin.loan.borrow.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.base.BaseDialog
import com.solnorix.plugin.loan.base.adapter.BaseListAdapter
import com.solnorix.plugin.loan.base.adapter.BaseViewHolder
import com.solnorix.plugin.loan.borrow.model.AutoRepayBankCard
import com.solnorix.plugin.loan.listener.ViewClickListener
import com.solnorix.plugin.loan.utils.ImageLoaderHelper
import com.solnorix.utils.collect.CollectionUtils
import com.lorvonix.lib.util.DensityUtil
import com.solnorix.utils.base.StringUtil

import kotlinx.android.synthetic.main.dialog_auto_borrow_bankcard.*
import kotlinx.android.synthetic.main.item_borrow_auto_bankcard.view.*

/**
 * 自动还款银行卡选择弹框
 */
class AutoRepaymentBankCardDialog(private val ctx: Context, var model: AutoRepayBankCard? = null, private var hasConfirm: Boolean? = false, private val mCallback: BankCardCallback? = null)
    : BaseDialog(ctx) {

    // Created eagerly with the dialog, so setModelBank and setBankcard can hand it data whenever
    // they are called.
    private val autoAdapter = AutoBankcardAdapter(ctx)

    // The card that show() highlights. Row taps also update it. Null falls back to the first row.
    private var mSelectedBankcard: AutoRepayBankCard.BankCard? = null

    interface BankCardCallback {
        fun onBankCardSelected(card: AutoRepayBankCard.BankCard?)
        fun onFooterClick()
    }

    override fun getViewGravity(): Int = Gravity.BOTTOM

    override fun getLayoutResId(): Int = R.layout.dialog_auto_borrow_bankcard

    override fun initUi(savedInstanceState: Bundle?) {
        AppMethodBeat.i(3856)
        AppMethodBeat.i(670281)
        // The adapter is attached before it gets its data, so the list refreshes from setData.
        list_auto_bank_card?.adapter = autoAdapter

        autoAdapter.setData(model?.bankCardList)

        // The footer dismisses the dialog before calling onFooterClick. show() counts it as one
        // row when it sizes the list.
        list_auto_bank_card?.addFooterView(crateFooterView {
            AppMethodBeat.i(3496)
            AppMethodBeat.i(669866)
            dismiss()
            mCallback?.onFooterClick()
            AppMethodBeat.o(669866)
            AppMethodBeat.o(3496)
        })

        notice_bar.setMessage(model?.tips)
        // The notice bar is hidden when the tips are null or empty.
        notice_bar.visibility = if (StringUtil.isEmpty(model?.tips)) View.GONE else View.VISIBLE

        // Only an exact true shows the button and turns on confirm mode; null or false gives
        // single-tap selection.
        button_auto_confirm.visibility = if (hasConfirm==true) View.VISIBLE else View.GONE

        list_auto_bank_card.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, _: Long ->
            AppMethodBeat.i(1427)
            AppMethodBeat.i(664563)
            // No header views are added here, so the ListView position matches the adapter index.
            mSelectedBankcard = autoAdapter.getItem(position) as AutoRepayBankCard.BankCard?
            if (hasConfirm==true){
                // In confirm mode the tap only moves the check mark. The card is also kept in
                // mSelectedBankcard, so a later show() restores it.
                autoAdapter.setSelectedBankcard(mSelectedBankcard)
            }else{
                dismiss()
                mCallback?.onBankCardSelected(mSelectedBankcard)
            }
            AppMethodBeat.o(664563)
            AppMethodBeat.o(1427)
        }

        btn_auto_close?.setOnClickListener(object : ViewClickListener(){
            override fun onViewClick(v: View) {
                AppMethodBeat.i(4645)
                AppMethodBeat.i(671195)
                dismiss()
                AppMethodBeat.o(671195)
                AppMethodBeat.o(4645)
            }
        })

        button_auto_confirm?.setOnClickListener {
            AppMethodBeat.i(4066)
            AppMethodBeat.i(670538)
            dismiss()
            // Sends the highlighted row, which is the first card by default. It sends null when
            // the list is empty.
            mCallback?.onBankCardSelected(autoAdapter.getSelectBankCard)
            AppMethodBeat.o(670538)
            AppMethodBeat.o(4066)
        }
        AppMethodBeat.o(670281)
        AppMethodBeat.o(3856)
    }

    override fun show() {
        AppMethodBeat.i(3857)
        AppMethodBeat.i(670282)
        // The selection is applied before super.show() so the correct row is already checked when
        // the dialog appears.
        autoAdapter.setSelectedBankcard(mSelectedBankcard)
        super.show()

        list_auto_bank_card?.let {
            val count = autoAdapter.count
            // Each row is taken as 56dp, and at most 5 rows count, footer included. For example, 3
            // cards plus the footer give 4 × 56dp, while 7 cards plus the footer give 5 × 56dp and
            // the rest scroll.
            val realCount = Math.min(5, count + it.footerViewsCount)
            val height = realCount * (DensityUtil.dip2px(ctx, 56f))
            val params = it.layoutParams
            params.height = height
            it.layoutParams = params
        }
        AppMethodBeat.o(670282)
        AppMethodBeat.o(3857)
    }

    // Replaces the model and the list data. The new selection is applied by the next show(), not
    // here.
    fun setModelBank(model: AutoRepayBankCard?, selectedBankcard: AutoRepayBankCard.BankCard?) {
        AppMethodBeat.i(3858)
        AppMethodBeat.i(670283)
        this.model = model
        mSelectedBankcard = selectedBankcard
        autoAdapter.setData(model?.bankCardList)
        AppMethodBeat.o(670283)
        AppMethodBeat.o(3858)
    }

    // Works like setModelBank but leaves model, and so its tips, unchanged.
    fun setBankcard(list: List<AutoRepayBankCard.BankCard?>?, selectedBankcard: AutoRepayBankCard.BankCard?) {
        AppMethodBeat.i(3859)
        AppMethodBeat.i(670284)
        mSelectedBankcard = selectedBankcard
        autoAdapter.setData(list)
        AppMethodBeat.o(670284)
        AppMethodBeat.o(3859)
    }

    // Inflates the footer row and routes its clicks through FooterClickListener. A null listener
    // makes the footer do nothing.
    private fun crateFooterView(listener: ((View) -> Unit)?): View {
        AppMethodBeat.i(3860)
        AppMethodBeat.i(670285)
        val view = LayoutInflater.from(ctx).inflate(R.layout.view_list_footer_auto_bank_card, null, true)
        view.setOnClickListener(FooterClickListener(listener))
        AppMethodBeat.o(670285)
        AppMethodBeat.o(3860)
        return view
    }

    class AutoBankcardAdapter(context: Context) : BaseListAdapter<AutoRepayBankCard.BankCard?, Holder>(context) {
        /**
         * Index of the checked row. It starts at 0, so the first card is checked until a selection
         * is set.
         */
        private var mSelectedPosition = 0

        override fun onCreateViewHolder(parentView: ViewGroup, viewType: Int): Holder {
            AppMethodBeat.i(2977)
            AppMethodBeat.i(669167)
            return Holder(context, buildView(R.layout.item_borrow_auto_bankcard)).also {
                AppMethodBeat.o(669167)
                AppMethodBeat.o(2977)
            }
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            AppMethodBeat.i(2979)
            AppMethodBeat.i(669170)
            // Each row is checked only when its position equals mSelectedPosition, so exactly one
            // index is marked.
            holder.bindBank(getItem(position) as AutoRepayBankCard.BankCard?, position == mSelectedPosition)
            AppMethodBeat.o(669170)
            AppMethodBeat.o(2979)
        }

        internal fun setSelectedBankcard(card: AutoRepayBankCard.BankCard?) {
            AppMethodBeat.i(2981)
            AppMethodBeat.i(669172)
            // Null, or a card not in the current data, selects the first row. A card is matched by
            // equals against the current data, so set the data before selecting.
            mSelectedPosition = if (card == null) 0 else Math.max(0, datas.indexOf(card))
            notifyDataSetChanged()
            AppMethodBeat.o(669172)
            AppMethodBeat.o(2981)
        }

        /**
         * Reads the card at mSelectedPosition from the current data, or returns null when the data
         * is empty.
         */
        val getSelectBankCard: AutoRepayBankCard.BankCard?
            get() {
                AppMethodBeat.i(2982)
                AppMethodBeat.i(669173)
                val card = if (CollectionUtils.isEmpty(datas)) null else datas[mSelectedPosition] as AutoRepayBankCard.BankCard?
                AppMethodBeat.o(669173)
                AppMethodBeat.o(2982)
                return card
            }
    }

    class Holder(val ctx: Context, val view: View?) : BaseViewHolder(view) {
        fun bindBank(item: AutoRepayBankCard.BankCard?, selected: Boolean) {
            AppMethodBeat.i(4990)
            AppMethodBeat.i(671575)
            // If the item or the view is null, the row is left as it was.
            item?.let { card ->
                view?.let {
                    ImageLoaderHelper.loadImage(card.bankLogoUrl, it.iv_auto_bank_icon, R.drawable.ic_def_bankcard)
                    it.tv_auto_bankcard_desc.text = card.bankCardName
                    it.cb_select_auto_bank_card.isChecked = selected

                    // Only the first tag is shown. The tag view is hidden when there are no tags,
                    // so a reused row does not keep an old tag.
                    if (!CollectionUtils.isEmpty(card.tags)) {
                        it.tv_tag.text = card.tags!![0].toString()
                        it.tv_tag.visibility = View.VISIBLE
                    }else{
                        it.tv_tag.visibility = View.GONE
                    }

                }
            }
            AppMethodBeat.o(671575)
            AppMethodBeat.o(4990)
        }
    }
}
