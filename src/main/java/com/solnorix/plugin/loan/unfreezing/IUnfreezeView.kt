package com.solnorix.plugin.loan.unfreezing

import com.solnorix.plugin.loan.base.inter.ActivityHost
import com.solnorix.plugin.loan.unfreezing.model.UnfreezeResultModel

interface IUnfreezeView : ActivityHost {
    fun setupView(data: UnfreezeResultModel?)
}
