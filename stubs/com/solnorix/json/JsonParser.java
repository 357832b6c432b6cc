// Stand-in for the host framework's JSON parser; hands on to Gson.
package com.solnorix.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class JsonParser {
    private static final JsonParser INSTANCE = new JsonParser();

    private final Gson gson = new Gson();

    private JsonParser() {
    }

    public static JsonParser getInstance() {
        return INSTANCE;
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
