package com.solnorix.plugin.loan.repay;

import static com.solnorix.plugin.loan.testing.LoanTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvonix.lib.xavier.XResponse;
import com.lorvonix.lib.xavier.XRouterTree;
import com.solnorix.host.standin.StandInLoanBackend;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.home.tab.repay.RepayConfirmActivity;
import com.solnorix.plugin.loan.repay.rollover.RolloverResultActivity;
import com.solnorix.plugin.loan.repay.sign.RepaySignActivity;
import com.solnorix.plugin.loan.testing.LoanTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Repay jobs from their routes: order detail, SMS signing, rollover, repay confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class RepayFlowTest {
    private static final String ORDER = "{\"status\":0,\"data\":{\"goodsDescription\":\"G\",\"totalAmount\":100,"
            + "\"installmentInfos\":[{\"id\":\"I0\",\"status\":\"PAID\"},"
            + "{\"id\":\"I1\",\"installId\":\"T1\",\"status\":\"OVERDUE\",\"amount\":100,\"buttonType\":\"ROLLOVER\"}]}}";

    private final List<Uri> cashier = new ArrayList<>();
    private StandInLoanBackend backend;

    @Before
    public void setUp() {
        backend = LoanTesting.backend();
        // the wallet module is the host's: record what the plug-in asks it to open
        XRouterTree.getBranch("ymm://").addSubRouter("wallet", (context, uri) -> {
            cashier.add(uri);
            return XResponse.failure("wallet");
        });
    }

    private String param(String path, String name) {
        List<StandInLoanBackend.Request> requests = backend.requests(path);
        assertTrue("no request to " + path, !requests.isEmpty());
        return requests.get(requests.size() - 1).params.get(name);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        LoanTesting.awaitHttp();
    }

    @Test
    public void orderDetailRepaysCurrentInstallmentThroughCashier() {
        backend.reply("/app/repay/repay-project-info", ORDER);
        backend.reply("/app/repay/query-bank-card-list", "{\"status\":0,\"data\":{}}");
        backend.reply("/customized/apply/sign-apply", "{\"status\":0,\"data\":{\"isSms\":0}}");
        backend.reply("/app/repay/request-order-no", "{\"status\":0,\"data\":{\"orderNo\":\"O1\",\"source\":\"S1\"}}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_order_detail?loanProjNo=P1");
        LoanTesting.awaitHttp();
        assertEquals("P1", param("/app/repay/repay-project-info", "loanProjNo"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_rollover).getVisibility());

        click(activity, R.id.btn_repay);

        assertEquals("P1", param("/app/repay/request-order-no", "loanProjNo"));
        assertEquals("I1", param("/app/repay/request-order-no", "installIds"));
        assertTrue(cashier.get(0).getQueryParameter("pay_params").contains("O1"));
    }

    @Test
    public void unsignedAutoDebitCardGoesThroughBindCardThenRepays() {
        backend.reply("/app/repay/repay-project-info", ORDER);
        backend.reply("/app/repay/query-bank-card-list", "{\"status\":0,\"data\":{\"funderId\":\"F1\","
                + "\"bankCardList\":[{\"bankCardId\":\"C1\",\"bankCardName\":\"Bank\",\"bankCardNoMask\":\"6222**01\"}]}}");
        backend.reply("/app/repay/judge-bankcard-auth", "{\"status\":0,\"data\":{\"signState\":false,\"mobile\":\"13900000000\"}}");
        backend.reply("/customized/apply/sign-apply", "{\"status\":0,\"data\":{\"isSms\":1,\"mobile\":\"139****0000\"}}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_order_detail?loanProjNo=P1");
        LoanTesting.awaitHttp();
        assertEquals("Bank", ((TextView) activity.findViewById(R.id.auto_bank_name_label)).getText().toString());

        click(activity, R.id.btn_repay);

        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult bind = shadow.getNextStartedActivityForResult();
        assertEquals(0x124, bind.requestCode);
        String data = bind.intent.getStringExtra("data");
        assertTrue(data, data.contains("C1") && data.contains("13900000000") && data.contains("F1"));

        shadow.receiveResult(bind.intent, Activity.RESULT_OK, null);
        LoanTesting.awaitHttp();
        assertEquals("C1", param("/app/repay/asynch-common-bankCard", "bankCardId"));
        // the replayed repay needs signing first
        Intent sign = shadow.getNextStartedActivityForResult().intent;
        assertEquals(RepaySignActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("P1", sign.getStringExtra("loanProjNo"));
    }

    @Test
    public void orderDetailLoadFailureShowsRetryDialog() {
        backend.reply("/app/repay/repay-project-info", "{\"status\":500,\"msg\":\"busy\"}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_order_detail?loanProjNo=P1");
        LoanTesting.awaitHttp();
        assertEquals(View.GONE, activity.findViewById(R.id.repay_bottom_view).getVisibility());
        assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    @Test
    public void signSendsCodeAndFinishesOk() {
        backend.reply("/customized/apply/sign-apply", "{\"status\":0,\"data\":{\"mobile\":\"139****0000\"}}");
        backend.reply("/customized/apply/sign-confirm", "{\"status\":0}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_repayment_sign?loanProjNo=P1");
        LoanTesting.awaitHttp();
        assertEquals("P1", param("/customized/apply/sign-apply", "loanProjNo"));

        codeField(activity.findViewById(R.id.et_identify_code)).setText("123456");
        click(activity, R.id.btn_submit);

        assertEquals("123456", param("/customized/apply/sign-confirm", "verifyCode"));
        assertEquals("P1", param("/customized/apply/sign-confirm", "loanProjNo"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signRejectedCodeStaysOnPage() {
        backend.reply("/customized/apply/sign-apply", "{\"status\":0,\"data\":{}}");
        backend.reply("/customized/apply/sign-confirm", "{\"status\":401,\"msg\":\"wrong code\"}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_repayment_sign?loanProjNo=P1");
        LoanTesting.awaitHttp();
        codeField(activity.findViewById(R.id.et_identify_code)).setText("000000");
        click(activity, R.id.btn_submit);
        assertEquals("wrong code", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void rolloverShowsTermsAndApplies() {
        backend.reply("/app/repay/query-rollover-detail", "{\"status\":0,\"data\":{\"rolloverDay\":\"30\",\"principal\":1000,"
                + "\"rolloverRepayAmount\":1050}}");
        backend.reply("/app/repay/project-rollover", "{\"status\":0,\"data\":{\"title\":\"Done\",\"content\":\"ok\",\"status\":true}}");
        RolloverResultActivity activity = LoanTesting.openRoute("ymm://loan/loan_rollover?loanProjNo=P1&installId=T1");
        LoanTesting.awaitHttp();
        assertEquals("P1", param("/app/repay/query-rollover-detail", "loanProjNo"));
        assertEquals("T1", param("/app/repay/query-rollover-detail", "installId"));
        assertEquals("30", text(activity, R.id.tv_delay_days));

        click(activity, com.solnorix.phantom.plugin.loan.R.id.btn_confirm);

        assertEquals("T1", param("/app/repay/project-rollover", "installId"));
        assertEquals("Done", text(activity, R.id.tv_result));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void repayConfirmSendsAmountAndOpensCashier() {
        backend.reply("/app/repay/calculate-repay-amount", "{\"status\":0,\"data\":{\"shouldAmount\":120.5,"
                + "\"minimumPayment\":1,\"modifyTag\":\"0\",\"accountAmount\":\"0\",\"detail\":[{\"name\":\"本金\",\"value\":\"120.50\"}]}}");
        backend.reply("/app/repay/request-order-no", "{\"status\":0,\"data\":{\"orderNo\":\"O2\",\"source\":\"S2\"}}");
        RepayConfirmActivity activity = LoanTesting.openRoute(
                "ymm://loan/loan_other_repay?loanProjNo=P1&installId=T1&repayType=SINGLE_PAYMENT");
        LoanTesting.awaitHttp();
        assertEquals("T1", param("/app/repay/calculate-repay-amount", "installId"));

        click(activity, R.id.btn_bank_card_repay);

        assertEquals("P1", param("/app/repay/request-order-no", "loanProjNo"));
        assertEquals("T1", param("/app/repay/request-order-no", "installIds"));
        assertEquals("SINGLE_PAYMENT", param("/app/repay/request-order-no", "type"));
        assertEquals("120.5", param("/app/repay/request-order-no", "amount"));
        assertTrue(cashier.get(0).getQueryParameter("pay_params").contains("O2"));
    }

    @Test
    public void repayConfirmAmountIsEditableAgainWhenARetriedCalculationSucceeds() {
        backend.reply("/app/repay/calculate-repay-amount", "{\"status\":5000,\"msg\":\"busy\"}");
        RepayConfirmActivity activity = LoanTesting.openRoute(
                "ymm://loan/loan_other_repay?loanProjNo=P1&installId=T1&repayType=SINGLE_PAYMENT");
        LoanTesting.awaitHttp();
        backend.reply("/app/repay/calculate-repay-amount", "{\"status\":0,\"data\":{\"shouldAmount\":120.5,"
                + "\"minimumPayment\":1,\"modifyTag\":\"1\",\"accountAmount\":\"0\"}}");
        activity.onRetryInit(RepayConfirmActivity.CALCULATE_FAILED);
        LoanTesting.awaitHttp();
        EditText amount = activity.findViewById(R.id.etAmount);
        assertTrue(amount.isFocusable());
        assertTrue(amount.isEnabled());
    }

    @Test
    public void repayConfirmPaysFromBalanceAfterWalletPassword() {
        String calc = "{\"status\":0,\"data\":{\"shouldAmount\":120.5,\"minimumPayment\":1,\"modifyTag\":\"0\","
                + "\"accountNo\":\"A1\",\"accountUid\":\"U1\",\"accountAmount\":";
        backend.reply("/app/repay/calculate-repay-amount", calc + "\"150.00\"}}");
        backend.reply("/app/repay/request-order-no", "{\"status\":0,\"data\":{\"orderNo\":\"O3\",\"accountStatus\":\"SUCCESS\"}}");
        // the host's wallet password page
        XRouterTree.getBranch("ymm://").addSubRouter("wallet", (context, uri) -> XResponse.success(new Intent(Intent.ACTION_VIEW, uri)));
        String route = "ymm://loan/loan_other_repay?loanProjNo=P1&installId=T1&repayType=SINGLE_PAYMENT";
        RepayConfirmActivity activity = LoanTesting.openRoute(route);
        LoanTesting.awaitHttp();

        click(activity, R.id.ll_virtual_repay);

        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult password = shadow.getNextStartedActivityForResult();
        assertEquals("/wallet_pwd_service", password.intent.getData().getPath());
        shadow.receiveResult(password.intent, Activity.RESULT_OK,
                new Intent().putExtra("verifyResult", "ok").putExtra("verifyNo", "V1"));
        LoanTesting.awaitHttp();
        assertEquals("1", param("/app/repay/request-order-no", "accountRepayTag"));
        assertEquals("A1", param("/app/repay/request-order-no", "accountNo"));
        assertEquals("U1", param("/app/repay/request-order-no", "accountUid"));
        assertEquals("120.5", param("/app/repay/request-order-no", "amount"));
        // paid from the balance: the result page opens and the screen finishes OK
        String result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url");
        assertTrue(result, result.endsWith("orderNo=O3"));
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(activity.isFinishing());

        // a balance short of the amount goes to the account's top-up page instead
        backend.reply("/app/repay/calculate-repay-amount", calc + "\"100.00\"}}");
        activity = LoanTesting.openRoute(route);
        LoanTesting.awaitHttp();
        click(activity, R.id.ll_virtual_repay);
        ShadowActivity.IntentForResult topUp = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RepayConfirmActivity.REQUEST_VIRTUAL_ACCOUNT_CODE, topUp.requestCode);
        assertTrue(topUp.intent.getStringExtra("url").endsWith("repayAmount=120.5"));
    }

    private static EditText codeField(View view) {
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof EditText) {
                return (EditText) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                try {
                    return codeField(group.getChildAt(i));
                } catch (AssertionError ignored) {
                }
            }
        }
        throw new AssertionError("no code field");
    }
}
