/*
 * Collects an emergency contact (name, phone number and relationship) and submits it. Tapping the
 * pick icon goes through the presenter's permission check and, through PickContactAction, into
 * doPickContact, which launches the system phone picker. onActivityResult then puts the returned
 * two-item list into the name and phone fields. The relationship row opens a bottom sheet built
 * from mRelationship and writes the chosen label into relationshipTv. On confirm, checkSubmitData
 * validates the fields, then uploadRisk reports risk data and, only on success, hands the three
 * field texts to the presenter; toGetPromoteLimitActivity then routes on with request code 288 or
 * finishes.
 */
package com.solnorix.plugin.loan.apply.promotelimit

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.apply.promotelimit.mode.IEmergencyContactView
import com.solnorix.plugin.loan.apply.promotelimit.presenter.EmergencyContactPresenter
import com.solnorix.plugin.loan.base.BaseRiskActivity
import com.solnorix.plugin.loan.dialog.NormalDialog
import com.solnorix.plugin.loan.http.ResultCallback
import com.solnorix.plugin.loan.listener.ViewClickListener
import com.solnorix.plugin.loan.tracking.PageTracker
import com.solnorix.plugin.loan.utils.AppNameHelper
import com.solnorix.plugin.loan.utils.LoanRouter
import com.solnorix.utils.AppContextHolder
import com.solnorix.utils.base.StringUtil
import com.solnorix.wlresources.widget.bottomsheet.BottomSheet
import com.solnorix.wlresources.widget.bottomsheet.BottomSheetListeners
import com.lorvonix.lib.permission.MbPermission
import java.net.URLDecoder

class AddEmergencyContactActivity : BaseRiskActivity(), IEmergencyContactView {
    lateinit var mPresenter: EmergencyContactPresenter

    /**
     * Fixed relationship labels, shown in the bottom sheet in this order. checkSubmitData accepts
     * relationshipTv only when its text equals one of them, so any placeholder text fails
     * validation.
     */
    val mRelationship = listOf("配偶", "亲属", "朋友", "同事")

    /**
     * Recomputed on each read from the launching intent's nextPageUrl extra and URL-decoded; null
     * when the extra is missing.
     */
    var nextPageUrl: String? = null
        get() {
            intent?.getStringExtra("nextPageUrl")?.let {
                return URLDecoder.decode(it)
            }
            return null
        }

    /**
     * Links the picker launch in doPickContact to its result in onActivityResult; 288 is used
     * separately for the next-page route.
     */
    val PICK_CODE = 281

    override fun getLayoutResId(): Int {
        return R.layout.activity_add_emergence_contact
    }

    override fun getPageAlias(): String {
        return "loan_add_emergency_contact"
    }

