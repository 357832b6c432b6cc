package com.solnorix.plugin.loan.testing;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.ActivityThread;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Matrix 0.6.0 AppMethodBeat.i() runs ActivityThreadHacker.hackSysHandlerCallback() on its first call.
 * That reads the static field ActivityThread.sCurrentActivityThread by reflection; Robolectric leaves
 * that field null (it shadows currentActivityThread() instead), so the hook throws a NullPointerException
 * and Matrix's own catch block (e.getCause().toString()) throws a second one out of AppMethodBeat.i().
 * This shadow fills the field with Robolectric's ActivityThread, then runs Matrix's real hook.
 * Registered in robolectric.properties (shadows=..., instrumentedPackages=com.tencent.matrix.trace.hacker).
 */
@Implements(className = "com.tencent.matrix.trace.hacker.ActivityThreadHacker", isInAndroidSdk = false)
public class ShadowActivityThreadHacker {

    @Implementation
    protected static void hackSysHandlerCallback() {
        ReflectionHelpers.setStaticField(ActivityThread.class, "sCurrentActivityThread",
                RuntimeEnvironment.getActivityThread());
        reflector(HackerReflector.class).hackSysHandlerCallback();
    }

    @ForType(className = "com.tencent.matrix.trace.hacker.ActivityThreadHacker")
    interface HackerReflector {
        @Static
        @Direct
        void hackSysHandlerCallback();
    }
}
