package com.solnorix.plugin.loan.hxbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.solnorix.plugin.loan.testing.LoanTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The transfer page goes to the url the backend names and closes; a failure keeps it open. */
@RunWith(RobolectricTestRunner.class)
public class HxFlowTest {

    @Test
    public void transferRoutesToCreditUrl() {
        LoanTesting.backend().reply("/app/user/query-cash-credit-url", "{\"status\":0,\"data\":\"ymm://loan/loan_hxb_agreement\"}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_hxb_auth_status");
        LoanTesting.awaitHttp();
        assertTrue(activity.isFinishing());
        assertEquals("com.solnorix.plugin.loan.hxbank.agreement.HxAgreementActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void transferFailureStays() {
        LoanTesting.backend().reply("/app/user/query-cash-credit-url", "{\"status\":500,\"msg\":\"失败\"}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_hxb_auth_status");
        LoanTesting.awaitHttp();
        assertEquals(false, activity.isFinishing());
    }
}
