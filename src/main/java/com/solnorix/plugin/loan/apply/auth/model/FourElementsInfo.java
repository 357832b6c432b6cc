package com.solnorix.plugin.loan.apply.auth.model;

/**
 * Prefilled four elements. type -1: fill from the wallet real name; 0: name and ID locked;
 * 1: all four locked.
 */
public class FourElementsInfo {
    public String userName;
    public String idcards;
    public String bankCard;
    public String phone;
    public int type;
    public boolean checkedContract;
    public boolean sendSms;
}
