// Stand-in for the plug-in framework's service registry shared by the host and its plug-ins.
// registerService publishes an object annotated @PhantomService under its name; getService(name)
// returns an IService whose call(methodName, args) invokes, by reflection, the method annotated
// @RemoteMethod(name = methodName). Unknown names give null.
package com.solnorix.phantom.communication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CommunicationServiceManager {

    private static final Map<String, IService> SERVICES = new ConcurrentHashMap<>();

    private CommunicationServiceManager() {
    }

    public static void registerService(Object service) {
        PhantomService annotation = service.getClass().getAnnotation(PhantomService.class);
        if (annotation == null) {
            throw new IllegalArgumentException(service.getClass().getName() + " is not annotated @PhantomService");
        }
        SERVICES.put(annotation.name(), new ReflectiveService(service));
    }

    public static IService getService(String name) {
        return name == null ? null : SERVICES.get(name);
    }

    private static final class ReflectiveService implements IService {
        private final Object target;

        ReflectiveService(Object target) {
            this.target = target;
        }

        @Override
        public Object call(String methodName, Object[] args) throws Exception {
            Object[] actual = args == null ? new Object[0] : args;
            for (Method method : target.getClass().getMethods()) {
                RemoteMethod remote = method.getAnnotation(RemoteMethod.class);
                if (remote != null && remote.name().equals(methodName)
                        && method.getParameterTypes().length == actual.length) {
                    try {
                        return method.invoke(target, actual);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof Exception) {
                            throw (Exception) cause;
                        }
                        throw e;
                    }
                }
            }
            throw new NoSuchMethodException("no @RemoteMethod " + methodName + " with "
                    + actual.length + " arguments on " + target.getClass().getName());
        }
    }
}
