package com.solnorix.plugin.loan.repay;

import static com.solnorix.plugin.loan.testing.LoanTesting.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnorix.host.standin.StandInLoanBackend;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.testing.LoanTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Remaining repayment plan, reached by iou_driver_repayment: bills, then one loan's detail sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class RepaymentPlanTest {

    @Test
    public void planListsBillsAndOpensLoanDetail() {
        StandInLoanBackend backend = LoanTesting.backend();
        backend.reply("/app/repay/cash/query-bill-unrepay-plan", "{\"status\":0,\"data\":{\"billList\":[{\"title\":\"12月\","
                + "\"unpaidAmount\":\"100\",\"status\":\"OVERDUE\",\"unRepayList\":[{\"loanProjNo\":\"P9\",\"unpaidAmount\":\"100\"}]}]}}");
        backend.reply("/app/repay/cash/query-project-detail", "{\"status\":0,\"data\":{\"termContent\":\"3期\",\"principal\":\"1000\","
                + "\"installmentList\":[{\"termDesc\":\"1/3\",\"status\":\"PAID\"}]}}");
        Activity activity = LoanTesting.openRoute("ymm://loan/iou_driver_repayment");
        LoanTesting.awaitHttp();
        layout(activity);
        assertEquals("12月100", ((TextView) activity.findViewById(R.id.tvBillTitle)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvPlanStatus).getVisibility());

        activity.findViewById(R.id.llTitleLayout).performClick();
        layout(activity);
        ((ViewGroup) activity.findViewById(R.id.itemContent)).getChildAt(0).performClick();
        LoanTesting.awaitHttp();

        assertEquals("P9", backend.requests("/app/repay/cash/query-project-detail").get(0).params.get("loanProjectNo"));
        assertNotNull(((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(activity.getLocalClassName()));
    }

    @Test
    public void planLoadFailureShowsRetry() {
        LoanTesting.backend().reply("/app/repay/cash/query-bill-unrepay-plan", "{\"status\":500,\"msg\":\"busy\"}");
        Activity activity = LoanTesting.openRoute("ymm://loan/iou_driver_repayment");
        LoanTesting.awaitHttp();
        assertNotNull(findText(activity.getWindow().getDecorView(), activity.getString(R.string.refresh_and_retry)));
    }

    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
