/*
 * Confirms a loan repayment. It reads the loan project number, an optional installment id and a
 * repay type from the launching Intent, then asks the server to calculate the amount due and uses
 * the result to fill the amount field, the detail rows and the two pay buttons. Each valid edit of
 * the amount re-runs the calculation after a one-second pause. A pay button first requests an
 * order number, and the order then leads to a result page, a server-supplied URL or a cashier
 * page. The pages opened from here return through onActivityResult, which continues the flow. The
 * latest calculation result in mCalculateRepayAmount is shared by the buttons, the text watcher
 * and the dialogs.
 */
package com.solnorix.plugin.loan.home.tab.repay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.solnorix.json.JsonParser
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.base.BaseActivity
import com.solnorix.plugin.loan.borrow.model.SignedGuide
import com.solnorix.plugin.loan.borrow.wallet.WalletPassword
import com.solnorix.plugin.loan.ccb.repayment.repay.model.PayBackConfirmConfig
import com.solnorix.plugin.loan.ccb.repayment.repay.view.RepayButtonsView
import com.solnorix.plugin.loan.constant.PluginConstants
import com.solnorix.plugin.loan.home.driver.buildRepayUrl
import com.solnorix.plugin.loan.home.tab.repay.model.CalculateRepayAmount
import com.solnorix.plugin.loan.http.PluginEnv
import com.solnorix.plugin.loan.http.ResultCallback
import com.solnorix.plugin.loan.http.request.RequestBuilder
import com.solnorix.plugin.loan.listener.SimpleTextWatcher
import com.solnorix.plugin.loan.listener.ViewClickListener
import com.solnorix.plugin.loan.repay.bill.model.OrderNoInfo
import com.solnorix.plugin.loan.tracking.PageTracker
import com.solnorix.plugin.loan.type.ActionType
import com.solnorix.plugin.loan.utils.LoanConfig
import com.solnorix.plugin.loan.utils.EventBus
import com.solnorix.plugin.loan.utils.LoanRouter
import com.solnorix.plugin.loan.utils.UrlBuilder
import com.solnorix.plugin.loan.utils.DataFormatter
import com.solnorix.plugin.loan.utils.setSinglePositiveButton
import com.solnorix.plugin.loan.view.LoanNoticeBar
import com.solnorix.utils.ThreadUtil
import com.solnorix.utils.base.StringUtil
import com.solnorix.wlresources.widget.dialog.HcbDialog
import com.solnorix.wlresources.widget.dialog.HcbDialogWithoutFragment
import kotlinx.android.synthetic.main.activity_repay_confirm.*

class RepayConfirmActivity : BaseActivity() {
    // Set from the Intent in initUi and sent as the order's "type". The calculation request sends
    // it only when it equals MIX_PAYMENT. Any valid edit of the amount switches it to
    // REPAY_TYPE_PARTIAL_PAYMENT.
    private lateinit var mRepayType: String
    // Replaced on every successful calculation, even by null. The button handlers and the text
    // watcher dereference it with !!, so they rely on a successful calculation having run first.
    private var mCalculateRepayAmount: CalculateRepayAmount? = null
    private val mLoanProjNo by lazy { intent.getStringExtra("loanProjNo") }
    // Built on first access only, so the dialog keeps whatever _tipsMessage held at that moment. A
    // later calculation that returns a different repayingNotice does not change the dialog's text.
    private val advanceDialog by lazy {
        createAdvanceDialog()
    }
    // Null when started through partialOrClearAllRepayment. The calculation then leaves out its
    // installId param, while the order request still sends installIds.
    private var mInstallId: String? = null
    // Order returned by the last successful order request. toResultPage reads it when a payment
    // page comes back.
    var mOrder: OrderNoInfo? = null
    // Copied from the server's hasTips flag. When true, a bank-card click shows advanceDialog
    // instead of placing the order at once.
    private var hasTipsDialog = false
    private var _tipsMessage: String? = null
    // Guard so that only the first successful calculation fills the amount field and attaches the
    // text watcher.
    private var initAmount = false

