/*
 * Builds an in-app web route to the repayment page for the given amount. The web host is chosen by
 * the wallet environment that LoanHostUtils reports, and the page address is URI-encoded as the
 * url parameter of the common_web route.
 */
package com.solnorix.plugin.loan.home.driver

import android.net.Uri
import com.solnorix.host.ConfigurationService
import com.solnorix.plugin.loan.osgi.LoanHostUtils

/**
 * repayAmount goes unescaped into the inner page query, and then the whole page address, amount
 * included, is encoded once.
 */
fun buildRepayUrl(repayAmount: String): String =
    LoanHostUtils.getPluginWalletEnv()?.let {
        // TEST and DEV each get their own host. Any other environment, and a null one through the
        // elvis fallback, get the same production page.
        when (it) {
            ConfigurationService.PluginWalletEnv.TEST -> "wlqq://activity/common_web?url=${
                Uri.encode("https://qastatic.loan.example/microweb/#/mw-loan-h5/virtualAccount/home/index?repayAmount=$repayAmount")
            }"
            ConfigurationService.PluginWalletEnv.DEV -> "wlqq://activity/common_web?url=${
                Uri.encode("https://devstatic.loan.example/microweb/#/mw-loan-h5/virtualAccount/home/index?repayAmount=$repayAmount")
            }"
            else -> "wlqq://activity/common_web?url=${
                Uri.encode("https://static.loan.example/microweb/#/mw-loan-h5/virtualAccount/home/index?repayAmount=$repayAmount")
            }"
        }
    } ?: "wlqq://activity/common_web?url=${
        Uri.encode("https://static.loan.example/microweb/#/mw-loan-h5/virtualAccount/home/index?repayAmount=$repayAmount")
    }"
