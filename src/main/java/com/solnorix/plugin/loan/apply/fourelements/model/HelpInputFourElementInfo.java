package com.solnorix.plugin.loan.apply.fourelements.model;

/**
 * Four elements known to the server, used to prefill the form.
 */
public class HelpInputFourElementInfo {
    public String userName;
    public String idcards;
    public String bankCard;
    public String phone;
}
