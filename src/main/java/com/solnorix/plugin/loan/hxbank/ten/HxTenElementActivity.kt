/*
 * Builds a form screen from a TenElementsModel and reports the user's input back to a
 * TenElementPresenter, which owns the loading, validation and submit logic. The presenter is
 * created with this activity as its view. It calls back into setupView, onChangeValidityOfPeriod,
 * changButtonEnabled, buildAgreement and showWindowText. In the other direction, radio changes,
 * text edits and the next-button tap are forwarded to it. It reads the screen state through the
 * interface properties. Editable fields are found later by a view tag equal to their fieldName, so
 * setupView must run before address or idCardIssueBy return anything.
 */
package com.solnorix.plugin.loan.hxbank.ten

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.lorvonix.lib.util.DensityUtil
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.base.BaseActivity
import com.solnorix.plugin.loan.dialog.NormalDialog
import com.solnorix.plugin.loan.dialog.authDialog.AuthDialogHelper
import com.solnorix.plugin.loan.hxbank.ten.model.LabelModel
import com.solnorix.plugin.loan.hxbank.ten.model.TenElementsModel
import com.solnorix.plugin.loan.hxbank.ten.support.CustomViewEditLabel
import com.solnorix.plugin.loan.hxbank.ten.support.CustomViewImageLabel
import com.solnorix.plugin.loan.hxbank.ten.support.CustomViewTextLabel
import com.solnorix.plugin.loan.hxbank.ten.support.TextChangeListener
import com.solnorix.plugin.loan.tracking.PageTracker
import com.solnorix.plugin.loan.utils.LoanRouter
import com.solnorix.utils.AppContextHolder
import com.solnorix.utils.base.StringUtil
import com.solnorix.utils.collect.CollectionUtils

import kotlinx.android.synthetic.main.activity_hx_ten_element.*

class HxTenElementActivity : BaseActivity(), IHxTenElementView {

    // Created with the activity as its view, so it exists before initUi runs; LabelTextChanger
    // reaches it through the activity reference.
    private val presenter = TenElementPresenter(this)

    // Given to each editable label so that every text change makes the presenter recompute whether
    // the next button is enabled.
    class LabelTextChanger(
            private val model: LabelModel,
            private val model1: LabelModel,
            private val layout: LinearLayout,
            private val activity: HxTenElementActivity
    ) : TextChangeListener {

        override fun afterTextChanged(editable: Editable?) {
            activity.presenter.refreshButtonState()
        }

    }

    override fun getPageAlias(): String = "loan_hxb_ten_element"

    override fun getLayoutResId() = R.layout.activity_hx_ten_element

    override fun initUi(savedInstanceState: Bundle?, intent: Intent?) {
        // Page info is loaded only inside this callback, so no content appears until the auth
        // dialog helper invokes it.
        AuthDialogHelper.showHXTenElementDialogIfNeeded(this) {
            presenter.loadPageInfo()
        }
        rb_hx_effective.paint?.isFakeBoldText = true
        rb_hx_invalid.paint?.isFakeBoldText = true

        rg_hx_validity_period.isEnabled = false
        rg_hx_validity_period.setOnCheckedChangeListener { _, checkedId ->
            val isEffective = checkedId == com.solnorix.phantom.plugin.loan.R.id.rb_hx_effective
            presenter.onPeriodValidityChanged(isEffective)

            PageTracker.trackTapSimple(pageAlias,
                    if (isEffective) "loan_hxb_ten_effective_click"
                    else "loan_hxb_ten_invalid_click")
        }

        // The button starts disabled and only the presenter's refreshButtonState or a later
        // changButtonEnabled call can enable it.
        changButtonEnabled(false)
        btn_hx_info_next.setOnClickListener {
            presenter.submitTenElement()
            PageTracker.trackTapSimple(
                pageAlias, "loan_hxb_ten_next_btn"
            )
        }
    }

    override val isEffective: Boolean
        get() {
            return rg_hx_validity_period.checkedRadioButtonId == com.solnorix.phantom.plugin.loan.R.id.rb_hx_effective
        }

    override val address: String?
        get() {
            // Returns null when no view carries the tag, which is the case before setupView has
            // built the fields.
            return contentPanel.findViewWithTag<CustomViewEditLabel>(ADDRESS_ELEMENT)?.getValue()
        }

    override val idCardIssueBy: String?
        get() {
            return contentPanel.findViewWithTag<CustomViewEditLabel>(IDCARDISSUEBY_ELEMENT)?.getValue()
        }

