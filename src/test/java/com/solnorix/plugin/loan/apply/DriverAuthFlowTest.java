package com.solnorix.plugin.loan.apply;

import static com.solnorix.plugin.loan.apply.AuthFlowTest.ID_NO;
import static com.solnorix.plugin.loan.apply.AuthFlowTest.OK;
import static com.solnorix.plugin.loan.apply.AuthFlowTest.click;
import static com.solnorix.plugin.loan.apply.AuthFlowTest.nextStarted;
import static com.solnorix.plugin.loan.apply.AuthFlowTest.param;
import static com.solnorix.plugin.loan.apply.AuthFlowTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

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

/**
 * Driver auth: four elements with the SMS code, the ID photos and the licences, each sent
 * with the page's source.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverAuthFlowTest {
    private static final String FAIL_PAGE = "\"ymm://loan/loan_apply_fail\"";
    private StandInLoanBackend backend;

    @Before
    public void setUp() {
        backend = AuthFlowTest.start();
        backend.reply("/app/user/query-six-element", "{\"status\":0,\"data\":{\"title\":\"T\",\"vtitle\":\"V\",\"content\":\"C\",\"tip\":\"P\"}}");
        backend.reply("/app/user/query-user-idcard", "{\"status\":0,\"data\":["
                + "{\"controlField\":\"frontPicId\",\"imageId\":\"F1\",\"url\":\"http://127.0.0.1/f\"},"
                + "{\"controlField\":\"backPicId\",\"imageId\":\"B1\",\"url\":\"http://127.0.0.1/b\"}]}");
        backend.reply("/app/user/query-user-open-status", "{\"status\":0,\"data\":{}}");
    }

    private static void accept(String key) {
        PreferencesUtils.getPreferences(RuntimeEnvironment.getApplication()).putBoolean(key, false);
    }

    @Test
    public void driverAuthChecksElementsSendsCodeAndGoesToReturnedRoute() {
        backend.reply("/app/user/sixpage/query-four-element", "{\"status\":0,\"data\":{\"type\":2,\"sendSms\":true}}");
        backend.reply("/app/user/check-four-element", OK);
        backend.reply("/app/user/send-verify-code", OK);
        backend.reply("/app/user/auth-four-check-msg-code", "{\"status\":0,\"data\":" + FAIL_PAGE + "}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_driver_auth?source=S1");
        LoanTesting.awaitHttp();
        type(activity, R.id.et_real_name, "张三");
        type(activity, R.id.et_id_no, ID_NO);
        type(activity, R.id.et_bankcard_no, "6222020200112233445");
        type(activity, R.id.et_mobile_phone, "13800000000");
        click(activity, com.solnorix.phantom.plugin.loan.R.id.btn_get_code);
        assertEquals("S1", param(backend, "/app/user/send-verify-code", "pageSource"));
        type(activity, R.id.et_identify_code, "246810");
        click(activity, R.id.fl_confirm);
        assertEquals("246810", param(backend, "/app/user/auth-four-check-msg-code", "msgCode"));
        assertEquals(ApplyFailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void idCardUploadSendsStoredPhotosWithSource() {
        accept(AuthDialogHelper.Companion.getDriverIdCardUploadKey());
        backend.reply("/app/common/collect-device-information-v1", OK);
        backend.reply("/app/user/v2/upload-idcards", "{\"status\":0,\"data\":{}}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_driver_auth_upload_idcard?source=S2");
        LoanTesting.awaitHttp();
        click(activity, R.id.btn_next_step);
        AuthFlowTest.awaitRequest("/app/user/v2/upload-idcards");
        assertEquals("F1", param(backend, "/app/user/v2/upload-idcards", "frontPicId"));
        assertEquals("B1", param(backend, "/app/user/v2/upload-idcards", "backPicId"));
        assertEquals("S2", param(backend, "/app/user/v2/upload-idcards", "source"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void licenceUploadCommitsStoredLicencesAndPlateColour() {
        accept(AuthDialogHelper.Companion.getDriverLicenseUploadKey());
        backend.reply("/app/user/query-license-page-info", "{\"status\":0,\"data\":{\"driverLicenseStoreId\":\"D1\","
                + "\"driverLicenseUrl\":\"http://127.0.0.1/d\",\"vehicleLicenseStoreId\":\"V1\",\"vehicleLicenseUrl\":\"http://127.0.0.1/v\"}}");
        backend.reply("/app/user/driver-license-page-commit", "{\"status\":0,\"data\":" + FAIL_PAGE + "}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_driver_auth_upload_license?showPlateNumber=1&source=S3");
        LoanTesting.awaitHttp();
        click(activity, R.id.btn_next_step);
        assertEquals("D1", param(backend, "/app/user/driver-license-page-commit", "drivingLicense"));
        assertEquals("V1", param(backend, "/app/user/driver-license-page-commit", "vehicleLicense"));
        assertEquals("YLW", param(backend, "/app/user/driver-license-page-commit", "plateNumberColor"));
        assertEquals("S3", param(backend, "/app/user/driver-license-page-commit", "source"));
        assertEquals(ApplyFailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
