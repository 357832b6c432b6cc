/*
 * Drives a form page: loadPageInfo fetches the page data, fills the view and decides whether
 * contract acceptance is required, then submitTenElement checks that acceptance, posts the form
 * and routes to the returned uri. The agreementChecked flag is the state shared between them, so a
 * submit before a successful load skips the acceptance check. The view owns dialogs, field values
 * and button state, and the presenter only reads from it and tells it what to show.
 */
package com.solnorix.plugin.loan.hxbank.ten

import android.text.SpannableStringBuilder
import androidx.core.content.ContextCompat
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.base.BasePresenter
import com.solnorix.plugin.loan.http.ResultCallback
import com.solnorix.plugin.loan.http.request.RequestBuilder
import com.solnorix.plugin.loan.hxbank.ten.model.ContractModel
import com.solnorix.plugin.loan.hxbank.ten.model.TenElementsModel
import com.solnorix.plugin.loan.utils.LoanRouter
import com.solnorix.plugin.loan.utils.SpanUtils
import com.solnorix.utils.collect.CollectionUtils
import com.solnorix.utils.base.StringUtil

class TenElementPresenter(view: IHxTenElementView) : BasePresenter<IHxTenElementView>(view) {
    // Set when the page lists contracts that have to be accepted before submitting
    var agreementChecked = false

    fun loadPageInfo() {
        mView.showProgressDialog()
        val builder = RequestBuilder<TenElementsModel>(mView.selfActivity)
        builder.setUrl("/app/user/ten-element-page-info")
            .setResultType(TenElementsModel::class.java)
            .setCallback(object : ResultCallback<TenElementsModel> {
                override fun onSuccess(model: TenElementsModel?) {
                    mView.dismissProgressDialog()
                    if (model != null) {
                        mView.setupView(model)
                        // True only when the response lists at least one contract, and
                        // submitTenElement reads it to decide whether acceptance is enforced.
                        agreementChecked = !CollectionUtils.isEmpty(model.contractList)
                        mView.buildAgreement(
                            agreementChecked,
                            buildContractText(model.contractList)
                        )

                        showWindowTextIfValid(model)
                    }
                }

                override fun onFailure(code: String?, message: String?) {
                    mView.dismissProgressDialog()
                    mView.showInitFailDialog(mView.NET_PAGE_ERROR, message)
                }
            })
            .build()
            .execute()
    }

    fun submitTenElement() {
        // With no contracts listed the flag stays false, and this check is skipped whatever the
        // view reports.
        if (agreementChecked && !mView.validAgreement) {
            mView.showToast(R.string.listen_to_read_and_tick_the_agreement)
            return
        }

        mView.showProgressDialog()
        val builder = RequestBuilder<String>(mView.selfActivity)
        builder.setUrl("/app/user/submit-ten-element")
        // Address and issuing authority are sent only when the view reports isEffective, while
        // enableTrafficInsurance below is sent in both cases and carries that same value.
        if (mView.isEffective) {
            builder.addParam("address", mView.address)
                .addParam("idCardIssueBy", mView.idCardIssueBy)
        }
        builder.addParam("enableTrafficInsurance", mView.isEffective)
        builder.setResultType(String::class.java)
            .setCallback(object : ResultCallback<String> {
                override fun onSuccess(result: String?) {
                    mView.dismissProgressDialog()
                    // A null result skips routing, but the page is finished either way.
                    if (result != null) {
                        LoanRouter.routeUri(mView.selfActivity, result)
                    }
                    mView.finish()
                }

                override fun onFailure(code: String?, message: String?) {
                    mView.dismissProgressDialog()
                    mView.showInitFailDialog(mView.NET_CONFIRM_ERROR, message)
                }
            })
            .build()
            .execute()
    }

    fun onPeriodValidityChanged(validity: Boolean) {
        mView.onChangeValidityOfPeriod(validity)
        refreshButtonState()
    }


    /**
     * The enabled state comes from the view's own isNextStepEnabled, so this has to be called
     * after anything that can change it, as onPeriodValidityChanged does.
     */
    fun refreshButtonState() {
        mView.changButtonEnabled(mView.isNextStepEnabled)
    }


    /**
     * A null list or null entries add nothing, so an empty or null list yields empty text. Each
     * contract appends its preText in the neutral colour and then its text in the notice colour
     * with a ContractLinkSpan, so two contracts give four segments, two of them tappable.
     */
    fun buildContractText(list: List<ContractModel?>?): SpannableStringBuilder {
        val builder = SpanUtils()
        if (list != null) {
            for (contractModel in list) {
                contractModel?.let {
                    builder.append(it.preText.toString())
                        .setForegroundColor(
                            ContextCompat.getColor(
                                mView.selfActivity,
                                R.color.hcb_neutral_4
                            )
                        ).append(
                            it.text.toString()
                        ).setForegroundColor(
                            ContextCompat.getColor(
                                mView.selfActivity,
                                R.color.hcb_notice_bar_info_message
                            )
                        )
                        .setClickSpan(ContractLinkSpan(it))
                }
            }
        }

        return builder.create()
    }

    private fun showWindowTextIfValid(model: TenElementsModel) {
        // A null infoComplete is treated like true, so the window shows only when the flag is
        // explicitly false and windowText is non-empty, and windowUrl is passed as is, even when
        // null.
        if (model.infoComplete != null && !model.infoComplete!!) {
            if (StringUtil.isNotEmpty(model.windowText)) {
                val text = model.windowText!!
                mView.showWindowText(text, model.windowUrl)
            }
        }

    }

}
