package com.solnorix.plugin.loan.borrow.model

/**
 * Description 借款人预校验
 */
data class BorrowPreVerification(
    val errorMsg: String,
    val forwardUrl: String,
    val resultType: ResultType
)