    companion object {
        // 还款状态标识
        const val REPAY_STATUS = "repay_status"
        const val REPAY_STATUS_SUCCESS = 1

        // 允许修改金额
        const val CAN_EDIT = "1"
        /**
         * onRetryInit recalculates only when it receives this code.
         */
        const val CALCULATE_FAILED = 0x01
        /**
         * Request code for the page opened from the bank-card notice bar. onActivityResult gives
         * it no branch of its own, so it falls through to WalletPassword.handleVerifyResult.
         */
        const val BIND_CARD_REQUEST = 0x1122
        const val MIX_PAYMENT = "MIX_PAYMENT"
        const val REPAY_TYPE_SINGLE_PAYMENT = "SINGLE_PAYMENT"
        const val REPAY_TYPE_PARTIAL_PAYMENT = "PARTIAL_PAYMENT"
        /**
         * Request code for the open-account or top-up page. When that page returns, the amount is
         * recalculated.
         */
        const val REQUEST_VIRTUAL_ACCOUNT_CODE = 0x22
        /**
         * Debounce delay between the last keystroke and the recalculation request.
         */
        const val REFRESH_TERM_DELAY_TIME_MS: Long = 1000

        @JvmStatic
        fun singleTermRepayment(ctx: Context, loanProjNo: String, installId: String): Intent {
            val intent = Intent(ctx, RepayConfirmActivity::class.java)
            intent.putExtra("loanProjNo", loanProjNo)
            intent.putExtra("installId", installId)
            intent.putExtra("repayType", REPAY_TYPE_SINGLE_PAYMENT)
            return intent
        }

        @JvmStatic
        fun partialOrClearAllRepayment(ctx: Context, loanProjNo: String): Intent {
            val intent = Intent(ctx, RepayConfirmActivity::class.java)
            intent.putExtra("loanProjNo", loanProjNo)
            intent.putExtra("repayType", REPAY_TYPE_PARTIAL_PAYMENT)
            return intent
        }

        @JvmStatic
        fun unifiedDateRepayment(ctx: Context, loanProjNo: String?, installId: String): Intent {
            val intent = Intent(ctx, RepayConfirmActivity::class.java)
            intent.putExtra("installId", installId)
            intent.putExtra("loanProjNo", loanProjNo)
            intent.putExtra("repayType", MIX_PAYMENT)
            return intent
        }

        /**
         * 设置延时后重置是否需要刷新标识
         */
        fun resetRepayStatusLater() {
            // Posts the shared task 1.5 seconds later. setResultOK calls this just before
            // finish(), so the broadcast is still scheduled after the activity is gone.
            ThreadUtil.postDelayed(ResetRepayStatusTask, 1500L)
        }

        /** 重置是否需要刷新标识  */
        internal object ResetRepayStatusTask : Runnable {
            override fun run() {
                EventBus.getInstance().dispatch(REPAY_STATUS, REPAY_STATUS_SUCCESS)
            }
        }
    }

    override fun initUi(
        savedInstanceState: Bundle?,
        intent: Intent?
    ) {
        // Reads the extras from getIntent() and ignores the intent parameter.
        mInstallId = getIntent().getStringExtra("installId")
        // mRepayType is assigned before calculateRepayAmount runs, because that method reads this
        // lateinit field.
        mRepayType = getIntent().getStringExtra("repayType")
        calculateRepayAmount()
        initListeners()
    }

    private fun initListeners() {
        mRepayButtonsView.setOnClickListener(object : RepayButtonsView.OnRepayClickListener {
            override fun onBankCardRepayClick() {
                PageTracker.trackTapSimple(getPageAlias(), "click_repay_with_back_card")

                // With server tips present, the dialog's continue button calls requestRepayByBank,
                // so the order is placed only after the user confirms.
                if (hasTipsDialog) {
                    showDialogSafely(advanceDialog)
                } else {
                    requestRepayByBank()
                }
            }

            override fun onVirtualAccountRepayClick() {
                PageTracker.trackTapSimple(getPageAlias(), "click_repay_with_virtual_account")
                //无账号
                if (TextUtils.isEmpty(mCalculateRepayAmount!!.accountUid)) {
                    LoanRouter.startRouteForResult(
                        this@RepayConfirmActivity,
                        buildRepayUrl(getInputAmount().toString()),
                        REQUEST_VIRTUAL_ACCOUNT_CODE
                    )
                } else if (mCalculateRepayAmount!!.accountAmount.toDouble() >= getInputAmount()) {
                    WalletPassword.openWalletPassword(this@RepayConfirmActivity)
                } else {
                    //余额不足
                    LoanRouter.startRouteForResult(
                        this@RepayConfirmActivity,
                        buildRepayUrl(getInputAmount().toString()),
                        REQUEST_VIRTUAL_ACCOUNT_CODE
                    )
                }
            }

        })
    }

