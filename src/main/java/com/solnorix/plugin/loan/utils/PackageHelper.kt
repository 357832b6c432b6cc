/*
 * Works out which host app the plugin is loaded into by comparing the host package name with fixed
 * package names, and reads that host's version code. Each predicate calls getHostPackageName
 * again, so nothing is cached, and each combined check is an OR of two exact string matches. The
 * @JvmStatic functions can be called as static methods from Java.
 */
package com.solnorix.plugin.loan.utils

import com.solnorix.phantom.communication.PhantomUtils
import com.solnorix.utils.AppContextHolder

class PackageHelper {

    companion object PackageChecker {
        @JvmStatic
        fun isConsignor(): Boolean = isConsignorPackage() || isWlqq4ConsignorPackage()

        fun isConsignorPackage(): Boolean = "com.xiwei.logistics.consignor" == getHostPackageName()

        fun isWlqq4ConsignorPackage(): Boolean = "com.wlqq4consignor" == getHostPackageName()

        @JvmStatic
        fun isLogisticsOrWlqq(): Boolean = isLogisticsPackage() || isWlqqPackage()

        fun isLogisticsPackage(): Boolean = "com.xiwei.logistics" == getHostPackageName()

        fun isWlqqPackage(): Boolean = "com.solnorix" == getHostPackageName()

        @JvmStatic
        fun isLogisticsOrConsignor(): Boolean = isLogisticsPackage() || isConsignorPackage()

        @JvmStatic
        fun isWlqqOrWlqq4Consignor(): Boolean = isWlqqPackage() || isWlqq4ConsignorPackage()

        /**
         * Package name of the host app the plugin runs in.
         */
        fun getHostPackageName(): String {
            return PhantomUtils.getHostContext(AppContextHolder.getContext()).packageName
        }

        fun getHostVersionCode(): Int {
            // Stays 0 when the lookup throws, such as when the package is not found, so callers
            // cannot tell a failure from a real code of 0.
            var versionCode = 0
            try {
                // Uses the PackageManager of the application context but looks up the host's
                // package name.
                val manager = AppContextHolder.getContext().packageManager
                val info = manager.getPackageInfo(getHostPackageName(), 0)
                versionCode = info.versionCode
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return versionCode
        }
    }
}
