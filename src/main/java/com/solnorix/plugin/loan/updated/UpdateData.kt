package com.solnorix.plugin.loan.updated

/**
 *
 * 信贷插件升级Model, 需要升级的时候 isNeedUpgrade = true , upgradeVersion 为升级版本
 *
 */
internal data class UpdateData(
        val isNeedUpgrade: Boolean,
        val upgradeVersion: String,
        val hostMinimumVersion: HostMinimumVersion?
)
