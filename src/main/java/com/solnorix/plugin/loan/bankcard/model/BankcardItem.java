package com.solnorix.plugin.loan.bankcard.model;

import java.io.Serializable;

/**
 * One row of /app/user/query-my-bank-list. Serializable because the list passes it to the edit
 * screen as the "model" extra.
 */
public class BankcardItem implements Serializable {
    public String title;
    public String detailTitle;
    public String doTitle;
    public boolean isEdit;
    public String bankIconUrl;
}
