/*
 * Finds which host app the plugin runs in by comparing the host context's package name with six
 * fixed package names. Each check reads the package name again, and the composite checks OR the
 * per-app ones.
 */
package com.solnorix.plugin.loan.utils

import com.solnorix.phantom.communication.PhantomUtils
import com.solnorix.utils.AppContextHolder

class PackageRoles {

    companion object {
        /**
         * Maps package name to role label; only getRole reads it, while the is-checks compare
         * strings directly.
         */
        private val packageRoles = HashMap<String, String>().apply {
            put("com.xiwei.logistics", "YMM_DRIVER")
            put("com.solnorix", "HCB_DRIVER")
            put("com.wlqq4consignor", "HCB_CONSIGNOR")
            put("com.xiwei.logistics.consignor", "YMM_CONSIGNOR")
            put("com.amh.shortdistancedriver", "SS_DRIVER")
            put("com.huitouche.android.app", "SS_CONSIGNOR")
        }

        @JvmStatic
        fun getRole() = packageRoles[getHostPackageName()]

        @JvmStatic
        fun isConsignor() = isYmmConsignor() || isHcbConsignor() || isSsConsignor()

        fun isYmmConsignor() = "com.xiwei.logistics.consignor" == getHostPackageName()

        fun isSsConsignor() = "com.huitouche.android.app" == getHostPackageName()

        fun isHcbConsignor() = "com.wlqq4consignor" == getHostPackageName()

        @JvmStatic
        fun isDriver() = isYmmDriver() || isHcbDriver() || isSsDriver()

        fun isSsDriver() = "com.amh.shortdistancedriver" == getHostPackageName()

        fun isYmmDriver() = "com.xiwei.logistics" == getHostPackageName()

        fun isHcbDriver() = "com.solnorix" == getHostPackageName()

        @JvmStatic
        fun isYmm() = isYmmDriver() || isYmmConsignor()

        /**
         * Every role check goes through here, so a host package outside the six listed makes all
         * of them false.
         */
        fun getHostPackageName(): String = PhantomUtils.getHostContext(AppContextHolder.getContext()).packageName
    }

}
