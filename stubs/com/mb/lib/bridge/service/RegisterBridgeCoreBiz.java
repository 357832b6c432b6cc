// Stand-in for the H5 bridge library's registry of a module's bridge objects. It keeps the bridges
// it is given; invoke(name, paramsJson, callback) calls the method annotated @BridgeMethod(name) of
// one of them, as an H5 page's call would.
package com.mb.lib.bridge.service;

import com.mb.lib.bridge.BridgeCallback;
import com.mb.lib.bridge.annotation.BridgeMethod;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RegisterBridgeCoreBiz {

    private final List<Object> bridges = new CopyOnWriteArrayList<>();

    public void addBridge(Object bridge) {
        bridges.add(bridge);
    }

    /** The bridges added so far, oldest first. */
    public List<Object> getBridges() {
        return new ArrayList<>(bridges);
    }

    /** Calls the bridge method published under name; false if no bridge has one. */
    public boolean invoke(String name, String paramsJson, BridgeCallback callback) throws Exception {
        for (Object bridge : bridges) {
            for (Method method : bridge.getClass().getMethods()) {
                BridgeMethod annotation = method.getAnnotation(BridgeMethod.class);
                if (annotation != null && annotation.name().equals(name)) {
                    try {
                        method.invoke(bridge, paramsJson, callback);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof Exception) {
                            throw (Exception) cause;
                        }
                        throw e;
                    }
                    return true;
                }
            }
        }
        return false;
    }
}
