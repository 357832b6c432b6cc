package com.solnorix.plugin.loan.apply.promotelimit.mode

/**
 * Reply of /app/user/change-limit/submit-task.
 */
class GetPromoteLimitResult {
    var status: String? = null
    var failDesc: String? = null
    var limit: String? = null
}
