package com.solnorix.plugin.loan.http.hcb;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求在哪个线程池上发送
 */
public enum Dispatch {
    V2(Executors.newCachedThreadPool());

    private final ExecutorService executor;

    Dispatch(ExecutorService executor) {
        this.executor = executor;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
