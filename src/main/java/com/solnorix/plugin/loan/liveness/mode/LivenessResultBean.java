package com.solnorix.plugin.loan.liveness.mode;

/**
 * Result of submitting the face data: passed (with the next page's uri) or failed (with a
 * fail page and whether the check may be redone).
 */
public class LivenessResultBean {
    public boolean pass;
    public String nextUrl;
    public boolean requiredRedo;
    public FailPage failPage;

    public static class FailPage {
        public String imageUrl;
        public String subTitle;
        public String text;
        public String buttonText;
        public String buttonUrl;
    }
}
