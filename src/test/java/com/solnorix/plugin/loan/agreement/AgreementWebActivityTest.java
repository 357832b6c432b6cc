package com.solnorix.plugin.loan.agreement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.solnorix.host.standin.StandInLoanBackend;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.testing.LoanTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The agreement page loads the deal url; agreeing posts the deal code. */
@RunWith(RobolectricTestRunner.class)
public class AgreementWebActivityTest {

    @Test
    public void loadsDealUrlAndPostsCodeOnAgree() {
        StandInLoanBackend backend = LoanTesting.backend();
        backend.reply("/app/user/query-deal-info", "{\"status\":0,\"data\":{\"dealCode\":\"D7\",\"dealUrl\":\"http://127.0.0.1/deal\",\"buttonContent\":\"我已阅读\"}}");
        backend.reply("/app/user/post-deal-info", "{\"status\":0,\"data\":{\"indexUrl\":\"ymm://loan/wallet_iou_index\"}}");
        AgreementWebActivity activity = LoanTesting.openRoute("ymm://loan/loan_agreement?accountType=LOAN");
        LoanTesting.awaitHttp();
        ViewGroup container = activity.findViewById(com.solnorix.phantom.plugin.loan.R.id.fl_container);
        assertEquals("http://127.0.0.1/deal", shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl());

        activity.findViewById(R.id.btn_agree).performClick();
        LoanTesting.awaitHttp();
        assertEquals("D7", backend.requests("/app/user/post-deal-info").get(0).params.get("dealCode"));
        assertEquals("LOAN", backend.requests("/app/user/post-deal-info").get(0).params.get("accountType"));
    }

    @Test
    public void loadFailureShowsRetryDialog() {
        LoanTesting.backend().reply("/app/user/query-deal-info", "{\"status\":500,\"msg\":\"失败\"}");
        LoanTesting.openRoute("ymm://loan/loan_agreement?accountType=LOAN");
        LoanTesting.awaitHttp();
        assertEquals(true, ShadowDialog.getLatestDialog() != null);
    }
}
