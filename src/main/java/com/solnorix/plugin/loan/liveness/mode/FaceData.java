package com.solnorix.plugin.loan.liveness.mode;

/**
 * The face capture page's result (extra "result_route", JSON).
 */
public class FaceData {
    public String bizToken;
    public String dataUrl;
    public String errorMsg;
    public String errorCode;
}