    // Debounced recalculation. The text watcher posts it on etAmount and removes it before each
    // change, so only the last edit followed by one quiet second sends a request.
    private val mCalculateRepayAmountRunnable =
        Runnable {
            calculateRepayAmount()
            PageTracker.trackTapSimple(getPageAlias(), "loan_repay_confirm_change_amount")
        }

    // 仅首次填入金额并监听输入变化
    private fun addEditAmountChangeListener(amountStr: String?) {
        if (initAmount) {
            return
        }

        initAmount = true
        etAmount.setText(amountStr)
        etAmount.addTextChangedListener(object : SimpleTextWatcher() {
            override fun beforeTextChanged(
                sequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                super.beforeTextChanged(sequence, start, count, after)
                // Cancels any pending recalculation so that rapid typing produces a single
                // request.
                etAmount.removeCallbacks(mCalculateRepayAmountRunnable)
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(sequence, start, before, count)
                // The buttons stay inactive until the next successful calculation calls
                // setActive(true), or indefinitely if the input is out of range.
                mRepayButtonsView.setActive(false)
                val inputAmount = getInputAmount()
                // Text that cannot be parsed counts as 0.0. Example: with a minimum of 100,
                // entering 50 shows the error, clears the detail rows and schedules no
                // recalculation.
                if (inputAmount < mCalculateRepayAmount!!.minimumPayment) {
                    tvBelowDesc.visibility = View.VISIBLE
                    tvBelowDesc.text = "单次输入金额须大于" + DataFormatter.formatMoney(mCalculateRepayAmount!!.minimumPayment) + "元"
                    tvBelowDesc.setTextColor(resources.getColor(R.color.hcb_state_error))
                    llRepayDetail.removeAllViews()
                    return
                }
                // shouldAmount is the full amount due, so anything above it is rejected. Example:
                // 1200 entered against 1000 due shows the maximum-amount tip.
                if (inputAmount > mCalculateRepayAmount!!.shouldAmount.toDouble()) {
                    tvBelowDesc.visibility = View.VISIBLE
                    tvBelowDesc.text = getString(R.string.tip_max_repay)
                    tvBelowDesc.setTextColor(resources.getColor(R.color.hcb_state_error))
                    llRepayDetail.removeAllViews()
                    return
                }
                // After a valid amount, the server's description replaces any error text, and the
                // text colour is reset to neutral.
                showCalculateDesc()
                tvBelowDesc.setTextColor(resources.getColor(R.color.hcb_neutral_4))
                etAmount.postDelayed(
                    mCalculateRepayAmountRunnable,
                    REFRESH_TERM_DELAY_TIME_MS
                )
                // Set after scheduling but before the runnable runs, so the next calculation and
                // any order request both see the partial type.
                mRepayType = REPAY_TYPE_PARTIAL_PAYMENT
            }
        })
    }

    private fun showCalculateDesc() {
        // Hides the description line when the latest result has no belowDesc. Otherwise it shows
        // that text.
        if (TextUtils.isEmpty(mCalculateRepayAmount?.belowDesc)) {
            tvBelowDesc.visibility = View.GONE
        } else {
            tvBelowDesc.text = mCalculateRepayAmount?.belowDesc
            tvBelowDesc.visibility = View.VISIBLE
        }
    }

    // 获取输入金额
    private fun getInputAmount(): Double {
        // Parses the field as a Double. An empty or non-numeric value gives 0.0, for example ""
        // gives 0.0 and "12.5" gives 12.5.
        return try {
            etAmount.text.toString().toDouble()
        } catch (e: Exception) {
            0.00
        }
    }


