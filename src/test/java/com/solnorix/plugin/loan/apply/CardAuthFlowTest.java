package com.solnorix.plugin.loan.apply;

import static com.solnorix.plugin.loan.apply.AuthFlowTest.ID_NO;
import static com.solnorix.plugin.loan.apply.AuthFlowTest.OK;
import static com.solnorix.plugin.loan.apply.AuthFlowTest.click;
import static com.solnorix.plugin.loan.apply.AuthFlowTest.nextStarted;
import static com.solnorix.plugin.loan.apply.AuthFlowTest.param;
import static com.solnorix.plugin.loan.apply.AuthFlowTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;

import com.solnorix.host.standin.StandInLoanBackend;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.apply.result.fail.ApplyFailActivity;
import com.solnorix.plugin.loan.dialog.authDialog.AuthDialogHelper;
import com.solnorix.plugin.loan.testing.LoanTesting;
import com.solnorix.utils.io.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Re-auth and card binding: each form is filled from the server, sends what the user
 * typed with the SMS code, and ends as the server says.
 */
@RunWith(RobolectricTestRunner.class)
public class CardAuthFlowTest {
    private static final int BTN_GET_CODE = com.solnorix.phantom.plugin.loan.R.id.btn_get_code;
    private static final int BTN_CONFIRM = com.solnorix.phantom.plugin.loan.R.id.btn_confirm;
    private static final String SIX = "{\"status\":0,\"data\":{\"userName\":\"张三\",\"idcards\":\"" + ID_NO + "\","
            + "\"bankCardEditable\":true,\"phoneEditable\":true,\"sendSms\":true,\"checkedContract\":true,"
            + "\"frontPicId\":\"F1\",\"frontPicUrl\":\"http://127.0.0.1/f\",\"backPicId\":\"B1\",\"backPicUrl\":\"http://127.0.0.1/b\"}}";
    private StandInLoanBackend backend;

    @Before
    public void setUp() {
        backend = AuthFlowTest.start();
        backend.reply("/app/user/query-loan-six-element", SIX);
        backend.reply("/app/user/query-six-element", "{\"status\":0,\"data\":{\"contractContent\":\"c\",\"contractUrl\":\"http://127.0.0.1/c\"}}");
        backend.reply("/app/user/check-four-element", OK);
    }

    private static void accept(String key) {
        PreferencesUtils.getPreferences(RuntimeEnvironment.getApplication()).putBoolean(key, false);
    }

    private static void fillCardAndCode(Activity activity) {
        type(activity, R.id.et_bankcard_no, "6222020200112233445");
        type(activity, R.id.et_mobile_phone, "13800000000");
        click(activity, BTN_GET_CODE);
        type(activity, R.id.et_identify_code, "654321");
    }

