package com.solnorix.plugin.loan.apply.etc.bean

class AbnormalDeal {
    var deals: List<DealInfo> = emptyList()
}