    // Internal so that advanceDialog's continue button can call it.
    internal fun requestRepayByBank() {
        requestRepay(false)
    }

    private fun requestRepayByVirtualAccount() {
        requestRepay(true)
    }

    // Requests an order number for the current amount and type. The virtual-account path adds the
    // account tag, number and uid from the latest calculation. On success a non-null order goes to
    // repay. A null order only hides the progress dialog. A failure shows the server message as a
    // toast. Both outcomes are tracked under the same event, with "0" as the error code for
    // success.
    private fun requestRepay(isVirtualAccount: Boolean) {
        showProgressDialog()
        val requestBuilder = RequestBuilder<OrderNoInfo>(this)
                .setUrl("/app/repay/request-order-no")
                .addParam("loanProjNo", mLoanProjNo)
                .addParam("installIds", mInstallId)
                .addParam("type", mRepayType)
                .addParam("amount", getInputAmount())
        if (isVirtualAccount) {
            requestBuilder.addParam("accountRepayTag", 1)
            requestBuilder.addParam("accountNo", mCalculateRepayAmount?.accountNo)
            requestBuilder.addParam("accountUid", mCalculateRepayAmount?.accountUid)
        }
        requestBuilder
                .setResultType(OrderNoInfo::class.java)
                .setCallback(object : ResultCallback<OrderNoInfo?> {
                    override fun onSuccess(order: OrderNoInfo?) {
                        PageTracker.trackTap(
                            getPageAlias(),
                            "loan_repay_confirm_btn",
                            hashMapOf("errorCode" to "0")
                        )
                        dismissProgressDialog()
                        if (order != null) {
                            repay(order)
                        }
                    }

                    override fun onFailure(errCode: String, errMsg: String) {
                        PageTracker.trackTap(
                            getPageAlias(),
                            "loan_repay_confirm_btn",
                            hashMapOf("errorCode" to errCode)
                        )
                        dismissProgressDialog()
                        showToast(errMsg)
                    }
                })
                .build()
                .execute()
    }

    private fun toResultPage() {
        // Does nothing until an order has been received.
        if (mOrder == null) return
        // An order without a number is treated as already paid. The activity shows a tip and
        // closes with RESULT_OK.
        if (TextUtils.isEmpty(mOrder!!.orderNo)) {
            showTips("还款成功")
            setResultOK()
            return
        }
        val env = PluginEnv.getEnv()
        // The base address of the result page depends on the PluginEnv environment: DEV, QA, or
        // anything else. The order number is appended to it.
        val repayUrl = when (env) {
            PluginEnv.Env.DEV -> {
                "https://devstatic.repay.example/microweb/#/mw-loan-h5/payback/commonResult/index?orderNo="
            }

            PluginEnv.Env.QA -> {
                "https://qastatic.repay.example/microweb/#/mw-loan-h5/payback/commonResult/index?orderNo="
            }

            else -> {
                "https://static.repay.example/microweb/#/mw-loan-h5/payback/commonResult/index?orderNo="
            }
        }

        val repayResultUrl = UrlBuilder.buildWebUrl(repayUrl + mOrder?.orderNo)
        LoanRouter.routeUri(repayResultUrl)
        // Routes to the result page, then closes this screen with RESULT_OK and schedules the
        // status broadcast.
        setResultOK()
    }

    private fun repay(orderNoInfo: OrderNoInfo) {
        mOrder = orderNoInfo
        //支付成功 直接进入h5结果页
        if ("SUCCESS" == orderNoInfo.accountStatus) {
            toResultPage()
        } else if (orderNoInfo.actionType == ActionType.URL) {
            LoanRouter.startRouteForResultQuietly(
                this@RepayConfirmActivity,
                orderNoInfo.forwardUrl, BaseRepayFragment.CODE_REPAYMENT
            )
        } else {
            LoanRouter.startRouteForResultQuietly(
                this@RepayConfirmActivity, UrlBuilder.buildCashierUrl(
                    orderNoInfo.orderNo,
                    orderNoInfo.source
                ), BaseRepayFragment.CODE_REPAYMENT
            )
        }
    }

