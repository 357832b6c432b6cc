// Stand-in for the host framework's JSON helper; the same Gson-backed parser as JsonParser.
package com.solnorix.json;

public final class JsonHelper {
    private JsonHelper() {
    }

    public static JsonParser getInstance() {
        return JsonParser.getInstance();
    }
}