    /**
     * Creates the presenter first, because the pick and confirm handlers reach it through the
     * lateinit mPresenter, which throws if read before it is assigned.
     */
    override fun initUi(savedInstanceState: Bundle?, intent: Intent?) {
        mPresenter = EmergencyContactPresenter(this)

        findViewById<ImageView>(R.id.selectContact).setOnClickListener(PickContactClickListener(this))

        findViewById<LinearLayout>(R.id.relationLayout).setOnClickListener(RelationshipClickListener(this))

        // The risk upload starts only after every check in checkSubmitData passes.
        findViewById<TextView>(R.id.addContactBtn).setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View?) {
                PageTracker.trackTapSimple(pageAlias, "confirm_btn_click")
                if (checkSubmitData()) {
                    uploadRisk()
                }
            }
        })
    }

    /**
     * Expects at least two entries: index 0 is the name and index 1 the phone number, as passed in
     * from onActivityResult.
     */
    fun updateView(contact: List<String>) {
        findViewById<EditText>(R.id.etName).setText(contact[0])
        findViewById<EditText>(R.id.etPhone).setText(contact[1])
    }

    private class PickContactClickListener(activity: AddEmergencyContactActivity) : View.OnClickListener {
        private val activity: AddEmergencyContactActivity = activity
        override fun onClick(v: View) {
            PageTracker.trackTapSimple(activity.pageAlias, "add_emergency_contact_btn_click")
            // Passes a callback instead of opening the picker directly, so doPickContact runs only
            // if the presenter invokes PickContactAction.
            activity.mPresenter.checkPermission(PickContactAction(this))
        }

        class PickContactAction(private val listener: PickContactClickListener) : Function0<Unit> {
            override fun invoke() {
                pickContact()
            }

            private fun pickContact() {
                listener.activity.doPickContact()
            }
        }
    }

    /**
     * Asks for an item of the phone-number content type so the result points at one specific
     * number. If no installed app can handle the intent, a tip asks the user to type the details,
     * and no activity is started that would fail.
     */
    override fun doPickContact() {
        val intent = Intent()

        // 设置intent的Action属性
        intent.action = Intent.ACTION_PICK

        // 设置intent的Category属性
        intent.addCategory(Intent.CATEGORY_DEFAULT)

        // 设置intent的Data和Type属性
        intent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE

        // 设置弹出联系人类型的请求码
        if (intent.resolveActivity(packageManager) != null) {
            this@AddEmergencyContactActivity.startActivityForResult(intent, PICK_CODE)
        } else {
            showTips("无法选择联系人，请手动输入联系人信息")
        }
    }

    /**
     * Offers to open this app's system settings page. The left button does nothing, and any
     * exception thrown while showing the dialog is caught and printed instead of propagating.
     */
    override fun goSettingPermission() {
        val alertDialog: NormalDialog = NormalDialog.Builder(this)
            .setTitle(R.string.tip_dialog_title)
            .setMessage(
                AppContextHolder.getContext().getString(
                    R.string.new_permission_tip_for_loan,
                    AppNameHelper.getAppName(this)
                )
            )
            .setLeftButtonText(R.string.label_refuse_authorization)
            .setRightButtonText(R.string.go_to_settings)
            .setCallback(object : NormalDialog.Callback {
                override fun onRightClick() {
                    // Build intent that links to the app details page in settings.
                    val intent =
                        Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // Set the data URI to have a "package" scheme. That way, the settings
                    // activity knows which app we're working with.
                    intent.data = Uri.fromParts("package", packageName, null)
                    // Settings is started as a new task, outside this activity's stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }

                override fun onLeftClick() {}
            }).build()
        try {
            alertDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With a non-empty decoded nextPageUrl, routes there with request code 288, and
     * onActivityResult then finishes this screen for any result code. With no URL it finishes at
     * once.
     */
    override fun toGetPromoteLimitActivity() {
        if (StringUtil.isNotEmpty(nextPageUrl)) {
            LoanRouter.startRouteForResultQuietly(this, nextPageUrl!!, 288)
        } else {
            finish()
        }
    }


    /**
     * Checks run in order and stop at the first failure with a toast: name non-empty, phone
     * non-empty, phone exactly 11 characters starting with 1, a listed relationship, and
     * READ_CONTACTS already granted. Example: 13800138000 passes the phone check, while 2380013800
     * fails on both length and prefix.
     */
    fun checkSubmitData(): Boolean {
        val name = findViewById<EditText>(R.id.etName)
        if (StringUtil.isEmpty(name.getText())) {
            showToast("姓名不能为空")
            return false
        }
        val phone = findViewById<EditText>(R.id.etPhone)
        if (StringUtil.isEmpty(phone.getText())) {
            showToast("手机号不能为空")
            return false
        }

        // The number passes only if it is exactly 11 characters long and starts with "1".
        if (!findViewById<EditText>(R.id.etPhone).getText().startsWith("1") || findViewById<EditText>(R.id.etPhone).getText().length != 11) {
            showToast("请输入正确的11位手机号")
            return false
        }

        // 一定要选择关系
        val relationship = findViewById<TextView>(R.id.relationshipTv)
        if (!mRelationship.contains(relationship.getText())) {
            showToast("请选择紧急联系人与您的关系")
            return false
        }

        // checkWithOutRequest only tests whether the permission is granted. If it is missing, the
        // presenter's check runs with a null callback, so no picker follows and submission waits
        // for the next tap.
        if (!MbPermission.checkWithOutRequest(this, Manifest.permission.READ_CONTACTS)) {
            mPresenter.checkPermission(null)
            return false
        }

        return true
    }

    private class RelationshipClickListener(activity: AddEmergencyContactActivity) : View.OnClickListener {
        private val activity: AddEmergencyContactActivity = activity
        override fun onClick(v: View) {
            // Builds a fresh item list and bottom sheet on every tap. The select listener gets
            // this same list, so a position maps back to the label that was shown.
            val items = ArrayList<RelationshipItem>()
            for (i in activity.mRelationship) {
                items.add(RelationshipItem(i))
            }

            val bottomSheetBuilder: BottomSheet<RelationshipItem> = BottomSheet<RelationshipItem>()
            bottomSheetBuilder.setItems(items, RelationshipSelectListener(bottomSheetBuilder, this, items)).setTitle("联系人与你的关系")
            bottomSheetBuilder.show(activity)
        }

        private class RelationshipSelectListener(
            private val builder: BottomSheet<RelationshipItem>,
            private val listener: RelationshipClickListener,
            private val items: ArrayList<RelationshipItem>
        ) : BottomSheetListeners.OnItemClickListener {
            /**
             * Writes the chosen label and a new text colour into relationshipTv, then dismisses
             * the sheet. An out-of-range position or any other exception is printed and leaves the
             * sheet open.
             */
            override fun onItemClick(position: Int) {
                try {
                    listener.activity.findViewById<TextView>(R.id.relationshipTv).setText(items[position].getDesc())
                    listener.activity.findViewById<TextView>(R.id.relationshipTv)
                        .setTextColor(listener.activity.getResources().getColor(R.color.color_33))
                    builder.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * A picker result is used only with RESULT_OK and PICK_CODE. A null list or any size other
     * than 2 shows a toast asking for an 11-digit number. Request code 288 finishes regardless of
     * result code, and cancelled picks are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        if (resultCode == RESULT_OK && requestCode == PICK_CODE) {
            val contracts = mPresenter.getContactsFromIntent(intent)
            if (contracts != null && contracts.size == 2) {
                updateView(contracts)
            } else {
                showToast("请选择11位手机号作为紧急联系人号码")
            }
        } else if (requestCode == 288) {
            finish()
        }
    }

    /**
     * Shows progress before the risk report. On failure the dialog is dismissed here; on success
     * it stays up while the presenter submits the current field texts.
     */
    private fun uploadRisk() {
        showProgressDialog()
        reportRiskData(object : ResultCallback<Void> {
            override fun onSuccess(o: Void?) {
                mPresenter.submitEmergencyContact(
                    findViewById<EditText>(R.id.etName).getText().toString(),
                    findViewById<EditText>(R.id.etPhone).getText().toString(),
                    findViewById<TextView>(R.id.relationshipTv).getText().toString()
                )
            }

            override fun onFailure(
                code: String?,
                message: String?
            ) {
                dismissProgressDialog()
                showToast(message)
            }
        }, pageAlias)
    }

    /**
     * Wraps one label for the bottom sheet; getTitle, getDesc and getText all return the same
     * string.
     */
    class RelationshipItem(private val desc: String) : BottomSheet.BottomSheetOption {
        override fun getTitle(): CharSequence {
            return getText()
        }

        fun getDesc(): String {
            return desc
        }

        fun getText(): String {
            return desc
        }
    }
}
