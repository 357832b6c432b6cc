package com.solnorix.plugin.loan.repay.bill.model;

import com.solnorix.plugin.loan.type.ActionType;

/**
 * Reply of request-order-no: the cashier order, or a page to open instead.
 */
public class OrderNoInfo {
    public String orderNo;
    public String source;
    public String forwardUrl;
    // "SUCCESS" when the account already paid the order
    public String accountStatus;
    private String actionType;

    public ActionType getActionType() {
        return ActionType.parse(actionType);
    }
}
