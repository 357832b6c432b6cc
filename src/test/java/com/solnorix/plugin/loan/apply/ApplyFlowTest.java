package com.solnorix.plugin.loan.apply;

import static com.solnorix.plugin.loan.testing.LoanTesting.text;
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

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.host.standin.StandInLoanBackend;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.apply.auth.UploadLoanIDCardActivity;
import com.solnorix.plugin.loan.apply.fourelements.CheckFourElementsActivity;
import com.solnorix.plugin.loan.apply.promotelimit.AddEmergencyContactActivity;
import com.solnorix.plugin.loan.apply.result.fail.ApplyFailActivity;
import com.solnorix.plugin.loan.apply.sign.SignContractActivity;
import com.solnorix.plugin.loan.dialog.authDialog.AuthDialogHelper;
import com.solnorix.plugin.loan.testing.LoanTesting;
import com.solnorix.plugin.loan.view.AgreementsView;
import com.solnorix.plugin.loan.view.ptr.SwipeToLoadListView;
import com.solnorix.utils.io.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * Collect-info chain, result pages, ETC card and credit-limit raise from their routes.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyFlowTest {
    private StandInLoanBackend backend;

    @Before
    public void setUp() {
        backend = AuthFlowTest.start();
    }

    @Test
    public void collectInfoAuthSendsPrefilledElementsAndOpensContract() {
        PreferencesUtils.getPreferences(RuntimeEnvironment.getApplication())
                .putBoolean(AuthDialogHelper.Companion.getCollectInfoAuthKey(), false);
        backend.reply("/app/user/query-user-real-name",
                "{\"status\":0,\"data\":{\"authName\":\"张三\",\"authId\":\"" + ID_NO + "\",\"hadAuth\":true}}");
        backend.reply("/app/user/query-auth-four-element",
                "{\"status\":0,\"data\":{\"bankCard\":\"6222020200112233445\",\"phone\":\"13800000000\"}}");
        backend.reply("/app/user/auth-four-element", "{\"status\":0,\"data\":{\"contractUrl\":\"http://127.0.0.1/contract\"}}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_collectinfo_auth");
        LoanTesting.awaitHttp();
        ((AgreementsView) activity.findViewById(com.solnorix.phantom.plugin.loan.R.id.agreement)).setAgree(true);
        click(activity, com.solnorix.phantom.plugin.loan.R.id.btn_next_step);
        assertEquals("张三", param(backend, "/app/user/auth-four-element", "userName"));
        assertEquals(ID_NO, param(backend, "/app/user/auth-four-element", "idcards"));
        assertEquals("13800000000", param(backend, "/app/user/auth-four-element", "phone"));
        Intent next = nextStarted();
        assertEquals(SignContractActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/contract", next.getStringExtra("url"));
    }

    @Test
    public void collectInfoSyncLoanFailureConfirmsAccountAndGoesHome() {
        PreferencesUtils.getPreferences(RuntimeEnvironment.getApplication())
                .putBoolean(AuthDialogHelper.Companion.getCollectInfoAuthKey(), false);
        backend.reply("/app/user/query-user-real-name", "{\"status\":0,\"data\":{\"authName\":\"张三\",\"authId\":\"" + ID_NO + "\"}}");
        backend.reply("/app/user/query-auth-four-element", "{\"status\":0,\"data\":{\"bankCard\":\"6222020200112233445\",\"phone\":\"13800000000\"}}");
        backend.reply("/app/user/auth-four-element", "{\"status\":10409,\"msg\":\"{\\\"errorMsg\\\":\\\"同步?\\\",\\\"appAccountId\\\":\\\"A7\\\"}\"}");
        backend.reply("/app/user/confirm-account-auth", OK);
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_collectinfo_auth");
        LoanTesting.awaitHttp();
        ((AgreementsView) activity.findViewById(com.solnorix.phantom.plugin.loan.R.id.agreement)).setAgree(true);
        click(activity, com.solnorix.phantom.plugin.loan.R.id.btn_next_step);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("同步?", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.btn_right).performClick();
        LoanTesting.awaitHttp();
        assertEquals("A7", param(backend, "/app/user/confirm-account-auth", "appAccountId"));
        assertEquals("com.solnorix.plugin.loan.home.LoanHomeActivity", nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void collectInfoStatusShowsAuditCase() {
        backend.reply("/app/user/query-audit-case", "{\"status\":0,\"data\":{\"statusDesc\":\"S\",\"content\":\"审核中\","
                + "\"resultDesc\":\"R\",\"contactPhone\":\"4000000000\"}}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_collectinfo_status");
        LoanTesting.awaitHttp();
        assertEquals("审核中", text(activity, com.lorvonix.lib.advert.view.R.id.tv_title));
        assertEquals("4000000000", text(activity, R.id.btn_call));
    }

    @Test
    public void collectInfoUploadRouteOpensIdCardUpload() {
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_collectinfo_upload");
        assertEquals(UploadLoanIDCardActivity.class, activity.getClass());
    }

    @Test
    public void idCardReUploadRouteSendsThePickedPhotosAsAnUpdate() {
        backend.reply("/app/common/upload-image", "{\"status\":0,\"data\":\"P1\"}");
        backend.reply("/app/user/update-idcards", "{\"status\":0,\"data\":{}}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_common_upload_id_card?from=borrow_page&needReUpload=true");
        for (int side : new int[]{R.id.idcard_image_avatar, R.id.idcard_image_badge}) {
            activity.findViewById(side).performClick();
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
            LoanTesting.awaitHttp();
        }
        click(activity, R.id.btn_next_step);
        assertEquals("P1", param(backend, "/app/user/update-idcards", "backPicId"));
        assertTrue(backend.requests("/app/user/upload-user-idcard").isEmpty());
    }

    @Test
    public void creditListUseButtonRoutesItsUrl() {
        backend.reply("/app/user/query-credit-rating-limit", "{\"status\":0,\"data\":{\"title\":\"T\",\"items\":[{\"title\":\"cash\","
                + "\"status\":1,\"useButtonShow\":1,\"useButtonContent\":\"use\",\"userButtonForwardUrl\":\"ymm://loan/loan_apply_fail?type=3\"}]}}");
        backend.reply("/app/user/query-user-open-status", "{\"status\":0,\"data\":{}}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_collectinfo_credit");
        LoanTesting.awaitHttp();
        click(activity, R.id.btn_positive);
        assertEquals(ApplyFailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void applyFailShowsPageAndRightButtonRoutes() {
        backend.reply("/app/user/query-user-open-status", "{\"status\":0,\"data\":{\"title\":\"失败\",\"content\":\"C\","
                + "\"rightShow\":true,\"rightText\":\"重试\",\"rightUrl\":\"ymm://loan/loan_collectinfo_status\"}}");
        backend.reply("/app/user/query-audit-case", "{\"status\":0,\"data\":{}}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_apply_fail?type=7");
        LoanTesting.awaitHttp();
        assertEquals("7", param(backend, "/app/user/query-user-open-status", "type"));
        assertEquals("重试", text(activity, R.id.btn_right));
        click(activity, R.id.btn_right);
        assertEquals(com.solnorix.plugin.loan.apply.status.ApplyStatusActivity.class.getName(),
                nextStarted().getComponent().getClassName());
    }

    @Test
    public void applySuccessAndStatusLoadTheirPages() {
        backend.reply("/app/user/query-open-success-page", "{\"status\":0,\"data\":{\"subTitle\":\"成功\"}}");
        Activity success = LoanTesting.openRoute("ymm://loan/loan_apply_success");
        LoanTesting.awaitHttp();
        assertEquals("成功", text(success, R.id.tv_label1));
        backend.reply("/app/user/query-user-open-status", "{\"status\":0,\"data\":{\"subTitle\":\"处理中\"}}");
        Activity status = LoanTesting.openRoute("ymm://loan/loan_apply_status?type=1");
        LoanTesting.awaitHttp();
        assertEquals("处理中", text(status, R.id.tv_label1));
        assertEquals(View.GONE, status.findViewById(R.id.btn_call).getVisibility());
    }

    @Test
    public void abnormalBillPagesByLoanAndShowsTip() {
        backend.reply("/app/repay/query-debit-card-abnormal-bill", "{\"status\":0,\"data\":{\"tip\":\"TIP\","
                + "\"list\":[{\"enterOutName\":\"G1\",\"outTime\":0,\"amount\":\"12.00\",\"reason\":\"R\"}],\"hasMore\":false}}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_etc_debit_card_abnormal_bill?loanProjNo=P1");
        LoanTesting.awaitHttp();
        assertEquals("P1", param(backend, "/app/repay/query-debit-card-abnormal-bill", "loanProjNo"));
        assertEquals("TIP", text(activity, R.id.tv_cozy_tip));

        backend.reply("/app/repay/query-debit-card-abnormal-bill", "{\"status\":500,\"msg\":\"busy\"}");
        SwipeToLoadListView list = activity.findViewById(R.id.list_container);
        list.autoRefresh();
        list.requestLayout(); // the list starts a pending refresh on its next layout pass
        LoanTesting.settle();
        assertEquals("busy", ShadowToast.getTextOfLatestToast());
        assertEquals(1, LoanTesting.rows(list));
    }

    @Test
    public void promoteLimitTaskSignsProtocolThenOpensTask() {
        backend.reply("/app/user/change-limit/home", "{\"status\":0,\"data\":{\"allLimit\":\"5000.00\",\"raisedLimit\":\"0.00\","
                + "\"contractInfo\":{\"contractList\":[{\"contractName\":\"《A》\",\"contractUrl\":\"http://127.0.0.1/a\"}]},"
                + "\"taskList\":[{\"taskName\":\"fail page\",\"taskStatus\":\"UNRAISED\",\"submitForwardUrl\":\"ymm://loan/loan_apply_fail?type=5\"}]}}");
        backend.reply("/app/user/manual-sign-contract", OK);
        backend.reply("/app/user/query-user-open-status", "{\"status\":0,\"data\":{}}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_promote_limit");
        LoanTesting.awaitHttp();
        ListView list = activity.findViewById(R.id.listView);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Dialog protocol = ShadowDialog.getLatestDialog();
        protocol.findViewById(R.id.tv_agree).performClick();
        LoanTesting.awaitHttp();
        assertTrue(!backend.requests("/app/user/manual-sign-contract").isEmpty());
        assertEquals(ApplyFailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void receiveLimitShowsRaisedLimit() {
        backend.reply("/app/user/change-limit/submit-task", "{\"status\":0,\"data\":{\"status\":\"PASS\",\"limit\":\"800\"}}");
        LoanTesting.openRoute("ymm://loan/loan_promote_limit_receive?taskType=idCard");
        LoanTesting.awaitHttp();
        assertEquals("idCard", param(backend, "/app/user/change-limit/submit-task", "taskType"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("800", ((TextView) dialog.findViewById(R.id.tvLimit)).getText().toString());
    }

    @Test
    public void undoneTaskOpensItsPageCarryingTheNextPage() throws Exception {
        backend.reply("/app/user/change-limit/home", "{\"status\":0,\"data\":{\"allLimit\":\"5000.00\",\"taskList\":[{\"taskName\":\"c\","
                + "\"taskStatus\":\"UNDONE\",\"taskForwardUrl\":\"ymm://loan/loan_add_emergency_contact\","
                + "\"submitForwardUrl\":\"ymm://loan/loan_promote_limit_receive?taskType=contact\"}]}}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_promote_limit");
        LoanTesting.awaitHttp();
        ListView list = activity.findViewById(R.id.listView);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = nextStarted();
        assertEquals(AddEmergencyContactActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ymm://loan/loan_promote_limit_receive?taskType=contact", URLDecoder.decode(next.getStringExtra("nextPageUrl"), "UTF-8"));
    }

    @Test
    public void receiveLimitRefusedShowsReasonAndClosingEnds() {
        backend.reply("/app/user/change-limit/submit-task", "{\"status\":0,\"data\":{\"status\":\"REFUSE\",\"failDesc\":\"暂不满足\"}}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_promote_limit_receive?taskType=idCard");
        LoanTesting.awaitHttp();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("暂不满足", ((TextView) dialog.findViewById(R.id.tvFailDesc)).getText().toString());
        dialog.findViewById(R.id.tvClose).performClick();
        LoanTesting.awaitHttp();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emergencyContactRefusesPhoneNotStartingWithOne() {
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_add_emergency_contact");
        type(activity, R.id.etName, "李四");
        type(activity, R.id.etPhone, "23800000001");
        ((TextView) activity.findViewById(R.id.relationshipTv)).setText("朋友");
        click(activity, R.id.addContactBtn);
        assertEquals("请输入正确的11位手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("/app/user/submit-emergency-contact").isEmpty());
    }

    @Test
    public void signedContractOpensIdUpload() {
        SignContractActivity activity = LoanTesting.openRoute("ymm://loan/loan_collectinfo_sign?url=http%3A%2F%2F127.0.0.1%2Fcontract");
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
        assertEquals("http://127.0.0.1/contract", shadowOf(web).getLastLoadedUrl());
        activity.showSource("<head><pre>{\"status\":\"NO\"}</pre></head>");
        assertFalse(activity.isFinishing());
        activity.showSource("<head><pre>{\"status\":\"OK\"}</pre></head>");
        assertEquals(UploadLoanIDCardActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resignFailureStaysThenSuccessReopensFourElements() throws InterruptedException {
        backend.reply("/app/user/again-sign-contract", "{\"status\":500,\"msg\":\"签约失败\"}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_collectinfo_sign?url=http%3A%2F%2F127.0.0.1%2Fcontract");
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "重新签约", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        LoanTesting.awaitHttp();
        assertEquals("签约失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        backend.reply("/app/user/again-sign-contract", OK);
        Thread.sleep(1100);
        found.get(0).performClick();
        LoanTesting.awaitHttp();
        assertEquals(CheckFourElementsActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emergencyContactIsSentAfterRiskUploadThenOpensNextPage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        backend.reply("/app/common/collect-device-information-v1", OK);
        backend.reply("/app/user/submit-emergency-contact", OK);
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_add_emergency_contact"
                + "?nextPageUrl=ymm%3A%2F%2Floan%2Floan_apply_fail%3Ftype%3D8");
        type(activity, R.id.etName, "李四");
        type(activity, R.id.etPhone, "13800000001");
        ((TextView) activity.findViewById(R.id.relationshipTv)).setText("朋友");
        click(activity, R.id.addContactBtn);
        AuthFlowTest.awaitRequest("/app/user/submit-emergency-contact");
        assertEquals("13800000001", param(backend, "/app/user/submit-emergency-contact", "contactMobile"));
        assertEquals("朋友", param(backend, "/app/user/submit-emergency-contact", "relation"));
        assertEquals(ApplyFailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
