package com.solnorix.plugin.loan.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.solnorix.host.standin.StandInLoanBackend;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.apply.auth.AuthActivity;
import com.solnorix.plugin.loan.apply.result.status.ApplyStatusActivity;
import com.solnorix.plugin.loan.testing.LoanTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Real-name pre-auth: loan_auth checks the account, then the four-elements page sends what the
 * user typed, the stored ID photos and the SMS code, and goes where the server says.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthFlowTest {
    static final String OK = "{\"status\":0}";
    static final String ID_NO = "11010519491231002X";
    private static StandInLoanBackend backend;

    /** The backend for a test of this package, cleared. */
    static StandInLoanBackend start() {
        backend = LoanTesting.backend();
        return backend;
    }

    @Before
    public void setUp() {
        start();
    }

    static String param(StandInLoanBackend backend, String path, String name) {
        List<StandInLoanBackend.Request> requests = backend.requests(path);
        assertFalse("no request to " + path, requests.isEmpty());
        return requests.get(requests.size() - 1).params.get(name);
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits (up to 10 s) until path was requested and the replies were handled. */
    static void awaitRequest(String path) {
        long end = System.currentTimeMillis() + 10000;
        while (backend.requests(path).isEmpty() && System.currentTimeMillis() < end) {
            LoanTesting.awaitHttp();
        }
        LoanTesting.awaitHttp();
    }

    /** Clicks and waits until no more requests come (the risk upload runs on other threads). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        long end = System.currentTimeMillis() + 10000;
        int last = -1;
        int stable = 0;
        while (stable < 3 && System.currentTimeMillis() < end) {
            LoanTesting.awaitHttp();
            int count = backend.requests().size();
            stable = count == last ? stable + 1 : 0;
            last = count;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private AuthActivity openAuthPage() {
        backend.reply("/app/user/check-user-account-status", "{\"status\":0,\"data\":{}}");
        Activity pre = LoanTesting.openRoute("ymm://loan/loan_auth?fromPGN=home");
        LoanTesting.awaitHttp();
        assertEquals("home", param(backend, "/app/user/check-user-account-status", "fromPGN"));
        assertTrue(pre.isFinishing());
        Intent intent = nextStarted();
        assertEquals(AuthActivity.class.getName(), intent.getComponent().getClassName());

        backend.reply("/app/user/query-six-element", "{\"status\":0,\"data\":{\"title\":\"T\",\"vtitle\":\"V\",\"content\":\"C\",\"tip\":\"P\",\"buttonName\":\"Go\"}}");
        backend.reply("/app/user/query-user-idcard", "{\"status\":0,\"data\":["
                + "{\"controlField\":\"frontPicId\",\"imageId\":\"F1\",\"url\":\"http://127.0.0.1/f\"},"
                + "{\"controlField\":\"backPicId\",\"imageId\":\"B1\",\"url\":\"http://127.0.0.1/b\"}]}");
        backend.reply("/app/user/sixpage/query-four-element",
                "{\"status\":0,\"data\":{\"type\":2,\"sendSms\":true,\"checkedContract\":true}}");
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
        LoanTesting.awaitHttp();
        type(auth, R.id.et_real_name, "张三");
        type(auth, R.id.et_id_no, ID_NO);
        type(auth, R.id.et_bankcard_no, "6222020200112233445");
        return auth;
    }

    @Test
    public void failedAccountCheckWithoutMessageClosesTheCheckPage() {
        backend.reply("/app/user/check-user-account-status", "{\"status\":500,\"msg\":\"\"}");
        Activity pre = LoanTesting.openRoute("ymm://loan/loan_auth?fromPGN=home");
        LoanTesting.awaitHttp();

        assertTrue(pre.isFinishing());
    }

    @Test
    public void authSendsFourElementsPhotosAndCodeThenFollowsForwardUrl() {
        AuthActivity auth = openAuthPage();
        type(auth, R.id.et_mobile_phone, "13800000000");
        backend.reply("/app/user/check-four-element", OK);
        backend.reply("/app/user/send-verify-code", OK);
        click(auth, com.solnorix.phantom.plugin.loan.R.id.btn_get_code);
        assertEquals("13800000000", param(backend, "/app/user/send-verify-code", "phone"));
        assertEquals(ID_NO, param(backend, "/app/user/send-verify-code", "idcards"));

        type(auth, R.id.et_identify_code, "123456");
        backend.reply("/app/common/collect-device-information-v1", OK);
        backend.reply("/app/user/upload-idcards",
                "{\"status\":0,\"data\":{\"forwordUrl\":\"ymm://loan/loan_apply_status?type=1\"}}");
        click(auth, R.id.fl_confirm);
        awaitRequest("/app/user/upload-idcards");
        assertEquals("6222020200112233445", param(backend, "/app/user/check-four-element", "bankCard"));
        assertEquals("F1", param(backend, "/app/user/upload-idcards", "frontPicId"));
        assertEquals("B1", param(backend, "/app/user/upload-idcards", "backPicId"));
        assertEquals("123456", param(backend, "/app/user/upload-idcards", "msgCode"));
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(ApplyStatusActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emptyPhoneIsRefusedWithoutRequest() {
        AuthActivity auth = openAuthPage();
        click(auth, R.id.fl_confirm);
        assertEquals(auth.getString(R.string.apply_hint_mobile), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("/app/user/check-four-element").isEmpty());
    }

    @Test
    public void syncLoanFailureOffersAccountSyncAndConfirmsIt() {
        AuthActivity auth = openAuthPage();
        type(auth, R.id.et_mobile_phone, "13800000000");
        backend.reply("/app/user/check-four-element",
                "{\"status\":10409,\"msg\":\"{\\\"errorMsg\\\":\\\"sync?\\\",\\\"appAccountId\\\":\\\"A9\\\"}\"}");
        backend.reply("/app/user/confirm-account-auth", OK);
        click(auth, com.solnorix.phantom.plugin.loan.R.id.btn_get_code);
        assertTrue(backend.requests("/app/user/send-verify-code").isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_right).performClick();
        LoanTesting.awaitHttp();
        assertEquals("A9", param(backend, "/app/user/confirm-account-auth", "appAccountId"));
        assertTrue(auth.isFinishing());
    }

    @Test
    public void checkFourElementFailureIsShownAndStops() {
        AuthActivity auth = openAuthPage();
        type(auth, R.id.et_mobile_phone, "13800000000");
        backend.reply("/app/user/check-four-element", "{\"status\":1,\"msg\":\"card and name differ\"}");
        click(auth, com.solnorix.phantom.plugin.loan.R.id.btn_get_code);
        assertEquals("card and name differ", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("/app/user/send-verify-code").isEmpty());
    }
}
