/*
 * Builds in-app route strings for the cashier, a web page, loan pages and adding a bank card; only
 * the cashier parameters and the web target are URL-encoded.
 */
package com.solnorix.plugin.loan.utils;

import com.google.gson.JsonObject;

import java.net.URLEncoder;

/**
 * url 生成
 */
public final class UrlBuilder {

    /**
     * 构建收银台url
     *
     * @param outborrowOrderNo 贷款在借款渠道的唯一流水号
     * @param borrowFrom       借款渠道
     */
    public static String buildCashierUrl(String outborrowOrderNo, String borrowFrom) {
        // 构建收银台参数
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("outOrderNo", outborrowOrderNo);
        jsonObject.addProperty("source", borrowFrom);
        // The JSON {"outOrderNo":…,"source":…} is encoded as a single pay_params value;
        // URLEncoder.encode(String) uses the platform default charset.
        return "ymm://wallet/wallet_cashier_console"
                + "?_module_=wallet&pay_params="
                + URLEncoder.encode(jsonObject.toString());
    }

    /**
     * 构建 web element url
     */
    public static String buildWebUrl(String url) {
        // The whole target URL is encoded so its own query stays inside the url parameter.
        return String.format("wlqq://activity/common_web?url=%s", URLEncoder.encode(url));
    }

    /**
     * 构建贷款url
     */
    public static String buildLoanUrl(String link) {
        // The link is inserted as is, without encoding.
        return String.format("ymm://loan/%s", link);
    }

    /**
     * 构建添加银行卡的url
     */
    public static String buildAddBankCardUrl() {
        return "ymm://wallet/wallet_add_bankcard?_module_=wallet";
    }
}
