/*
 * Holds one shared HttpAspect built in the static initializer, and checks whether a task object
 * descends from a class whose simple name is HcbHttpTask. If building the instance throws, the
 * error is kept and getInstance rethrows it as the cause of a NoAspectBoundException, so loading
 * the class itself does not fail. Each AppMethodBeat.i is matched by an AppMethodBeat.o, in
 * reverse order, before every return or throw.
 */
package com.solnorix.plugin.loan.mock;

import com.tencent.matrix.trace.core.AppMethodBeat;

import org.aspectj.lang.NoAspectBoundException;

public class HttpAspect {
    private static Throwable initError;
    public static HttpAspect instance = null;

    static {
        AppMethodBeat.i(5166);
        AppMethodBeat.i(671756);
        try {
            init();
        } catch (Throwable e) {
            initError = e;
        }
        AppMethodBeat.o(671756);
        AppMethodBeat.o(5166);
    }

    public static HttpAspect getInstance() {
        AppMethodBeat.i(5164);
        AppMethodBeat.i(671754);
        if (instance == null) {
            NoAspectBoundException exception = new NoAspectBoundException("com.solnorix.plugin.loan.mock.HttpAspectj", initError);
            AppMethodBeat.o(671754);
            AppMethodBeat.o(5164);
            throw exception;
        } else {
            AppMethodBeat.o(671754);
            AppMethodBeat.o(5164);
            return instance;
        }
    }

    private static void init() {
        AppMethodBeat.i(5165);
        AppMethodBeat.i(671755);
        instance = new HttpAspect();
        AppMethodBeat.o(671755);
        AppMethodBeat.o(5165);
    }

    public Class findHttpTaskClass(Object task) {
        AppMethodBeat.i(5163);
        AppMethodBeat.i(671752);
        Class clazz = task.getClass();

        String superName;
        // Only simple names are compared, so a class named HcbHttpTask in any package matches. For
        // example, for A extends B extends HcbHttpTask the names run A, B, HcbHttpTask and the
        // loop stops there, so the result is that HcbHttpTask class, not A. Without a match the
        // walk ends at Object and the method returns null.
        for(superName = clazz.getSimpleName(); !"Object".equals(superName) && !"HcbHttpTask".equals(superName); superName = clazz.getSimpleName()) {
            clazz = clazz.getSuperclass();
        }

        if (!"HcbHttpTask".equals(superName)) {
            clazz = null;
        }

        AppMethodBeat.o(671752);
        AppMethodBeat.o(5163);
        return clazz;
    }
}
