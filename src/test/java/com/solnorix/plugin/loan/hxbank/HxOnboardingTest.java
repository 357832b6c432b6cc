package com.solnorix.plugin.loan.hxbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solnorix.host.standin.StandInLoanBackend;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.apply.result.fail.ApplyFailActivity;
import com.solnorix.plugin.loan.hxbank.agreement.HxAgreementActivity;
import com.solnorix.plugin.loan.hxbank.supplement.HxUploadCertificateActivity;
import com.solnorix.plugin.loan.hxbank.transfer.HxTransferActivity;
import com.solnorix.plugin.loan.testing.LoanTesting;
import com.solnorix.utils.io.PreferencesUtils;
import com.solnorix.wlresources.widget.bottomsheet.BottomSheet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The hx auth tip page, the ten-element page, the certificate upload and the hx agreement, from
 * their routes with the backend's replies.
 */
@RunWith(RobolectricTestRunner.class)
public class HxOnboardingTest {
    private static final String CERT_PAGE = "{\"status\":0,\"data\":{\"employmentCertificate\":true,"
            + "\"msgList\":[{\"reasonCode\":\"NO_CERT\",\"reasonMsg\":\"没有证\"}]}}";
    private StandInLoanBackend backend;

    @Before
    public void setUp() {
        backend = LoanTesting.backend();
    }

