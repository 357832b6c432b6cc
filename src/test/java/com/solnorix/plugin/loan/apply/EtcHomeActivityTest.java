package com.solnorix.plugin.loan.apply;

import static com.solnorix.plugin.loan.testing.LoanTesting.text;
import static com.solnorix.plugin.loan.apply.AuthFlowTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.solnorix.host.standin.StandInLoanBackend;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.apply.result.fail.ApplyFailActivity;
import com.solnorix.plugin.loan.testing.LoanTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * loan_etc_debit_card_home: the card state, freeze tip, coupon, function grid and Iou section
 * from their requests; the card opens the repay page. (The page's fixed background image is not
 * fetched: the image loader stand-in loads no http(s) url.)
 */
@RunWith(RobolectricTestRunner.class)
public class EtcHomeActivityTest {
    private static final String ACTIVE = "{\"title\":\"a\",\"url\":\"ymm://loan/loan_apply_fail\"}";
    private StandInLoanBackend backend;

    @Before
    public void setUp() {
        backend = AuthFlowTest.start();
    }

    private void replyIou(String extContent) {
        backend.reply("/app/loaner/v2/run-home-page", "{\"status\":0,\"data\":{\"items\":[{\"frameType\":\"home_main_white\","
                + "\"content\":\"{\\\"creditTitle\\\":\\\"可用额度\\\"}\",\"extContent\":\"" + extContent.replace("\"", "\\\"") + "\"}]}}");
    }

    @Test
    public void homeShowsDueCardTipCouponGridAndIouAndCardOpensRepay() {
        backend.reply("/app/repay/query-debit-card-home-amount", "{\"status\":0,\"data\":{\"status\":\"UNREPAY\","
                + "\"unRepayAmount\":\"88.00\",\"payNearLine\":\"06-01\"}}");
        backend.reply("/app/loaner/query-debit-card-freeze-status", "{\"status\":0,\"data\":{\"text\":\"卡已冻结\",\"feezeStatus\":true}}");
        backend.reply("/app/repay/query-debit-card-home-coupon", "{\"status\":0,\"data\":{\"detail\":\"减5元\",\"msg\":\"限今日\"}}");
        backend.reply("/app/loaner/query-debit-card-home-functional-domain",
                "{\"status\":0,\"data\":[" + ACTIVE + "," + ACTIVE + "," + ACTIVE + "," + ACTIVE + "]}");
        replyIou("{\"amount\":\"5000\",\"buttons\":[{\"text\":\"去借款\",\"forwordUrl\":\"ymm://loan/loan_apply_fail?type=2\"}]}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_etc_debit_card_home");
        LoanTesting.awaitHttp();
        assertEquals("待还金额(元)", text(activity, R.id.tv_etc_home_title));
        assertEquals("88.00", text(activity, R.id.tv_etc_home_content));
        assertEquals("最近还款日 06-01", text(activity, R.id.tv_etc_home_desc));
        assertEquals("卡已冻结", text(activity, R.id.tv_etc_home_tip));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_etc_home_tip).getVisibility());
        assertEquals("减5元", text(activity, R.id.tv_coupon_title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_gridview).getVisibility());
        assertEquals("5000", text(activity, R.id.iou_credit_price));
        assertEquals("去借款", text(activity, R.id.iou_status_text_label));

        activity.findViewById(R.id.ll_card).performClick();
        assertTrue(Uri.decode(nextStarted().toUri(0)).contains("/etc/repay/index"));
        activity.findViewById(R.id.iou_status_text_label).performClick();
        assertEquals(ApplyFailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void noBillLocksCardShortListHidesGridFrozenIouRoutesFromFreezeBlockAndFailureToasts() {
        backend.reply("/app/repay/query-debit-card-home-amount", "{\"status\":0,\"data\":{}}");
        backend.reply("/app/loaner/query-debit-card-home-functional-domain", "{\"status\":0,\"data\":[" + ACTIVE + "," + ACTIVE + "]}");
        backend.reply("/app/repay/query-debit-card-home-coupon", "{\"status\":500,\"msg\":\"券查询失败\"}");
        replyIou("{\"amount\":\"5000\",\"frozen\":true,\"buttons\":[{\"text\":\"已冻结\",\"forwordUrl\":\"ymm://loan/loan_apply_fail?type=4\"}]}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_etc_debit_card_home");
        LoanTesting.awaitHttp();
        assertEquals("暂无记录", text(activity, R.id.tv_etc_home_content));
        assertFalse(activity.findViewById(R.id.ll_card).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_etc_home_repay).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_gridview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_etc_home_tip).getVisibility());
        assertTrue(ShadowToast.showedToast("券查询失败"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iou_layout_freeze).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iou_status_text_label).getVisibility());
        activity.findViewById(R.id.iou_freeze_text).performClick();
        assertEquals(ApplyFailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
