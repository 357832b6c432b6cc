package com.solnorix.plugin.loan.liveness.mode;

/**
 * The real-name data the face check compares against.
 */
public class LivenessIdentity {
    public String name;
    public String idNo;
}
