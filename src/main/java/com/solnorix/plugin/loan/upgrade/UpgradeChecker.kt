/*
 * Asks the server whether the plugin must upgrade and, if so, opens the host's forced-update
 * screen. checkUpgrade sends the request only in consignor builds. UpgradeCallback receives the
 * reply, isUpdateRequired decides, and showForceUpdateDialog launches the host activity with the
 * version as an int. Request failures are ignored.
 */
package com.solnorix.plugin.loan.upgrade

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import com.solnorix.plugin.loan.http.ResultCallback
import com.solnorix.plugin.loan.http.request.RequestBuilder
import com.solnorix.plugin.loan.updated.UpdateData
import com.solnorix.plugin.loan.utils.PackageHelper

class UpgradeChecker {

    companion object {
        /**
         * 检查升级
         */
        @JvmStatic
        fun checkUpgrade(context: Activity) {
            // Non-consignor builds return before any network request is made.
            if (!PackageHelper.isConsignor()) {
                return
            }
            RequestBuilder<UpdateData>(context)
                .setUrl("/app/user/check-android-need-upgrade")
                .setResultType(UpdateData::class.java)
                .setCallback(UpgradeCallback(context))
                .build()
                .execute()
        }

        /**
         * 判断是否应该执行升级
         */
        private fun isUpdateRequired(data: UpdateData): Boolean {
            try {
                // A non-numeric upgradeVersion becomes null here, which later gives a false
                // result.
                val c = data.upgradeVersion.toFloatOrNull()
                val pair = data.hostMinimumVersion

                //如果没有宿主最低版本信息，不升级；
                if (pair == null) {
                    return false
                }

                //根据当前宿主获取其最低版本要求
                val base: Int? = when {
                    PackageHelper.isWlqq4ConsignorPackage() -> {
                        pair.hcbVersion.toIntOrNull()
                    }

                    PackageHelper.isConsignorPackage() -> {
                        pair.ymmVersion.toIntOrNull()
                    }

                    else -> null
                }

                //如果拉取到的升级版本或宿主最低版本要求为空，则不升级；
                if (c == null || base == null) {
                    return false
                }

                //升级版本需大于此值
                val lowerBound = 19921L

                //宿主versionCode不低于最低版本要求时才升级
                val needUpgrade = lowerBound < c && PackageHelper.getHostVersionCode() >= base

                return needUpgrade
            } catch (e: Exception) {
                return false
            }
        }

        /**
         * 显示升级弹窗，调用Host的界面展示
         */
        fun showForceUpdateDialog(context: Activity, version: Int) {
            Intent().apply {
                component = ComponentName(
                    PackageHelper.getHostPackageName(),
                    "com.solnorix.plugin.sdk.plugincenter.ui.ForceUpdateDialogActivity"
                )
                putExtra("packageName", "com.solnorix.phantom.plugin.loan")
                putExtra("version", version)
            }.takeIf {
                it.resolveActivity(context.packageManager) != null
            }?.let {
                context.startActivity(it)
            }
        }
    }

    //拉取是否升级，拉取回调
    internal class UpgradeCallback(private val activity: Activity) : ResultCallback<UpdateData?> {
        override fun onSuccess(data: UpdateData?) {
            if (data != null && isUpdateRequired(data)) {
                // isUpdateRequired already parsed this value as a float. toInt truncates it, so
                // "19922.7" becomes 19922.
                val update = data.upgradeVersion.toFloat().toInt()
                showForceUpdateDialog(activity, update)
            }
        }

        /**
         * A failed request shows nothing and is not retried.
         */
        override fun onFailure(errCode: String, errMsg: String) {
            // do nothing
        }
    }
}
