// Stand-in for the loan backend (a server that can't be had): a JDK HttpServer on 127.0.0.1 with a
// free port. It answers each path with the reply the run or test gave it (reply(path, json): HTTP 200,
// application/json), any other path with HTTP 404, and records every request it receives (path,
// method, parameters from the query and a form body) so that a test can read them back. It holds no
// answers of its own. The plug-in is pointed at it through PluginEnv's CUSTOM host for "APP_LOAN".
package com.solnorix.host.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInLoanBackend {

    /** One request as it arrived. */
    public static final class Request {
        public final String method;
        public final String path;
        /** Query and form-body parameters (a later value of a name replaces an earlier one). */
        public final Map<String, String> params;
        public final String body;

        Request(String method, String path, Map<String, String> params, String body) {
            this.method = method;
            this.path = path;
            this.params = Collections.unmodifiableMap(params);
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    private final HttpServer server;
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final List<Request> requests = new ArrayList<>();

    private StandInLoanBackend(HttpServer server) {
        this.server = server;
    }

    public static StandInLoanBackend start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        StandInLoanBackend backend = new StandInLoanBackend(server);
        server.createContext("/", backend::handle);
        server.start();
        return backend;
    }

    /** The base URL, e.g. http://127.0.0.1:40123 (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** From now on, path (e.g. "/app/user/info") is answered with this JSON body. */
    public void reply(String path, String json) {
        replies.put(path, json);
    }

    /** Every request received so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests received for path, oldest first. */
    public List<Request> requests(String path) {
        List<Request> result = new ArrayList<>();
        for (Request request : requests()) {
            if (request.path.equals(path)) {
                result.add(request);
            }
        }
        return result;
    }

    /** Forgets the replies given and the requests received. */
    public void clear() {
        replies.clear();
        synchronized (requests) {
            requests.clear();
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String body = read(exchange.getRequestBody());
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body, params);
            }
            synchronized (requests) {
                requests.add(new Request(exchange.getRequestMethod(), path, params, body));
            }
            String reply = replies.get(path);
            byte[] bytes;
            if (reply == null) {
                bytes = ("no reply for " + path).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                exchange.sendResponseHeaders(404, bytes.length);
            } else {
                bytes = reply.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
            }
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }
}
