package com.solnorix.plugin.loan.http.hcb;

/**
 * 页面销毁时发出：该页面（以 Context 的 hashCode 标识）未完成的请求不再回调
 */
public class TaskEvent {
    public final int contextHash;

    public TaskEvent(int contextHash) {
        this.contextHash = contextHash;
    }
}
