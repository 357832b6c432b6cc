// Stand-in for the component library's service locator: getImpl(type) gives the implementation
// registered for an interface (by the stand-in host), or null if there is none.
package com.lorvonix.lib.componentcore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ApiManager {
    private static final Map<Class<?>, Object> IMPLS = new ConcurrentHashMap<>();

    private ApiManager() {
    }

    public static <T> void register(Class<T> type, T impl) {
        IMPLS.put(type, impl);
    }

    public static <T> T getImpl(Class<T> type) {
        return type.cast(IMPLS.get(type));
    }
}