    override fun onRetryInit(errorCode: Int) {
        // Retry requests carrying any other error code are ignored.
        if (errorCode == CALCULATE_FAILED) {
            calculateRepayAmount()
        }
    }

    private fun calculateRepayAmount() {
        // The field, the buttons and the detail rows are disabled or cleared before the request,
        // so nothing can be used with stale figures while it runs.
        showProgressDialog()
        setEditAmountEnable(false)
        mRepayButtonsView.setActive(false)
        llRepayDetail.removeAllViews()
        // On the first call the field is still empty, so repayAmount is sent as 0.0. Later calls
        // send the amount the user entered.
        val builder = RequestBuilder<CalculateRepayAmount>(this)
                .setUrl("/app/repay/calculate-repay-amount")
                .addParam("repayAmount", getInputAmount())
                .addParam("loanProjNo", mLoanProjNo)
        if (StringUtil.isNotEmpty(mInstallId)) {
            builder.addParam("installId", mInstallId)
        }
        if (mRepayType == MIX_PAYMENT) {
            builder.addParam("type", mRepayType)
        }
        builder
                .setResultType(CalculateRepayAmount::class.java)
                .setCallback(object : ResultCallback<CalculateRepayAmount?> {
                    override fun onSuccess(result: CalculateRepayAmount?) {
                        mCalculateRepayAmount = result
                        // The flags are stored before showCalculateRepayAmount runs. The amount
                        // field must be filled first, because applyPayBackConfig and
                        // applyVirtualButton read it through getInputAmount.
                        if (result != null) {
                            mRepayButtonsView.setActive(true)
                            hasTipsDialog = result.hasTips
                            _tipsMessage = result.repayingNotice
                            showCalculateRepayAmount(result)
                            getNoticeBarMsg(result)
                            applyPayBackConfig()
                            applyVirtualButton(result)
                        }
                        dismissProgressDialog()
                    }

                    // Mirrors the branches of onVirtualAccountRepayClick: no account uid, a
                    // balance covering the entered amount, or a balance below it. Each branch only
                    // sets the button's title, subtitle and label.
                    private fun applyVirtualButton(result: CalculateRepayAmount) {
                        // 无账号，开通还款
                        if (TextUtils.isEmpty(result.accountUid)) {
                            mRepayButtonsView.setVirtualBtn(
                                "开通专属账户并还款",
                                "",
                                result.accountRepayLabel
                            )
                        } else if (result.accountAmount
                                .toDouble() >= getInputAmount()
                        ) {
                            //余额足够还款
                            mRepayButtonsView.setVirtualBtn(
                                "专属账户还款",
                                "余额 " + result.accountAmount,
                                result.accountRepayLabel
                            )
                        } else {
                            //余额不足，去充值
                            mRepayButtonsView.setVirtualBtn(
                                "专属账户还款",
                                "余额 " + result.accountAmount + " 余额不足，去充值",
                                result.accountRepayLabel
                            )
                        }
                    }

                    // Applies the remote payback settings. The limit view becomes editable only
                    // when the entered amount is above amountLimit. Example: with the default
                    // limit of 20000, an amount of 25000 makes it editable and 15000 does not.
                    private fun applyPayBackConfig() {
                        val config = payBackConfirmConfig()
                        mRepayButtonsView.setBankCardPay(config.bankCardRepayFirst)
                        mRepayLimitView.setTvRepayLimitText(config.amountLimitDesc)
                        mRepayLimitView.setTrackPageName(getPageAlias())
                        mRepayLimitView.setEditable(getInputAmount() > config.amountLimit)
                    }

                    // Editing stays disabled and the buttons stay inactive from the start of the
                    // request. Only onRetryInit with CALCULATE_FAILED starts the calculation
                    // again.
                    override fun onFailure(errCode: String?, errMsg: String?) {
                        dismissProgressDialog()
                        setEditAmountEnable(false)
                        showTips(errMsg)
                    }
                })
                .build()
                .execute()
    }

