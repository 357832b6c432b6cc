/*
 * Chooses the title bar layout, back arrow drawable and title tag from the host package. For
 * layout and arrow, the consignor or logistics host gets the ymm_ resources and any other host,
 * including an unknown one, gets the plain ones.
 */
package com.solnorix.plugin.loan.utils

import com.solnorix.plugin.loan.R

class TitleBarResources {

    companion object TitleBarResolver {
        /**
         * E.g. host "com.xiwei.logistics" gives ymm_view_title_bar, while "com.solnorix" gives
         * view_title_bar.
         */
        @JvmStatic
        fun getLayoutRes() = if (PackageHelper.isConsignorPackage() || PackageHelper.isLogisticsPackage()) {
            R.layout.ymm_view_title_bar
        } else {
            R.layout.view_title_bar
        }

        /**
         * Uses the same test as getLayoutRes, so the arrow always matches the chosen layout.
         */
        @JvmStatic
        fun getBackArrowRes() = if (PackageHelper.isConsignorPackage() || PackageHelper.isLogisticsPackage()) {
            R.drawable.ymm_ic_title_bar_back_arrow
        } else {
            R.drawable.ic_title_bar_back_arrow
        }

        /**
         * Brand tag of the host app, or an empty string for an unknown host.
         */
        @JvmStatic
        fun getTitleText() = if (PackageHelper.isConsignorPackage() || PackageHelper.isLogisticsPackage()) {
            "YMM"
        } else if (PackageHelper.isWlqq4ConsignorPackage() || PackageHelper.isWlqqPackage()) {
            "HCB"
        } else {
            ""
        }
    }
}
