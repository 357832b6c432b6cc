package com.solnorix.plugin.loan.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.solnorix.deviceinfo.DeviceInfo;
import com.solnorix.host.HostService;
import com.solnorix.host.standin.StandInHost;
import com.solnorix.host.standin.StandInLoanBackend;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.testing.LoanTesting;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The host's device-info call, and the risk upload of a BaseRiskActivity page (the emergency
 * contact page submits after it), complete and after the 45 s timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class RiskReportTest {
    private static final String UPLOAD = "/app/common/collect-device-information-v1";
    private static final String PAGE = "loan_add_emergency_contact";

    private StandInLoanBackend backend;

    @Before
    public void setUp() {
        backend = LoanTesting.backend();
        DeviceInfo.cache.clear();
        StandInHost.setLocation("31.23", "121.47");
        StandInHost.setUser("3", "42", "Zhang");
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** Runs the main looper (with real time passing for the background collectors) until done. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static JSONObject deviceParam(StandInLoanBackend.Request request) throws Exception {
        return new JSONObject(URLDecoder.decode(request.params.get("deviceParam"), "utf-8"));
    }

    @Test
    public void deviceInfoServiceReturnsCollectedFields() throws Exception {
        final AtomicReference<String> reply = new AtomicReference<>();
        CommunicationServiceManager.getService("com.solnorix.phantom.plugin.loan/WebDeviceInfoOsgi")
                .call("getWebDeviceInfo", new Object[]{(HostService.Callback) reply::set});
        waitFor(() -> reply.get() != null);

        String riskInfo = new JSONObject(reply.get()).getString("riskInfo");
        JSONObject info = new JSONObject(URLDecoder.decode(URLDecoder.decode(riskInfo, "utf-8"), "utf-8"));
        assertEquals("31.23", info.getString("lat"));
        assertEquals("121.47", info.getString("lng"));
        assertEquals(Build.MODEL, info.getString("dm"));
        assertEquals(Build.BRAND, info.getString("brand"));
        assertEquals("3_42", info.getString("uid"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), info.getString("packageName"));
        assertNotEquals("_unknown", info.getString("bootTime"));
        assertNotEquals("_unknown", info.getString("language"));
        assertTrue(info.has("userAgent"));
        assertTrue(info.has("accList"));
    }

    private Activity fillEmergencyContact() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity activity = LoanTesting.openRoute("ymm://loan/" + PAGE);
        ((EditText) activity.findViewById(R.id.etName)).setText("李四");
        ((EditText) activity.findViewById(R.id.etPhone)).setText("13800000000");
        ((TextView) activity.findViewById(R.id.relationshipTv)).setText("朋友");
        return activity;
    }

    @Test
    public void riskUploadSendsDeviceFieldsWithPageEvents() throws Exception {
        backend.reply(UPLOAD, "{\"status\":0}");
        Activity activity = fillEmergencyContact();
        activity.findViewById(R.id.addContactBtn).performClick();
        waitFor(() -> !backend.requests(UPLOAD).isEmpty());
        LoanTesting.awaitHttp();

        JSONObject param = deviceParam(backend.requests(UPLOAD).get(0));
        JSONArray pageEvent = new JSONArray(param.getString("pageEvent"));
        assertEquals(PAGE, pageEvent.getJSONObject(0).getString("pageID"));
        assertEquals(PAGE, param.getString("rptScene"));
        // the scene code the page gives (its alias) is sent as logType
        assertEquals(PAGE, param.getString("logType"));
        assertEquals("31.23", param.getString("lat"));
        assertEquals(Build.MODEL, param.getString("dm"));
        assertFalse(param.has("timeOut"));
    }

    @Test
    public void timeoutUploadsWhatWasCollected() throws Exception {
        backend.reply(UPLOAD, "{\"status\":0}");
        Activity activity = fillEmergencyContact();
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        activity.findViewById(R.id.addContactBtn).performClick();
        // The user-agent probe waits for the main thread, which is not run here, so the collection
        // never completes; the other sources register what they collect.
        long end = System.currentTimeMillis() + 10000;
        while (!registered("deviceId") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        clock.advanceTimeBy(45, TimeUnit.SECONDS);
        LoanTesting.awaitHttp();

        List<StandInLoanBackend.Request> uploads = backend.requests(UPLOAD);
        assertEquals(1, uploads.size());
        JSONObject param = deviceParam(uploads.get(0));
        assertEquals("1", param.getString("timeOut"));
        assertEquals(PAGE, param.getString("rptScene"));
        assertTrue(param.has("deviceId"));
        assertTrue(param.has("dm"));
    }

    private static boolean registered(String key) {
        for (List<DeviceInfo> list : DeviceInfo.cache.values()) {
            for (DeviceInfo info : list.toArray(new DeviceInfo[0])) {
                if (key.equals(info.key)) {
                    return true;
                }
            }
        }
        return false;
    }
}