    private fun showCalculateRepayAmount(calculateRepayAmount: CalculateRepayAmount) {
        // Formats shouldAmount with the plugin's money format. The formatted value reaches the
        // field only on the first successful calculation.
        val amountStr = PluginConstants.MONEY_FORMAT.format(
            calculateRepayAmount
                .shouldAmount
        )
        addEditAmountChangeListener(amountStr)
        //是否允许还款金额修改
        if (CAN_EDIT == calculateRepayAmount.modifyTag) {
            setEditAmountEnable(true)
        } else {
            setEditAmountEnable(false)
        }

        showCalculateDesc()
        val details = calculateRepayAmount.detail
        if (details != null) {
            // Each row is inflated with attachToRoot false and then added by hand. A row with a
            // non-empty desc gets an info icon that opens a dialog titled with the row's name.
            for (detail in details) {
                val view = LayoutInflater.from(getContext())
                        .inflate(R.layout.item_repay_confirm, llRepayDetail, false)
                val name = detail.name
                val tvName = view.findViewById<View>(R.id.tvName) as TextView
                tvName.text = name
                val tvPay = view.findViewById<View>(R.id.tvPayMoney) as TextView
                tvPay.text = detail.value
                val ivDesc = view.findViewById<View>(R.id.ivDesc) as ImageView
                val desc = detail.desc
                if (TextUtils.isEmpty(desc)) {
                    ivDesc.visibility = View.GONE
                } else {
                    ivDesc.visibility = View.VISIBLE
                    ivDesc.setOnClickListener {
                        val dialog = HcbDialog()
                        dialog.setTitle(name)
                        dialog.setMessage(desc)
                        dialog.setNeutralButton(R.string.i_know_text, DismissDialogListener)
                        dialog.show(this@RepayConfirmActivity)
                    }
                }
                llRepayDetail.addView(view)
                // Checked inside the loop, so the tips appear only when at least one detail row
                // exists. Nothing here hides them again.
                if(!TextUtils.isEmpty(calculateRepayAmount.repayTips)){

                    tvTepayTips.visibility = View.VISIBLE
                    tvTepayTips.text = calculateRepayAmount.repayTips
                }
            }
        }
    }

    private fun getNoticeBarMsg(amount: CalculateRepayAmount) {
        // A server instruction takes priority, and then no guide request is made. Otherwise the
        // bank-card guide is requested, and a failure is ignored silently.
        if (!TextUtils.isEmpty(amount.instruction)) {
            showNoticeBar(amount.instruction, null, null)
            return
        }
        val builder = RequestBuilder<SignedGuide>(this)
                .setUrl("/app/activity/guide-bankcard-auth")
                .addParam("guideScence", "REPAY")
                .addParam("loanProjNo", mLoanProjNo)
                .addParam("repayAmount", amount.shouldAmount)
                .addParam("accountAmount", amount.accountAmount)
        if (StringUtil.isNotEmpty(mInstallId)) {
            builder.addParam("installId", mInstallId)
        }
        builder.setResultType(SignedGuide::class.java)
                .setCallback(object : ResultCallback<SignedGuide?> {
                    override fun onSuccess(guide: SignedGuide?) {
                        if (guide != null) {
                            showNoticeBar(null, guide.content, guide.gotoUrl)
                        }
                    }

                    override fun onFailure(errCode: String, errMsg: String) {
                        //失败时不提示
                    }
                })
                .build()
                .execute()
    }

