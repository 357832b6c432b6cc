package com.solnorix.plugin.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lorvonix.lib.xavier.XResponse;
import com.solnorix.host.standin.StandInHost;
import com.solnorix.plugin.loan.home.LoanHomeActivity;
import com.solnorix.plugin.loan.utils.LoanRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: PluginLoanApplication, created from the manifest, hands its route table to the
 * host and routes ymm://loan/ uris. The remote getWebDeviceInfo call is in report/RiskReportTest.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void hostRouterServiceHoldsRouteTable() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PluginLoanApplication);
        assertFalse(LoanRouter.getActivityRoutes().isEmpty());
        assertEquals(LoanRouter.getActivityRoutes(), StandInHost.getRegisteredRoutes());
    }

    @Test
    public void routeOpensItsActivityAndUnknownRouteFails() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(LoanRouter.routeUri(app, "ymm://loan/wallet_iou_index").isSuccessful());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoanHomeActivity.class.getName(), started.getComponent().getClassName());

        XResponse response = LoanRouter.routeUri(app, "ymm://loan/no_such_page");
        assertFalse(response.isSuccessful());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
