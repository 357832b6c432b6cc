package com.solnorix.plugin.loan.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lorvonix.lib.tracker.service.TrackRecorder;
import com.solnorix.host.standin.StandInHost;
import com.solnorix.plugin.loan.cache.DataPref;
import com.solnorix.plugin.loan.debit.DebitListActivity;
import com.solnorix.plugin.loan.testing.LoanTesting;
import com.solnorix.plugin.loan.utils.LoanRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Page tracking and monitoring (stand-in tracker records the events), spm passing, loading
 * timeouts.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    private static final String LIST = "/app/asset-contract/user-contract-list";

    @Before
    public void setUp() {
        LoanTesting.backend().reply(LIST, "{\"status\":0,\"data\":[]}");
    }

    /** Recorded events as "kind name value", with the event kept for params. */
    private static List<String> seen(String kind, String name) {
        List<String> out = new ArrayList<>();
        for (TrackRecorder.Event e : TrackRecorder.events()) {
            if (e.kind.equals(kind) && (name == null || name.equals(e.name))) {
                out.add(e.value);
            }
        }
        return out;
    }

    private static TrackRecorder.Event find(String kind, String name, String value) {
        for (TrackRecorder.Event e : TrackRecorder.events()) {
            if (e.kind.equals(kind) && e.name.equals(name) && e.value.equals(value)) {
                return e;
            }
        }
        throw new AssertionError(kind + " " + name + " " + value + " not in " + TrackRecorder.events());
    }

    @Test
    public void openedPageIsMonitoredAndTrackedWithCommonParams() {
        TrackRecorder.clear();
        LoanTesting.openRoute("ymm://loan/loan_debit_list?_trackLabel_=home_banner");

        TrackRecorder.Event page = find("monitor", "plugin_loan_page", "DebitListActivity");
        assertEquals("loan_myIou", page.params.get(DebitListActivity.class.getName()));
        TrackRecorder.Event source = find("tap", "loan_myIou", "home_banner");
        assertEquals("loan", source.module);
        assertEquals("1.99.21", source.params.get("plugin_version"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), source.params.get("host_pkg"));
        assertEquals("1.99.21", find("exposure", "loan_myIou", "exposure_loan_myIou").params.get("plugin_version"));
    }

    @Test
    public void startupIsReportedEveryTimeAndInstallOncePerVersion() {
        List<String> atStart = seen("monitor", "plugin_loan_start");
        assertEquals("[start, install]", atStart.subList(atStart.size() - 2, atStart.size()).toString());

        Application app = RuntimeEnvironment.getApplication();
        StandInHost.setHostVersion("8.2.0");
        TrackRecorder.clear();
        MonitorReporter.reportStartup(app);
        assertEquals("[start]", seen("monitor", "plugin_loan_start").toString());
        assertEquals("8.2.0", TrackRecorder.events().get(0).params.get("host"));
        assertEquals("1.99.21", TrackRecorder.events().get(0).params.get("version"));

        DataPref.getPref(app).putString("version", "1.99.20");
        TrackRecorder.clear();
        MonitorReporter.reportStartup(app);
        assertEquals("[start, install]", seen("monitor", "plugin_loan_start").toString());
    }

    @Test
    public void spmOfTheUrlReachesTheNextPage() {
        Application app = RuntimeEnvironment.getApplication();
        TrackRecorder.clear();
        assertTrue(LoanRouter.routeUri(app, "ymm://loan/loan_debit_list?amh-refer-spm=loan_home..banner").isSuccessful());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("loan_home..banner", next.getStringExtra("amh-refer-spm"));
        assertEquals("[]", seen("log", null).toString());

        assertTrue(LoanRouter.routeUri(app, "ymm://loan/loan_debit_list").isSuccessful());
        assertNull(shadowOf(app).getNextStartedActivity().getStringExtra("amh-refer-spm"));
        assertEquals("[Tracker: ymm://loan/loan_debit_list缺少spm]", seen("log", "WARNING").toString());
    }

    @Test
    public void loadingStillOpenIsReportedAt5And10And15Seconds() {
        DebitListActivity page = LoanTesting.openRoute("ymm://loan/loan_debit_list");
        LoanTesting.awaitHttp();
        TrackRecorder.clear();
        page.showProgressDialog();
        String[] expected = {"[loadingTimeout_info]", "[loadingTimeout_info, loadingTimeout_warning]",
                "[loadingTimeout_info, loadingTimeout_warning, loadingTimeout_error]"};
        for (String reports : expected) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(reports, seen("monitor", "loan").toString());
        }
        TrackRecorder.Event error = find("monitor", "loan", "loadingTimeout_error");
        assertNotNull(error.metric);
        assertTrue(String.valueOf(error.params.get("stacks")).startsWith("["));
        assertEquals(1, seen("log", "ERROR").size());

        page.dismissProgressDialog();
        TrackRecorder.clear();
        page.showProgressDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        page.dismissProgressDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("[]", seen("monitor", "loan").toString());
    }
}
