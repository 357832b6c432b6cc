package com.solnorix.plugin.loan.http.hcb;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnorix.host.client.utils.GsonUtils;
import com.solnorix.plugin.loan.http.ErrorCode;
import com.solnorix.plugin.loan.http.LoanHost;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口请求：把参数发到 host + path，解析返回的 {status, msg, data}，在主线程回调。
 * <p>
 * 页面销毁时发出的 {@link TaskEvent} 会丢弃该页面尚未回调的请求。
 */
public class HcbRequest<T> {

    private static final String TAG = "HcbRequest";
    private static final String CODE_NETWORK = "ERROR";
    private static final String CODE_PARSE = "-2";

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Requests not yet answered, keyed by the hash of the context they were built with.
     */
    private static final Map<Integer, List<HcbRequest<?>>> pendingTasks = new HashMap<>();

    static {
        EventBus.getDefault().register(new TaskSubscriber());
    }

    private final Context context;
    private final LoanHost host;
    private final String path;
    private final Dispatch dispatch;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final boolean post;
    private final boolean handleError;
    private final boolean mainThread;
    private final boolean jsonBody;
    private final boolean sync;
    private final ResultCallback<T> callback;
    private volatile boolean cancelled;

    /**
     * @param post        POST (true) or GET with the params in the query (false)
     * @param handleError post {@link ErrorCode#SESSION_EXPIRED} on EventBus for the page to handle
     * @param mainThread  call back on the main thread (true) or on the sending thread (false)
     * @param jsonBody    send the params as a JSON body instead of a form
     * @param sync        send on the calling thread instead of the dispatch's threads
     */
    public HcbRequest(Context context, LoanHost host, String path, Dispatch dispatch,
                      Map<String, Object> params, boolean post, boolean handleError,
                      boolean mainThread, boolean jsonBody, boolean sync, ResultCallback<T> callback) {
        this.context = context;
        this.host = host;
        this.path = path;
        this.dispatch = dispatch;
        if (params != null) {
            this.params.putAll(params);
        }
        this.post = post;
        this.handleError = handleError;
        this.mainThread = mainThread;
        this.jsonBody = jsonBody;
        this.sync = sync;
        this.callback = callback;
    }

    public void addParam(String key, Object value) {
        params.put(key, value);
    }

    /**
     * Type that data is converted to; Void gives a null result.
     */
    protected Type getResultType() {
        return Void.class;
    }

    public void execute() {
        final int key = context == null ? 0 : context.hashCode();
        synchronized (pendingTasks) {
            List<HcbRequest<?>> tasks = pendingTasks.get(key);
            if (tasks == null) {
                tasks = new ArrayList<>();
                pendingTasks.put(key, tasks);
            }
            tasks.add(this);
        }
        Runnable send = new Runnable() {
            @Override
            public void run() {
                send(key);
            }
        };
        if (sync) {
            send.run();
        } else {
            dispatch.getExecutor().execute(send);
        }
    }

    private void send(int key) {
        String code = null;
        String msg = null;
        T result = null;
        String reply;
        try {
            reply = request(host.getHost() + path);
        } catch (Exception e) {
            LogUtil.logDebugThrowable(TAG, e);
            deliver(key, CODE_NETWORK, "网络异常，请稍后重试", null);
            return;
        }
        try {
            JsonObject envelope = JsonParser.parseString(reply).getAsJsonObject();
            int status = envelope.get("status").getAsInt();
            JsonElement msgElement = envelope.get("msg");
            msg = msgElement == null || msgElement.isJsonNull() ? null : msgElement.getAsString();
            if (status == 0) {
                result = GsonUtils.fromJson(dataText(envelope.get("data")), getResultType());
            } else {
                code = String.valueOf(status);
            }
        } catch (Exception e) {
            LogUtil.logDebugThrowable(TAG, e);
            code = CODE_PARSE;
            msg = "数据解析异常";
        }
        if (code != null && handleError && ErrorCode.SESSION_EXPIRED.is(code)) {
            EventBus.getDefault().post(ErrorCode.SESSION_EXPIRED);
        }
        deliver(key, code, msg, result);
    }

    /**
     * data may be JSON itself or a JSON string that holds the JSON.
     */
    private static String dataText(JsonElement data) {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        if (data.isJsonPrimitive() && data.getAsJsonPrimitive().isString()) {
            return data.getAsString();
        }
        return data.toString();
    }

    private String request(String url) throws Exception {
        String body = jsonBody ? GsonUtils.toJson(params) : formBody();
        HttpURLConnection connection;
        if (post) {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", jsonBody
                    ? "application/json; charset=UTF-8"
                    : "application/x-www-form-urlencoded; charset=UTF-8");
        } else {
            connection = (HttpURLConnection) new URL(url + (url.contains("?") ? "&" : "?") + formBody()).openConnection();
        }
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            if (post) {
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int httpCode = connection.getResponseCode();
            if (httpCode != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + httpCode + " " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private String formBody() throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    private void deliver(final int key, final String code, final String msg, final T result) {
        Runnable answer = new Runnable() {
            @Override
            public void run() {
                synchronized (pendingTasks) {
                    List<HcbRequest<?>> tasks = pendingTasks.get(key);
                    if (tasks != null) {
                        tasks.remove(HcbRequest.this);
                        if (tasks.isEmpty()) {
                            pendingTasks.remove(key);
                        }
                    }
                }
                if (cancelled || callback == null) {
                    return;
                }
                if (code == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(code, msg);
                }
            }
        };
        if (mainThread) {
            mainHandler.post(answer);
        } else {
            answer.run();
        }
    }

    /**
     * Whether some request sent has not had its answer handled yet.
     */
    public static boolean hasPendingTasks() {
        synchronized (pendingTasks) {
            return !pendingTasks.isEmpty();
        }
    }

    /**
     * Drops the pending requests of the page that posted the event.
     */
    public static class TaskSubscriber {
        @Subscribe
        public void onTaskEvent(TaskEvent event) {
            synchronized (pendingTasks) {
                List<HcbRequest<?>> tasks = pendingTasks.remove(event.contextHash);
                if (tasks != null) {
                    for (HcbRequest<?> task : tasks) {
                        task.cancelled = true;
                    }
                }
            }
        }
    }
}
