/*
 * Holds a set of consent dialogs that ask once before personal data is collected, and remembers
 * each acceptance in shared preferences. Each consent pairs a preference key with the message the
 * dialog shows. The getters expose those pairs so callers can pass them to showAuthDialogIfNeeded,
 * while the ID-card and liveness variants use private keys of their own. A key that reads true,
 * which is the default when it is unset, means the dialog must be shown. Confirming writes false
 * and runs the continuation; declining finishes the host activity.
 */
package com.solnorix.plugin.loan.dialog.authDialog

import android.view.View
import com.solnorix.plugin.loan.base.inter.ActivityHost
import com.solnorix.utils.AppContextHolder
import com.solnorix.utils.io.PreferencesUtils

/**
 * All state and behaviour live in the companion object, so callers never need an instance.
 */
class AuthDialogHelper {

    companion object {

        /**
         * Each key below names a preference boolean that stays true until the user confirms that
         * consent, and the message beside it is the dialog text for that key.
         */
        private var idCardSensitiveAlertPermitKey = "com.solnorix.loan.common.upload.idCard.sensitive.alert.permit"
        private var idCardMessage = "我们收集您的身份证信息，用于个人实名认证。如果您拒绝该项授权，前述功能将无法正常使用。"

        /**
         * Read and written only by isHxAlertNeeded and showHXTenElementDialogIfNeeded.
         */
        private var hxSensitiveAlertPermitKey = "com.solnorix.loan.hx.sensitive.alert.permit"
        private var hxMessage = "我们收集您的活体信息、银行卡信息、手机号，用于个人实名认证及授信申请。如果您拒绝该项授权，前述功能将无法正常使用。"

        private var driverLicenseUploadKey = "com.solnorix.loan.loan_driver_auth_upload_license"
        private var driverLicenseMessage = "我们收集您的行驶证、驾驶证，用于实名认证及授信审批。如果您拒绝该项授权，前述功能将无法正常使用。"

        private var collectInfoUploadKey = "com.solnorix.loan.loan_collectinfo_upload"
        private var idCardPhotoMessage = "我们收集您的身份证照片，用于个人实名认证及授信审批。如果您拒绝该项授权，前述功能将无法正常使用。"

        /**
         * A distinct key means this flow records its consent separately from collectInfoUploadKey,
         * even when the two messages match.
         */
        private var driverIdCardUploadKey = "com.solnorix.loan.loan_driver_auth_upload_idcard"
        private var driverIdCardPhotoMessage = "我们收集您的身份证照片，用于个人实名认证及授信审批。如果您拒绝该项授权，前述功能将无法正常使用。"

        private var reAuthKey = "com.solnorix.loan.loan_re_auth"
        private var reAuthMessage =
                "我们收集您的姓名、身份证照片、银行卡号、手机号，用于个人实名认证及授信审批。如果您拒绝该项授权，前述功能将无法正常使用。"

        private var driverPreAuthKey = "com.solnorix.loan.loan_driver_preauth"
        private var preAuthMessage =
                "我们收集您的姓名、身份证号、银行卡号、手机号，用于个人实名认证及授信审批。如果您拒绝该项授权，前述功能将无法正常使用。"

        private var whiteReAuthKey = "com.solnorix.loan.loan_white_re_auth"
        private var whiteReAuthMessage =
                "我们收集您的姓名、身份证号、银行卡号、手机号，用于个人实名认证及授信审批。如果您拒绝该项授权，前述功能将无法正常使用。"

        private var collectInfoAuthKey = "com.solnorix.loan.loan_collectinfo_auth"
        private var collectInfoAuthMessage =
                "我们收集您的姓名、身份证号、银行卡号、手机号，用于个人实名认证及授信审批。如果您拒绝该项授权，前述功能将无法正常使用。"

        /**
         * These getters come in key and message pairs. Passing a key with another pair's message
         * stores consent under one purpose while showing the text of another.
         */
        fun getDriverLicenseUploadKey(): String {
            return driverLicenseUploadKey
        }

        fun getDriverLicenseMessage(): String {
            return driverLicenseMessage
        }

        fun getCollectInfoUploadKey(): String {
            return collectInfoUploadKey
        }

        fun getIdCardPhotoMessage(): String {
            return idCardPhotoMessage
        }

        fun getDriverIdCardUploadKey(): String {
            return driverIdCardUploadKey
        }

        fun getDriverIdCardPhotoMessage(): String {
            return driverIdCardPhotoMessage
        }

        fun getReAuthKey(): String {
            return reAuthKey
        }

        fun getReAuthMessage(): String {
            return reAuthMessage
        }

        fun getDriverPreAuthKey(): String {
            return driverPreAuthKey
        }

        fun getPreAuthMessage(): String {
            return preAuthMessage
        }

        fun getWhiteReAuthKey(): String {
            return whiteReAuthKey
        }

        fun getWhiteReAuthMessage(): String {
            return whiteReAuthMessage
        }

        fun getCollectInfoAuthKey(): String {
            return collectInfoAuthKey
        }

        fun getCollectInfoAuthMessage(): String {
            return collectInfoAuthMessage
        }

        /**
         * 根据key显示对应弹窗
         */
        fun showAuthDialogIfNeeded(iActivity: ActivityHost, key: String, content: String, next: () -> Unit) {
            // An unset key counts as needed, so a user's first visit always shows the dialog; once
            // the key is stored as false, next runs at once.
            if (!isAlertNeeded(key)) {
                next()
                return
            }
            // If building or showing the dialog throws, the error is only printed and next is not
            // called, so the flow stops silently.
            try {
                AuthDialog(iActivity, content, View.OnClickListener {
                    // Storing false before next means later calls with this key skip the dialog
                    // for this app's preferences.
                    PreferencesUtils.getPreferences(AppContextHolder.getContext()).putBoolean(key, false)
                    next()
                }, View.OnClickListener {
                    // Declining stores nothing, so the same dialog appears again on the next
                    // attempt.
                    iActivity.finish()
                }).show()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * 根据key判断是否需要弹窗
         */
        private fun isAlertNeeded(key: String): Boolean {
            // The default of true is what makes an unseen key trigger the dialog.
            return PreferencesUtils.getPreferences(AppContextHolder.getContext()).getBoolean(key, true)
        }

        /**
         * 判断身份证弹窗是否需要显示
         */
        protected fun isIdCardAlertNeeded(): Boolean {
            // Same lookup as isAlertNeeded but with the fixed ID-card key.
            return PreferencesUtils.getPreferences(AppContextHolder.getContext()).getBoolean(idCardSensitiveAlertPermitKey, true)
        }

        /**
         * 判断活体弹窗是否需要显示
         */
        protected fun isHxAlertNeeded(): Boolean {
            return PreferencesUtils.getPreferences(AppContextHolder.getContext()).getBoolean(hxSensitiveAlertPermitKey, true)
        }

        /**
         * 显示身份证弹窗
         */
        fun showCommonIdCardAuthDialogIfNeeded(iActivity: ActivityHost,
                                               next: () -> Unit) {
            // Follows the same confirm-stores-false and decline-finishes pattern as
            // showAuthDialogIfNeeded, with idCardSensitiveAlertPermitKey fixed.
            if (!isIdCardAlertNeeded()) {
                next()
                return
            }
            try {
                AuthDialog(iActivity, idCardMessage, View.OnClickListener {
                    PreferencesUtils.getPreferences(AppContextHolder.getContext()).putBoolean(idCardSensitiveAlertPermitKey, false)
                    next()
                }, View.OnClickListener {
                    iActivity.finish()
                }).show()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * 显示活体弹窗
         */
        fun showHXTenElementDialogIfNeeded(iActivity: ActivityHost, next: () -> Unit) {
            // Same flow as the ID-card variant, with hxSensitiveAlertPermitKey and hxMessage
            // fixed.
            if (!isHxAlertNeeded()) {
                next()
                return
            }
            try {
                AuthDialog(iActivity, hxMessage,
                        View.OnClickListener {
                            PreferencesUtils.getPreferences(AppContextHolder.getContext()).putBoolean(hxSensitiveAlertPermitKey, false)
                            next()
                        }, View.OnClickListener {
                    iActivity.finish()
                }).show()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

    }

}
