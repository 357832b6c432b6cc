package com.solnorix.plugin.loan.apply.reauth;

/**
 * The card handed to the bind-card page as JSON (route extra "data"). The *Editable flags are 1
 * when the value may be changed.
 */
public class BindCardParams {
    public String bankCard;
    public int bankCardEditable;
    public String phone;
    public int phoneEditable;
    public String bankCardId;
    public String funderId;

    public boolean isBankCardEditable() {
        return bankCardEditable == 1;
    }

    public boolean isPhoneEditable() {
        return phoneEditable == 1;
    }
}
