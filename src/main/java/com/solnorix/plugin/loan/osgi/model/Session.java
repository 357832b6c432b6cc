package com.solnorix.plugin.loan.osgi.model;

/**
 * 宿主登录会话（UserService 方法 1）
 */
public class Session {
    public long sid;
    public String tk;
}
