package com.solnorix.plugin.loan.osgi.model;

/**
 * 宿主用户信息（UserService 方法 2）
 */
public class UserInfo {
    public String domainId;
    public String userId;
}
