package com.solnorix.plugin.loan.unfreezing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solnorix.host.standin.StandInLoanBackend;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.testing.LoanTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The code goes to the page's phone at once; a wrong code keeps the page, a right one opens the result. */
@RunWith(RobolectricTestRunner.class)
public class UnfreezeIdentifyActivityTest {

    @Test
    public void wrongCodeStaysThenRightCodeOpensResult() {
        StandInLoanBackend backend = LoanTesting.backend();
        backend.reply("/app/loaner/sms-code-page", "{\"status\":0,\"data\":{\"title\":\"解冻\",\"phone\":\"13800000000\",\"subTitle\":\"已发送\"}}");
        backend.reply("/app/loaner/send-verify-code", "{\"status\":0,\"data\":{}}");
        backend.reply("/app/loaner/apply-unfreeze-confirm", "{\"status\":4001,\"msg\":\"验证码错误\"}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_unfreeze_phonecode?accountType=LOAN");
        LoanTesting.awaitHttp();
        assertEquals("13800000000", backend.requests("/app/loaner/send-verify-code").get(0).params.get("phone"));

        ((EditText) activity.findViewById(R.id.et_unfreeze_code)).setText("000000");
        activity.findViewById(R.id.btn_unfreeze_confirm).performClick();
        LoanTesting.awaitHttp();
        TextView error = activity.findViewById(R.id.tv_unfreeze_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("验证码错误", error.getText().toString());
        assertFalse(activity.isFinishing());

        backend.reply("/app/loaner/apply-unfreeze-confirm", "{\"status\":0,\"data\":{\"title\":\"解冻成功\"}}");
        activity.findViewById(R.id.btn_unfreeze_confirm).performClick();
        LoanTesting.awaitHttp();
        assertEquals("LOAN", backend.requests("/app/loaner/apply-unfreeze-confirm").get(1).params.get("accountType"));
        assertEquals(UnfreezeResultActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmWithoutPageDataLeavesNoLoadingDialog() {
        LoanTesting.backend().reply("/app/loaner/sms-code-page", "{\"status\":0,\"data\":null}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_unfreeze_phonecode?accountType=LOAN");
        LoanTesting.awaitHttp();
        ((EditText) activity.findViewById(R.id.et_unfreeze_code)).setText("000000");
        activity.findViewById(R.id.btn_unfreeze_confirm).performClick();
        LoanTesting.awaitHttp();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resultRouteLoadsPageAndButtonRoutesItsUrl() {
        LoanTesting.backend().reply("/app/loaner/unfreeze-result-page-info", "{\"status\":0,\"data\":{\"title\":\"解冻\","
                + "\"contentTitle\":\"解冻成功\",\"content\":\"可以借款了\",\"btnContent\":\"去借款\",\"btnUrl\":\"ymm://loan/loan_apply_fail?type=1\","
                + "\"infoList\":[{\"suffix\":\"见\",\"content\":\"《解冻协议》\"}]}}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_unfreeze_result");
        LoanTesting.awaitHttp();
        assertEquals("解冻成功", ((TextView) activity.findViewById(R.id.tv_state_title)).getText().toString());
        TextView tips = activity.findViewById(R.id.tv_state_tips);
        ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class)[0].onClick(tips);
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.bnt_state_next).performClick();
        assertEquals("com.solnorix.plugin.loan.apply.result.fail.ApplyFailActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
