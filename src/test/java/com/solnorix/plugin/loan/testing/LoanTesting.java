package com.solnorix.plugin.loan.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvonix.lib.xavier.XResponse;
import com.solnorix.host.standin.StandInLoanBackend;
import com.solnorix.plugin.loan.http.LoanHost;
import com.solnorix.plugin.loan.http.PluginEnv;
import com.solnorix.plugin.loan.http.hcb.HcbRequest;
import com.solnorix.plugin.loan.utils.LoanRouter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

/**
 * What a test of the plug-in needs after the start (the stand-in host is installed by LoanTestPlugin
 * before the application is created; give it data with StandInHost's setters):
 * {@link #backend()} the stand-in loan backend, which the plug-in reaches through PluginEnv's CUSTOM
 * host for APP_LOAN, as the environment screen sets it; {@link #openRoute} opens a route through
 * LoanRouter and returns the started screen; {@link #awaitHttp} waits for the background requests
 * and their callbacks on the main thread.
 */
public final class LoanTesting {

    private static StandInLoanBackend backend;

    private LoanTesting() {
    }

    /**
     * The backend, with no replies and no requests yet, and the plug-in pointed at it.
     */
    public static synchronized StandInLoanBackend backend() {
        try {
            if (backend == null) {
                backend = StandInLoanBackend.start();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        backend.clear();
        PluginEnv.setEnv(PluginEnv.Env.CUSTOM);
        PluginEnv.setCustomHostMap(Collections.singletonMap(LoanHost.APPLOAN.getType(), backend.url()));
        return backend;
    }

    /**
     * Opens uri through LoanRouter and creates (setup: create, start, resume) the Activity it started.
     */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A openRoute(String uri) {
        Application app = RuntimeEnvironment.getApplication();
        XResponse response = LoanRouter.routeUri(app, uri);
        assertTrue("route failed: " + response, response.isSuccessful());
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
            A activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits (up to 10 s) until every request sent has been answered and its callback has run.
     */
    public static void awaitHttp() {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (HcbRequest.hasPendingTasks() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The first TextView under view (itself included) that shows text, or null.
     */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * For list screens: runs the pull animations (on the main looper's clock), waits for the requests,
     * then runs what their callbacks started.
     */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        awaitHttp();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The rows of list's adapter, less its headers and footers.
     */
    public static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * The text of the TextView id on activity.
     */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
