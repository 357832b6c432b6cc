/*
 * Derives a channel code from the host app's package, giving an empty string for an unknown host.
 */
package com.solnorix.plugin.loan.utils

class ChannelUtils {
    companion object {
        @JvmStatic
        fun getChannel(): String = when {
            PackageRoles.isYmmConsignor() || PackageRoles.isYmmDriver() -> "YMM"
            PackageRoles.isHcbConsignor() || PackageRoles.isHcbDriver() -> "HCB"
            // Earlier branches already take YMM and HCB drivers, so isDriver only adds SS drivers
            // here.
            PackageRoles.isDriver() || PackageRoles.isSsConsignor() -> "DT"
            else -> ""
        }
    }
}
