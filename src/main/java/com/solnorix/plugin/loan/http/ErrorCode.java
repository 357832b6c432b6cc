package com.solnorix.plugin.loan.http;

/**
 * 接口错误码。SESSION_EXPIRED 由请求层发到 EventBus，页面在 onActivityEvent 中处理。
 */
public enum ErrorCode {
    /**
     * The login session is no longer valid; the page sends the user to log in again.
     */
    SESSION_EXPIRED("10401"),
    /**
     * A loan is being synchronised; msg carries the SyncLoanInfo JSON.
     */
    SYNC_LOAN("10409");

    private final String code;

    ErrorCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public boolean is(String code) {
        return this.code.equals(code);
    }
}
