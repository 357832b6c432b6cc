package com.solnorix.plugin.loan.apply.etc.bean

/**
 * A piece of the agreement text; with a link name it is shown as a link to linkUrl.
 */
class DealInfo {
    var text: String? = null
    var linkName: String? = null
    var linkUrl: String? = null
}
