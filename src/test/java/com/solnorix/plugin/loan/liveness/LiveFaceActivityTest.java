package com.solnorix.plugin.loan.liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solnorix.host.standin.StandInHost;
import com.solnorix.host.standin.StandInLoanBackend;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.testing.LoanTesting;
import com.solnorix.plugin.loan.view.MBAgreementsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The face data is submitted; a failure that allows a redo starts the face check again. */
@RunWith(RobolectricTestRunner.class)
public class LiveFaceActivityTest {

    @Test
    public void failedCheckShowsServerTextAndRetries() {
        StandInLoanBackend backend = LoanTesting.backend();
        backend.reply("/app/user/query-liveness-identity", "{\"status\":0,\"data\":{\"name\":\"张三\",\"idNo\":\"110101199001011234\"}}");
        backend.reply("/app/user/submit-liveness-data", "{\"status\":0,\"data\":{\"pass\":false,\"requiredRedo\":true,"
                + "\"failPage\":{\"subTitle\":\"不是本人\",\"text\":\"请本人操作\"}}}");
        StandInHost.setFaceResult("{\"bizToken\":\"T1\",\"dataUrl\":\"D1\"}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_liveness_detection?funderId=F&type=LOAN");
        LoanTesting.awaitHttp();
        ((MBAgreementsView) activity.findViewById(com.solnorix.phantom.plugin.loan.R.id.agreement)).setAgree(true);
        activity.findViewById(R.id.btn_start_live_detection).performClick();
        Intent face = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(face, Activity.RESULT_OK, new Intent().putExtra("result_route", "{\"bizToken\":\"T1\",\"dataUrl\":\"D1\"}"));
        LoanTesting.awaitHttp();
        assertEquals("T1", backend.requests("/app/user/submit-liveness-data").get(0).params.get("bizToken"));
        assertEquals("不是本人", ((TextView) activity.findViewById(R.id.tv_failed_subTitle)).getText().toString());

        activity.findViewById(R.id.tv_try_again).performClick();
        assertEquals(face.getComponent(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent());
    }

    @Test
    public void passedCheckClosesOkThenOpensNextUrl() {
        StandInLoanBackend backend = LoanTesting.backend();
        backend.reply("/app/user/query-liveness-identity", "{\"status\":0,\"data\":{\"name\":\"张三\",\"idNo\":\"110101199001011234\"}}");
        backend.reply("/app/user/submit-liveness-data", "{\"status\":0,\"data\":{\"pass\":true,\"nextUrl\":\"ymm://loan/loan_apply_fail?type=9\"}}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_liveness_detection?funderId=F&type=LOAN");
        LoanTesting.awaitHttp();
        ((MBAgreementsView) activity.findViewById(com.solnorix.phantom.plugin.loan.R.id.agreement)).setAgree(true);
        activity.findViewById(R.id.btn_start_live_detection).performClick();
        Intent face = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(face, Activity.RESULT_OK, new Intent().putExtra("result_route", "{\"bizToken\":\"T2\",\"dataUrl\":\"D2\"}"));
        LoanTesting.awaitHttp();
        assertEquals("F", backend.requests("/app/user/submit-liveness-data").get(0).params.get("funderId"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("com.solnorix.plugin.loan.apply.result.fail.ApplyFailActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
