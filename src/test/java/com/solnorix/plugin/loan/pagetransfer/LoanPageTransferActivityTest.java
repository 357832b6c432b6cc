package com.solnorix.plugin.loan.pagetransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.solnorix.host.standin.StandInLoanBackend;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.apply.fourelements.CheckFourElementsActivity;
import com.solnorix.plugin.loan.dialog.NormalDialog;
import com.solnorix.plugin.loan.record.RepayRecordActivity;
import com.solnorix.plugin.loan.testing.LoanTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoanPageTransferActivityTest {
    private static final String PATH = "/app/activity/page-transfer";
    private static final String ROUTE = "ymm://loan/loan_page_transfer?fromPGN=home&scence=s1&params=p1";

    private StandInLoanBackend backend;

    @Before
    public void setUp() {
        backend = LoanTesting.backend();
    }

    @Test
    public void forwardsAndItsTwoButtonAlertRoutesTheTappedButton() {
        backend.reply(PATH, "{\"status\":0,\"msg\":\"\",\"data\":{\"forwardUrl\":\"ymm://loan/loan_collectinfo_auth\","
                + "\"alert\":{\"title\":\"t\",\"content\":\"go on?\",\"buttons\":["
                + "{\"name\":\"no\",\"url\":\"ymm://loan/loan_collectinfo_auth\"},"
                + "{\"name\":\"yes\",\"url\":\"ymm://loan/wallet_iou_repayment_record\"}]}}}");
        LoanPageTransferActivity activity = LoanTesting.openRoute(ROUTE);
        LoanTesting.awaitHttp();

        Map<String, String> sent = backend.requests(PATH).get(0).params;
        assertEquals("home", sent.get("fromPGN"));
        assertEquals("s1", sent.get("scence"));
        assertEquals("p1", sent.get("params"));
        assertEquals(CheckFourElementsActivity.class.getName(), nextStarted().getComponent().getClassName());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NormalDialog);
        assertEquals("go on?", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.btn_right).performClick();
        LoanTesting.awaitHttp();

        assertEquals(RepayRecordActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failureShowsTheRetryDialogAndRetryRequestsAgain() {
        backend.reply(PATH, "{\"status\":500,\"msg\":\"busy\",\"data\":null}");
        LoanPageTransferActivity activity = LoanTesting.openRoute(ROUTE);
        LoanTesting.awaitHttp();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("busy", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.btn_right).performClick();
        LoanTesting.awaitHttp();

        assertEquals(2, backend.requests(PATH).size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void alertWithoutButtonsClosesThePage() {
        backend.reply(PATH, "{\"status\":0,\"msg\":\"\",\"data\":{\"alert\":{\"title\":\"t\",\"content\":\"c\",\"buttons\":[]}}}");
        LoanPageTransferActivity activity = LoanTesting.openRoute(ROUTE);
        LoanTesting.awaitHttp();

        assertTrue(activity.isFinishing());
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
