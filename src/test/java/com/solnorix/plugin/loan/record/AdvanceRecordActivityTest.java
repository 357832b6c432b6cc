package com.solnorix.plugin.loan.record;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.host.standin.StandInLoanBackend;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.testing.LoanTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B3: loan records per tab, a multi-term loan in repayment shows its progress. */
@RunWith(RobolectricTestRunner.class)
public class AdvanceRecordActivityTest {

    @Test
    public void firstTabAsksForAllAndShowsTermProgress() {
        StandInLoanBackend backend = LoanTesting.backend();
        backend.reply("/app/pay/loan-project-list", "{\"status\":0,\"data\":["
                + "{\"goodsDescription\":\"借款\",\"submitAmount\":\"100.00\",\"statusDesc\":\"还款中\","
                + "\"status\":\"REPAY_NORMAL\",\"term\":3,\"currentTerm\":1}]}");
        AdvanceRecordActivity activity = LoanTesting.openRoute("ymm://loan/wallet_iou_orders");
        LoanTesting.awaitHttp();
        assertEquals("0", backend.requests("/app/pay/loan-project-list").get(0).params.get("type"));
        ListView list = activity.findViewById(R.id.ptr_list);
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("还款中(1/3)", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
    }
}
