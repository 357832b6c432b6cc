package com.solnorix.plugin.loan.repay.driver.model

/**
 * 还款头部提示的相关数据
 *
 * @property title 提示文字的标题
 *
 * @property windowTitle window的标题
 *
 * @property windowContent window的内容
 *
 * */
data class RepayHeadTipsModel(var title: String? = null,
                              var windowTitle: String? = null,
                              var windowContent: String? = null)