    fun showNoticeBar(instructionMsg: String?, msg: String?, url: String?) {
        // Returns without showing the bar when both texts are empty.
        if (!StringUtil.isNotEmpty(instructionMsg) && !StringUtil.isNotEmpty(msg)) {
            return
        }
        repayNoticeBar.visibility = View.VISIBLE
        val noticeLevel: LoanNoticeBar.NoticeLevel
        // 展示instruct消息
        if (StringUtil.isNotEmpty(instructionMsg)) {
            // An instruction uses the WARN level and is not clickable. A guide uses
            // WarnNoticeStyle and, when tapped, opens url with BIND_CARD_REQUEST.
            noticeLevel = LoanNoticeBar.NoticeLevel.WARN
            repayNoticeBar.setMessage(instructionMsg)
            repayNoticeBar.setOnClickListener(null)
        } else {
            noticeLevel = WarnNoticeStyle()
            repayNoticeBar.setMessage(msg)
            repayNoticeBar.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(view: View?) {
                    LoanRouter.startRouteForResultQuietly(selfActivity, url.toString(), BIND_CARD_REQUEST)
                }
            })
        }
        repayNoticeBar.setLevel(noticeLevel)
    }

    // Custom notice level used for guide messages. It returns its own text colour, background and
    // close-icon resources, and 0 as the icon resource.
    class WarnNoticeStyle : LoanNoticeBar.NoticeLevel() {
        override fun getTextColor(): Int {
            return R.color.color_358FF3
        }

        override fun getBackgroundRes(): Int {
            return R.color.color_EBF4FF
        }

        override fun getIconRes(): Int {
            return 0
        }

        override fun getCloseIconRes(): Int {
            return R.drawable.arrow_black_to_right_blue
        }
    }

    // Toggles only focusability, so text can still be set from code while the field is locked.
    private fun setEditAmountEnable(canEdit: Boolean) {
        if (canEdit) {
            etAmount.isFocusableInTouchMode = true
            etAmount.isFocusable = true
        } else {
            etAmount.isFocusable = false
            etAmount.isFocusableInTouchMode = false
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_repay_confirm
    }

    override fun getPageAlias(): String {
        return "loan_repay_confirm"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is the one used in repay(). Only RESULT_OK counts as a completed
        // payment.
        if (resultCode == Activity.RESULT_OK && requestCode == BaseRepayFragment.CODE_REPAYMENT) {
            toResultPage()
            return
        }
        // Any result from the open-account or top-up page triggers an immediate recalculation when
        // an amount has been entered. The change_amount tracking event is logged as well.
        if (REQUEST_VIRTUAL_ACCOUNT_CODE == requestCode) {
            if (getInputAmount() > 0) {
                mCalculateRepayAmountRunnable.run()
            }
            return
        }
        // Every other result goes to WalletPassword. When it reports status "ok" with a non-empty
        // value, the order is placed against the virtual account.
        WalletPassword.handleVerifyResult(
            requestCode,
            resultCode,
            data
        ) { status: String?, value: String? ->
            if ("ok" == status && StringUtil.isNotEmpty(value)) {
                requestRepayByVirtualAccount()
            }
        }
    }

    private fun setResultOK() {
        // Sets RESULT_OK, schedules the delayed broadcast, and then finishes.
        setResult(Activity.RESULT_OK)
        resetRepayStatusLater()
        finish()
    }

    fun payBackConfirmConfig(): PayBackConfirmConfig {
        // Reads the remote setting and falls back to the default JSON passed here.
        val jsonString = LoanConfig.getLoanConfig(
            "payback_confirm_config",
            "{\"amountLimitDesc\":\"还款金额超过2万元时，遇银行卡限额无法还款？\",\"amountLimit\":20000.00,\"bankCardRepayFirst\":1}"
        )

        // If parsing fails, a config built in code is returned. It has the same text and limit as
        // the default JSON, but a bankCardRepayFirst of 0 instead of 1.
        return try {
            JsonParser.getInstance()
                    .fromJson(jsonString, PayBackConfirmConfig::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            //异常兜底
            PayBackConfirmConfig(
                "还款金额超过2万元时，遇银行卡限额无法还款？",
                20000.00,
                0
            )
        }
    }

    /**
     * 将要还款提示
     */
    private fun createAdvanceDialog(): HcbDialogWithoutFragment {
        // The dialog cannot be cancelled by the user. Continue dismisses it and places the
        // bank-card order. Cancel only dismisses it.
        val builder = HcbDialogWithoutFragment.Builder(this)
        builder.setTitle(R.string.title_repayment_tips)
        builder.setMessage(_tipsMessage)
        builder.setPositiveButton(
            R.string.keep_going_action
        ) { dialog, _ ->
            dialog.dismiss()
            requestRepayByBank()
        }
        builder.setNegativeButton(
            R.string.cancel
        ) { dialog, _ -> dialog.dismiss() }
        builder.setCancelable(false)
        return builder.create().setSinglePositiveButton()
    }
}