    override fun setupView(model: TenElementsModel) {
        rg_hx_validity_period_layout.visibility = View.VISIBLE
        if (model.warningTips != null) {
            tv_invalid_tips.setText(model.warningTips)
        }

        rg_hx_validity_period_title.text = model.trafficTitle
        rb_hx_effective.text = model.validContent
        rb_hx_invalid.text = model.invalidContent

        // An empty list returns before removeAllViews, so old field views stay and the button
        // state is not refreshed.
        if (CollectionUtils.isEmpty(model.contentList)) return

        contentPanel.removeAllViews()
        // Each non-empty inner list becomes one vertical card; null or empty inner lists and null
        // items produce no views.
        model.contentList?.forEach {
            if (CollectionUtils.isEmpty(it)) {
                return@forEach
            }
            val layout = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                setBackgroundColor(ContextCompat.getColor(
                    AppContextHolder.getContext(),
                    R.color.hcb_neutral_10
                ))
            }
            it?.forEach { model1 ->
                if (model1 == null) return@forEach
                val view: ConstraintLayout
                // A "text" field becomes editable only when enableEdit is exactly true; null or
                // false falls through to the read-only text label. For example, fieldType "text"
                // with enableEdit false gives a CustomViewTextLabel.
                if (model1.fieldType == "text" && model1.enableEdit == true) {
                    view = CustomViewEditLabel(this).apply {
                        textChanger = LabelTextChanger(model1, model1, layout, this@HxTenElementActivity)
                        bindModel(model1)
                        when (model1.fieldName) {
                            // Input limits: 50 characters for the address and 30 for the issuing
                            // authority; other editable fields get no limit set here.
                            ADDRESS_ELEMENT -> setEditMaxLength(50)
                            IDCARDISSUEBY_ELEMENT -> setEditMaxLength(30)
                        }
                        setEditHint(model1.fieldTitle ?: "")

                    }
                } else if (model1.fieldType == "pic") {
                    view = CustomViewImageLabel(this).apply {
                        bindModel(model1, R.drawable.ic_dynamic_image)
                    }
                } else {
                    view = CustomViewTextLabel(this).apply {
                        bindModel(model1)
                    }

                }
                // This tag is what the address and idCardIssueBy getters search for, so it must
                // equal the interface's field-name constants.
                view.tag = model1.fieldName
                layout.addView(view)
            }
            this.contentPanel.addView(layout)
            // A 12dp spacer is added as the last child of each card, below its fields, to separate
            // the cards.
            val line = View(this).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(AppContextHolder.getContext(), 12f)
                )
                setBackgroundColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.backgroundColor))
            }
            layout.addView(line)
        }
        // The button state is recomputed after a rebuild because freshly bound fields may already
        // hold values.
        presenter.refreshButtonState()
    }

    override fun onRetryInit(errorCode: Int) {
        super.onRetryInit(errorCode)

        // Codes 17 and 18 from the interface retry the page load or the submit respectively; any
        // other code gets only the base behaviour.
        when (errorCode) {
            NET_PAGE_ERROR -> {
                presenter.loadPageInfo()
            }
            NET_CONFIRM_ERROR -> {
                presenter.submitTenElement()
            }
        }
    }

    // Address and issuing authority are only required while the ID card is still valid
    override val isNextStepEnabled: Boolean
        get() {
            // Case trace: "invalid" checked gives true regardless of the fields; "effective" with
            // address "A" and an empty issuer gives false; both fields filled gives true. The
            // agreement checkbox is not part of this check.
            return if (!isEffective) {
                true
            } else if (!isEffective || !StringUtil.isNotEmpty(address) || !StringUtil.isNotEmpty(idCardIssueBy)) {
                false
            } else {
                true
            }
        }

    // The field panel and the invalid-period tip are shown exclusively: exactly one of them is
    // visible after each call.
    override fun onChangeValidityOfPeriod(isEffective: Boolean) {
        if (isEffective) {
            contentPanel.visibility = View.VISIBLE
            tv_invalid_tips.visibility = View.GONE
        } else {
            contentPanel.visibility = View.GONE
            tv_invalid_tips.visibility = View.VISIBLE
        }
    }

    override fun changButtonEnabled(enable: Boolean) {
        btn_hx_info_next.isEnabled = enable
    }

    // Both buttons close the activity. Confirm first routes to url, but only when it is non-empty.
    override fun showWindowText(message: String, url: String?) {
        showDialogSafely(
            NormalDialog.Builder(this)
                .setTitle(null)
                .setMessage(message)
                .setLeftButtonText(R.string.cancel)
                .setRightButtonText(R.string.confirm)
                .setCallback(object : NormalDialog.Callback {
                    override fun onLeftClick() {
                        PageTracker.trackTapSimple(
                            pageAlias,
                            "loan_hxb_ten_cancel_complement"
                        )
                        finish()
                    }

                    override fun onRightClick() {
                        PageTracker.trackTapSimple(
                            pageAlias,
                            "loan_hxb_ten_confirm_complement"
                        )
                        if (StringUtil.isNotEmpty(url)) {
                            LoanRouter.routeUri(this@HxTenElementActivity, url!!)
                        }
                        finish()
                    }
                }).build()
        )
    }

    override fun buildAgreement(visible: Boolean, agreementStr: SpannableStringBuilder) {
        if (visible) {
            tv_agreement.text = agreementStr
            // Without LinkMovementMethod, clickable spans in the agreement text would not respond
            // to taps.
            tv_agreement.movementMethod = LinkMovementMethod.getInstance()
            agreementLayout.visibility = View.VISIBLE
        } else {
            agreementLayout.visibility = View.GONE
        }
    }

    override val validAgreement: Boolean
        get() {
            return cb_agree.isChecked
        }
}
