package com.solnorix.plugin.loan.common.fourelement

/**
 * Reply of /app/user/fourpage/query-four-element: the four elements, which of them may be edited,
 * whether an SMS code is needed, and the source sent with the code request.
 */
class FourElement {
    var userName: String = ""
    var idcards: String = ""
    var bankCard: String = ""
    var phone: String = ""
    var userNameEditable: Boolean = false
    var idcardsEditable: Boolean = false
    var bankCardEditable: Boolean = false
    var phoneEditable: Boolean = false
    var sendSms: Boolean? = null
    var source: String? = null
}
