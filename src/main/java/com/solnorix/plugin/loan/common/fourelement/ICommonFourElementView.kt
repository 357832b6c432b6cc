package com.solnorix.plugin.loan.common.fourelement

import com.solnorix.plugin.loan.base.inter.ActivityHost

/**
 * 四要素实现银行卡变更
 */
interface ICommonFourElementView : ActivityHost {

    /**
     * 业务类型
     */
    fun getType(): String?

    /**
     * 更新View
     */
    fun updateView(fourElement: FourElement)

    /**
     * count down start
     */
    fun onTimeStart()

    /**
     * count down tick
     */
    fun onTimeTick(time: Int)

    /**
     * count down finish
     */
    fun onTimeFinish()

    /**
     * 验证四要素成功
     */
    fun submitSuccess(navigateUri: String?)

    /**
     * Takes no navigation URI, unlike submitSuccess; the activity in this package just finishes
     * when this is called.
     */
    fun syncLoanAccountOk()

    /**
     * 验证码发送成功
     */
    fun sendIdentifyCodeSuccess()
}
