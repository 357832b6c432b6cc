package com.solnorix.plugin.loan.record;

import static com.solnorix.plugin.loan.testing.LoanTesting.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.host.standin.StandInLoanBackend;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.testing.LoanTesting;
import com.solnorix.plugin.loan.view.ptr.EmptyView;
import com.solnorix.plugin.loan.view.ptr.SwipeToLoadListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Loan records per tab with paging, a multi-term loan in repayment shows its progress; a failed load offers a retry. */
@RunWith(RobolectricTestRunner.class)
public class AdvanceRecordActivityTest {

    private static final String PATH = "/app/pay/loan-project-list";

    @Test
    public void firstTabAsksForAllAndShowsTermProgress() {
        StandInLoanBackend backend = LoanTesting.backend();
        backend.reply(PATH, "{\"status\":0,\"data\":["
                + "{\"goodsDescription\":\"借款\",\"submitAmount\":\"100.00\",\"statusDesc\":\"还款中\","
                + "\"status\":\"REPAY_NORMAL\",\"term\":3,\"currentTerm\":1}]}");
        AdvanceRecordActivity activity = LoanTesting.openRoute("ymm://loan/wallet_iou_orders");
        LoanTesting.awaitHttp();
        assertEquals("0", backend.requests(PATH).get(0).params.get("type"));
        ListView list = activity.findViewById(R.id.ptr_list);
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("还款中(1/3)", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void pagesAtTheEndAndEachTabAsksForItsType() {
        StandInLoanBackend backend = LoanTesting.backend();
        StringBuilder page = new StringBuilder("[");
        for (int i = 0; i < 20; i++) {
            page.append(i == 0 ? "" : ",").append("{\"goodsDescription\":\"借款").append(i).append("\",\"statusDesc\":\"已还清\"}");
        }
        backend.reply(PATH, "{\"status\":0,\"data\":" + page.append("]") + "}");
        AdvanceRecordActivity activity = LoanTesting.openRoute("ymm://loan/wallet_iou_orders");
        settle();
        SwipeToLoadListView list = activity.findViewById(R.id.ptr_list);
        list.smoothScrollToPosition(list.getCount() - 1);
        settle();
        assertEquals(40, LoanTesting.rows(list));

        // a tab loads its list when it is first shown
        ViewGroup tabs = activity.findViewById(R.id.indicator_view);
        tabs.getChildAt(1).performClick();
        settle();
        tabs.getChildAt(2).performClick();
        settle();
        List<String> asked = new ArrayList<>();
        for (StandInLoanBackend.Request request : backend.requests(PATH)) {
            asked.add(request.params.get("type") + "/" + request.params.get("index"));
        }
        assertEquals("[0/0, 0/1, 1/0, 2/0]", asked.toString());
    }

    @Test
    public void failedLoadShowsTheMessageAndARetry() {
        StandInLoanBackend backend = LoanTesting.backend();
        backend.reply(PATH, "{\"status\":500,\"msg\":\"服务繁忙\"}");
        AdvanceRecordActivity activity = LoanTesting.openRoute("ymm://loan/wallet_iou_orders");
        settle();
        assertEquals("服务繁忙", ShadowToast.getTextOfLatestToast());

        EmptyView retry = (EmptyView) ((SwipeToLoadListView) activity.findViewById(R.id.ptr_list)).getEmptyView();
        assertEquals(activity.getString(R.string.refresh_and_retry), retry.getMessageView().getText().toString());
        retry.performClick();
        settle();
        assertEquals(2, backend.requests(PATH).size());
    }
}