    @Test
    public void reAuthAfterConsentSendsNameFromServerPhotosAndCode() {
        backend.reply("/app/user/send-verification-code", OK);
        backend.reply("/app/user/upload-idcards", "{\"status\":0,\"data\":{}}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_re_auth");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        LoanTesting.awaitHttp();
        fillCardAndCode(activity);
        assertEquals("13800000000", param(backend, "/app/user/send-verification-code", "phone"));
        assertEquals("张三", param(backend, "/app/user/check-four-element", "userName"));

        click(activity, BTN_CONFIRM);
        assertEquals("F1", param(backend, "/app/user/upload-idcards", "frontPicId"));
        assertEquals("B1", param(backend, "/app/user/upload-idcards", "backPicId"));
        assertEquals("654321", param(backend, "/app/user/upload-idcards", "msgCode"));
        assertEquals("CASH", param(backend, "/app/user/upload-idcards", "loanType"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reAuthRefusesBadBankCard() {
        accept(AuthDialogHelper.Companion.getReAuthKey());
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_re_auth");
        LoanTesting.awaitHttp();
        type(activity, R.id.et_bankcard_no, "62x");
        type(activity, R.id.et_mobile_phone, "13800000000");
        click(activity, BTN_CONFIRM);
        assertEquals(activity.getString(R.string.please_input_bankcard_no), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("/app/user/check-four-element").isEmpty());
    }

    @Test
    public void bindCardSendsTheGivenCardIdAndReturnsOk() {
        backend.reply("/app/user/send-verify-code", OK);
        backend.reply("/app/user/auth-submit", OK);
        String data = "{\"bankCard\":\"6222020200112233445\",\"bankCardEditable\":1,\"phone\":\"13800000000\","
                + "\"phoneEditable\":1,\"bankCardId\":\"C1\"}";
        Activity activity = LoanTesting.openRoute("ymm://loan/bind_bank_card?data=" + Uri.encode(data));
        LoanTesting.awaitHttp();
        click(activity, BTN_GET_CODE);
        assertEquals("SIGN_AUTH", param(backend, "/app/user/send-verify-code", "source"));
        assertEquals("C1", param(backend, "/app/user/send-verify-code", "bankCardId"));
        type(activity, R.id.et_identify_code, "111222");
        click(activity, BTN_CONFIRM);
        assertEquals("111222", param(backend, "/app/user/auth-submit", "validCode"));
        assertEquals("6222020200112233445", param(backend, "/app/user/auth-submit", "bankCard"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void whiteReAuthBindsCardsAndOpensForwardUrl() {
        accept(AuthDialogHelper.Companion.getWhiteReAuthKey());
        backend.reply("/app/user/send-verification-code", OK);
        backend.reply("/app/user/bind-cards", "{\"status\":0,\"data\":{\"forwardUrl\":\"ymm://loan/loan_apply_fail?type=2\"}}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_white_re_auth");
        LoanTesting.awaitHttp();
        fillCardAndCode(activity);
        click(activity, BTN_CONFIRM);
        assertEquals("654321", param(backend, "/app/user/bind-cards", "msgCode"));
        assertEquals("WITHE_BAR", param(backend, "/app/user/bind-cards", "loanType"));
        assertEquals(ApplyFailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void driverPreAuthChecksCodeAndFollowsReturnedRoute() {
        accept(AuthDialogHelper.Companion.getDriverPreAuthKey());
        backend.reply("/app/user/send-verify-code", OK);
        backend.reply("/app/user/auth-four-check-msg-code", "{\"status\":0,\"data\":\"ymm://loan/loan_apply_fail\"}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_driver_preauth?source=S7");
        LoanTesting.awaitHttp();
        fillCardAndCode(activity);
        assertEquals("S7", param(backend, "/app/user/send-verify-code", "pageSource"));
        click(activity, BTN_CONFIRM);
        assertEquals("654321", param(backend, "/app/user/auth-four-check-msg-code", "msgCode"));
        assertEquals(ApplyFailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void commonFourElementChangeSubmitsTypeAndCode() {
        backend.reply("/app/user/fourpage/query-four-element", "{\"status\":0,\"data\":{\"userName\":\"张三\","
                + "\"idcards\":\"" + ID_NO + "\",\"bankCardEditable\":true,\"phoneEditable\":true,\"sendSms\":true,\"source\":\"SRC\"}}");
        backend.reply("/app/user/send-verify-code", OK);
        backend.reply("/app/user/submit-auth-four", "{\"status\":0,\"data\":\"ymm://loan/loan_apply_fail\"}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_common_bind_bank_card?type=CHANGE");
        LoanTesting.awaitHttp();
        type(activity, R.id.ed_bankcard_no, "6222020200112233445");
        type(activity, R.id.ed_mobile_phone, "13800000000");
        click(activity, BTN_GET_CODE);
        assertEquals("SRC", param(backend, "/app/user/send-verify-code", "source"));
        type(activity, R.id.ed_identify_code, "777888");
        click(activity, BTN_CONFIRM);
        assertEquals("CHANGE", param(backend, "/app/user/submit-auth-four", "type"));
        assertEquals("777888", param(backend, "/app/user/submit-auth-four", "msgCode"));
        assertFalse(backend.requests("/app/user/check-four-element").isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void commonFourElementAccountToSyncIsConfirmedAndCloses() {
        backend.reply("/app/user/fourpage/query-four-element", "{\"status\":0,\"data\":{\"userName\":\"张三\","
                + "\"idcards\":\"" + ID_NO + "\",\"bankCardEditable\":true,\"phoneEditable\":true,\"sendSms\":true}}");
        backend.reply("/app/user/check-four-element", "{\"status\":20400060,\"msg\":\"{\\\"errorMsg\\\":\\\"同步?\\\",\\\"appAccountId\\\":\\\"A8\\\"}\"}");
        backend.reply("/app/user/confirm-account-auth", OK);
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_common_bind_bank_card?type=CHANGE");
        LoanTesting.awaitHttp();
        type(activity, R.id.ed_bankcard_no, "6222020200112233445");
        type(activity, R.id.ed_mobile_phone, "13800000000");
        click(activity, BTN_GET_CODE);
        assertTrue(backend.requests("/app/user/send-verify-code").isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_right).performClick();
        LoanTesting.awaitHttp();
        assertEquals("A8", param(backend, "/app/user/confirm-account-auth", "appAccountId"));
        assertTrue(activity.isFinishing());
    }
}
