package com.solnorix.plugin.loan.borrow.model

/**
 * Kind of a borrower pre-verification result (BorrowPreVerification.resultType). Its values served
 * the borrow screen, which is not in the tree; none is known here, so Gson leaves the field null.
 */
enum class ResultType
