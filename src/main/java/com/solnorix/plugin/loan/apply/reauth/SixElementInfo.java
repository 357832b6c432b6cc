package com.solnorix.plugin.loan.apply.reauth;

/**
 * Six elements known to the server (/app/user/query-loan-six-element): the four elements with
 * whether each may be edited, and the stored ID photos.
 */
public class SixElementInfo {
    public String userName;
    public boolean userNameEditable;
    public String idcards;
    public boolean idcardsEditable;
    public String bankCard;
    public boolean bankCardEditable;
    public String phone;
    public boolean phoneEditable;
    public boolean sendSms;
    public boolean checkedContract;
    public String frontPicId;
    public String frontPicUrl;
    public String backPicId;
    public String backPicUrl;
}
