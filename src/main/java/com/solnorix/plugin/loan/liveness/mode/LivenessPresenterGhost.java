package com.solnorix.plugin.loan.liveness.mode;

import java.io.Serializable;

/**
 * The presenter's state, saved with the page so a recreated page resumes the same check.
 */
public class LivenessPresenterGhost implements Serializable {
    public String funderId;
    public String type;
    public String eventCode;
    public String eventParam;
    public double amount;
    public String loanChannel;
    public int verifyCount;
    public String name;
    public String idNo;
}
