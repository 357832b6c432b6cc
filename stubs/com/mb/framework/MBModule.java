// Stand-in for the host framework's module registry. register(app, name) makes a module known under
// its name; of(name) gives it back (made on first use if nobody registered it). A module hands out
// its core services (getCoreBiz, one instance per class, made with the class's no-arg constructor)
// and its tracker.
package com.mb.framework;

import android.app.Application;

import com.lorvonix.lib.tracker.service.tracker.ModuleTracker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MBModule {

    private static final Map<String, MBModule> MODULES = new ConcurrentHashMap<>();

    private final String name;
    private final Map<Class<?>, Object> coreBiz = new ConcurrentHashMap<>();
    private final ModuleTracker tracker;

    private MBModule(String name) {
        this.name = name;
        this.tracker = new ModuleTracker(name);
    }

    public static MBModule register(Application application, String name) {
        MBModule module = new MBModule(name);
        MODULES.put(name, module);
        return module;
    }

    public static MBModule of(String name) {
        MBModule module = MODULES.get(name);
        if (module == null) {
            module = new MBModule(name);
            MODULES.put(name, module);
        }
        return module;
    }

    public String getName() {
        return name;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getCoreBiz(Class<T> type) {
        Object biz = coreBiz.get(type);
        if (biz == null) {
            try {
                biz = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make " + type.getName(), e);
            }
            coreBiz.put(type, biz);
        }
        return (T) biz;
    }

    public ModuleTracker tracker() {
        return tracker;
    }
}
