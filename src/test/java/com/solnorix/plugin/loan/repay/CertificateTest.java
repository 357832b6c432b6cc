package com.solnorix.plugin.loan.repay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnorix.host.standin.StandInLoanBackend;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.repay.certificate.PrintApplyActivity;
import com.solnorix.plugin.loan.repay.certificate.PrintManagementListActivity;
import com.solnorix.plugin.loan.testing.LoanTesting;
import com.solnorix.plugin.loan.view.keyboard.IDCardKeyBoardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Settlement certificate: status, funder list, apply/history, ID verify and download.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificateTest {
    private StandInLoanBackend backend;

    @Before
    public void setUp() {
        backend = LoanTesting.backend();
    }

    private String param(String path, String name) {
        return backend.requests(path).get(0).params.get(name);
    }

    @Test
    public void availableStatusForwardsAndCloses() {
        backend.reply("/app/user/query-paid-status", "{\"status\":0,\"data\":{\"avaliable\":true,"
                + "\"forwardUrl\":\"ymm://loan/loan_settlement_certificate_list\"}}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_settlement_certificate_status");
        LoanTesting.awaitHttp();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PrintManagementListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void funderListOpensHistoryWhichApplies() {
        backend.reply("/app/user/query-funder-loan-status", "{\"status\":0,\"data\":{\"description\":\"D\",\"funderList\":"
                + "[{\"companyName\":\"Bank A\",\"forwardText\":\"Go\",\"forwardUrl\":"
                + "\"ymm://loan/loan_settlement_certificate_history?payerIds=9&businessCodes=B1\"}]}}");
        backend.reply("/app/user/paidoff-certify-list", "{\"status\":0,\"data\":{\"avaliable\":true,\"text\":\"T\","
                + "\"buttonText\":\"Apply\",\"historyList\":[]}}");
        backend.reply("/app/user/apply-paidoff-certify", "{\"status\":0,\"data\":\"submitted\"}");
        Activity list = LoanTesting.openRoute("ymm://loan/loan_settlement_certificate_list");
        LoanTesting.awaitHttp();
        RepaymentPlanTest.layout(list);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals("Bank A", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_company_name)).getText().toString());
        rows.getChildAt(0).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PrintApplyActivity.class.getName(), next.getComponent().getClassName());
        PrintApplyActivity apply = org.robolectric.Robolectric.buildActivity(PrintApplyActivity.class, next).setup().get();
        LoanTesting.awaitHttp();
        assertEquals("9", param("/app/user/paidoff-certify-list", "payerIds"));
        apply.findViewById(R.id.btn_apply_print).performClick();
        LoanTesting.awaitHttp();
        assertEquals("9", param("/app/user/apply-paidoff-certify", "payerIds"));
        assertEquals("B1", param("/app/user/apply-paidoff-certify", "businessCodes"));
    }

    @Test
    public void idVerifySendsSixCharactersAndOpensDownload() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dl.test/c.pdf"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(view, browser);
        backend.reply("/app/user/query-paidoff-certify-url", "{\"status\":0,\"data\":{\"downloadUrl\":\"https://dl.test/c.pdf\"}}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_settlement_certificate_id_verify?id=C1");

        type(activity, "12345X");

        assertEquals("C1", param("/app/user/query-paidoff-certify-url", "id"));
        assertEquals("12345X", param("/app/user/query-paidoff-certify-url", "verifyCode"));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://dl.test/c.pdf", target.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void idVerifyBusinessErrorShownInline() {
        backend.reply("/app/user/query-paidoff-certify-url", "{\"status\":20400148,\"msg\":\"ID does not match\"}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_settlement_certificate_id_verify?id=C1");
        type(activity, "123456");
        assertEquals("ID does not match", ((TextView) activity.findViewById(R.id.tips_error)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    private static void type(Activity activity, String code) {
        IDCardKeyBoardView keyboard = activity.findViewById(R.id.key_board);
        for (char c : code.toCharArray()) {
            keyboard.getKeyListener().onInput(String.valueOf(c));
        }
        shadowOf(Looper.getMainLooper()).idle();
        LoanTesting.awaitHttp();
    }
}
