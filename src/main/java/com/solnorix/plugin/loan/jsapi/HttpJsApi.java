package com.solnorix.plugin.loan.jsapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mb.lib.bridge.BridgeCallback;
import com.mb.lib.bridge.annotation.BridgeMethod;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.request.LoanRequest;
import com.solnorix.utils.AppContextHolder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * H5 桥：页面的接口请求经插件的请求层（带公共参数）发到贷款后台，结果按后台的
 * {status, msg, data} 交回页面。
 */
public class HttpJsApi {

    /**
     * paramsJson: {"url": "/app/...", "params": {...}}.
     */
    @BridgeMethod(name = "request")
    public void request(String paramsJson, final BridgeCallback callback) {
        JsonObject request = JsonParser.parseString(paramsJson).getAsJsonObject();
        String url = request.get("url").getAsString();
        Map<String, Object> params = new HashMap<>();
        if (request.has("params")) {
            // Values go out as the page wrote them: 1 stays "1", not a parsed 1.0.
            for (Map.Entry<String, JsonElement> entry : request.getAsJsonObject("params").entrySet()) {
                JsonElement value = entry.getValue();
                params.put(entry.getKey(), value.isJsonNull() ? null
                        : value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        new LoanRequest<JsonElement>(AppContextHolder.getContext(), url, params, new ResultCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement result) {
                JsonObject reply = new JsonObject();
                reply.addProperty("status", 0);
                reply.add("data", result);
                callback.onResult(reply.toString());
            }

            @Override
            public void onFailure(String code, String msg) {
                JsonObject reply = new JsonObject();
                try {
                    // A network failure ("ERROR") reaches the page as -1.
                    reply.addProperty("status", "ERROR".equals(code) ? -1 : Integer.parseInt(code));
                } catch (NumberFormatException e) {
                    reply.addProperty("status", code);
                }
                reply.addProperty("msg", msg);
                callback.onResult(reply.toString());
            }
        }) {
            @Override
            protected Type getResultType() {
                return JsonElement.class;
            }
        }.execute();
    }
}
