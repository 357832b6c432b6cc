/*
 * Reads string values from the "loan" namespace of the config service found through ApiManager,
 * passing the caller's default along.
 */
package com.solnorix.plugin.loan.utils

import com.lorvonix.biz.configcenter.service.MBConfigService
import com.lorvonix.lib.componentcore.ApiManager

object LoanConfig {

    fun getLoanConfig(key: String, defaultValue: String?): String? {
        return ApiManager.getImpl(MBConfigService::class.java).getConfig(
            "loan", key, defaultValue
        )
    }
}