    private String param(String path, String name) {
        List<StandInLoanBackend.Request> requests = backend.requests(path);
        assertFalse("no request to " + path, requests.isEmpty());
        return requests.get(requests.size() - 1).params.get(name);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void authTipToastsAndRoutesItsUrl() {
        backend.reply("/app/user/tip-hb-auth-ad", "{\"status\":0,\"data\":{\"tipContent\":\"授权成功\",\"url\":\" ymm://loan/loan_hxb_auth_status \"}}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_hxb_auth_ad");
        LoanTesting.awaitHttp();
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        assertEquals(HxTransferActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tenElementNeedsAgreementThenSendsAddressAndIssuerAndRoutesResult() {
        PreferencesUtils.getPreferences(RuntimeEnvironment.getApplication())
                .putBoolean("com.solnorix.loan.hx.sensitive.alert.permit", false);
        backend.reply("/app/user/ten-element-page-info", "{\"status\":0,\"data\":{\"validContent\":\"有效\",\"contentList\":[["
                + "{\"fieldName\":\"name\",\"fieldTitle\":\"姓名\",\"fieldType\":\"text\",\"fieldValue\":\"张三\"},"
                + "{\"fieldName\":\"address\",\"fieldTitle\":\"地址\",\"fieldType\":\"text\",\"enableEdit\":true},"
                + "{\"fieldName\":\"idCardIssueBy\",\"fieldTitle\":\"签发机关\",\"fieldType\":\"text\",\"enableEdit\":true}]],"
                + "\"contractList\":[{\"preText\":\"同意\",\"text\":\"《授信合同》\",\"url\":\"http://127.0.0.1/c\"}]}}");
        backend.reply("/app/user/submit-ten-element", "{\"status\":0,\"data\":\"ymm://loan/loan_hxb_agreement\"}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_hxb_info_confirm");
        LoanTesting.awaitHttp();
        activity.findViewById(R.id.rb_hx_effective).performClick();
        View panel = activity.findViewById(R.id.contentPanel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ((EditText) panel.findViewWithTag("address").findViewById(R.id.edit_label_subtitle)).setText("北京市");
        assertFalse(activity.findViewById(R.id.btn_hx_info_next).isEnabled());
        ((EditText) panel.findViewWithTag("idCardIssueBy").findViewById(R.id.edit_label_subtitle)).setText("公安局");
        assertTrue(activity.findViewById(R.id.btn_hx_info_next).isEnabled());

        activity.findViewById(R.id.btn_hx_info_next).performClick();
        assertEquals("请阅读并勾选协议", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("/app/user/submit-ten-element").isEmpty());
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);
        activity.findViewById(R.id.btn_hx_info_next).performClick();
        LoanTesting.awaitHttp();
        assertEquals("北京市", param("/app/user/submit-ten-element", "address"));
        assertEquals("公安局", param("/app/user/submit-ten-element", "idCardIssueBy"));
        assertEquals("true", param("/app/user/submit-ten-element", "enableTrafficInsurance"));
        assertEquals(HxAgreementActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tenElementAsksConsentFirstAndIncompleteInfoRoutesWindowUrl() {
        backend.reply("/app/user/ten-element-page-info", "{\"status\":0,\"data\":{\"infoComplete\":false,"
                + "\"windowText\":\"请先补充证件\",\"windowUrl\":\"ymm://loan/loan_apply_fail?type=6\"}}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_hxb_info_confirm");
        assertTrue(backend.requests("/app/user/ten-element-page-info").isEmpty());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        LoanTesting.awaitHttp();
        Dialog window = ShadowDialog.getLatestDialog();
        assertTrue(window.isShowing());
        window.findViewById(R.id.btn_right).performClick();
        idle();
        assertEquals(ApplyFailActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void certificateBelowLimitSendsReasonThenOpensNextPageAndClosesOnItsResult() {
        backend.reply("/app/user/employ-certificate-page-info", CERT_PAGE);
        backend.reply("/app/user/submit-employ-certificate", "{\"status\":0,\"data\":{}}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_hxb_certificate_info?type=T1"
                + "&nextPageUrl=ymm%3A%2F%2Floan%2Floan_apply_fail%3Ftype%3D1");
        LoanTesting.awaitHttp();
        assertEquals("T1", param("/app/user/employ-certificate-page-info", "type"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rg_load_confirmation_layout).getVisibility());
        activity.findViewById(R.id.rg_load_confirmation_small).performClick();
        activity.findViewById(R.id.btn_hx_upload_next).performClick();
        LoanTesting.awaitHttp();
        assertEquals("LESS_THAN_FOUR_POINT_FIVE", param("/app/user/submit-employ-certificate", "reasonCode"));
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ApplyFailActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void certificateAboveLimitWithoutImageSendsThePickedReason() {
        backend.reply("/app/user/employ-certificate-page-info", CERT_PAGE);
        backend.reply("/app/user/submit-employ-certificate", "{\"status\":0,\"data\":{\"url\":\"ymm://loan/loan_apply_fail?type=2\"}}");
        FragmentActivity activity = LoanTesting.openRoute("ymm://loan/loan_hxb_certificate_info");
        LoanTesting.awaitHttp();
        activity.findViewById(R.id.rg_load_confirmation_more).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.certificateLayout).getVisibility());
        activity.findViewById(R.id.btn_hx_upload_next).performClick();
        idle();
        BottomSheet<?> sheet = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BottomSheet) {
                sheet = (BottomSheet<?>) fragment;
            }
        }
        LinearLayout content = sheet.getDialog().findViewById(R.id.hcb_bottom_sheet_content_panel);
        RecyclerView list = (RecyclerView) content.getChildAt(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.getChildAt(0).performClick();
        LoanTesting.awaitHttp();
        assertEquals("NO_CERT", param("/app/user/submit-employ-certificate", "reasonCode"));
        assertNull(param("/app/user/submit-employ-certificate", "employmentCertificateStoreId"));
        assertEquals(ApplyFailActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void requiredCertificateIsRefusedUntilUploadedThenSentWithType() throws InterruptedException {
        backend.reply("/app/user/employ-certificate-page-info", CERT_PAGE);
        backend.reply("/app/common/upload-image", "{\"status\":0,\"data\":\"S1\"}");
        backend.reply("/app/user/submit-employ-certificate", "{\"status\":0,\"data\":{}}");
        HxUploadCertificateActivity activity = LoanTesting.openRoute(
                "ymm://loan/loan_hxb_certificate_info?type=T2&imageRequired=1&hideCapacityUI=1");
        LoanTesting.awaitHttp();
        assertEquals(View.GONE, activity.findViewById(R.id.rg_load_confirmation_layout).getVisibility());
        activity.findViewById(R.id.btn_hx_upload_next).performClick();
        assertEquals("请上传从业资格证", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("/app/user/submit-employ-certificate").isEmpty());

        activity.findViewById(R.id.upload_certificate).findViewById(R.id.im_document_left).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        LoanTesting.awaitHttp();
        Thread.sleep(1100);
        activity.findViewById(R.id.btn_hx_upload_next).performClick();
        LoanTesting.awaitHttp();
        assertEquals("S1", param("/app/user/submit-employ-certificate", "employmentCertificateStoreId"));
        assertEquals("T2", param("/app/user/submit-employ-certificate", "type"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreementLoadsPageAndAgreeingRoutesResult() {
        backend.reply("/app/user/hb-agreement-page-info", "{\"status\":0,\"data\":{\"url\":\"http://127.0.0.1/hb\",\"timeCount\":0}}");
        backend.reply("/app/user/submit-hb-agreement", "{\"status\":0,\"data\":\"ymm://loan/loan_hxb_auth_status\"}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_hxb_agreement");
        LoanTesting.awaitHttp();
        ViewGroup container = activity.findViewById(R.id.fl_container);
        assertEquals("http://127.0.0.1/hb", shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl());
        activity.findViewById(R.id.btn_hx_agree_next).performClick();
        LoanTesting.awaitHttp();
        assertTrue(!backend.requests("/app/user/submit-hb-agreement").isEmpty());
        assertEquals(HxTransferActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
