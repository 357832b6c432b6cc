/*
 * Looks up and runs a static method by class name through reflection, returning its result, or
 * null when lookup or invocation throws.
 */
package com.solnorix.plugin.loan.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.lang.reflect.Method;

public final class ReflectUtils {

    public static Object invokeStaticMethod(String statueClassName, String methodName, Class<?>[] argsTypes, Object... args) {
        AppMethodBeat.i(4498);
        AppMethodBeat.i(671026);

        try {
            Class<?> clz = Class.forName(statueClassName);
            if (clz != null) {
                // getDeclaredMethod sees only methods declared on that class, not inherited ones.
                // setAccessible lets private ones run, and the null receiver in invoke requires a
                // static method.
                Method method = clz.getDeclaredMethod(methodName, argsTypes);
                if (method != null) {
                    method.setAccessible(true);
                    Object result = method.invoke(null, args);
                    AppMethodBeat.o(671026);
                    AppMethodBeat.o(4498);
                    return result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppMethodBeat.o(671026);
        AppMethodBeat.o(4498);
        return null;
    }
}
