package com.solnorix.plugin.loan.home.topic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.solnorix.host.standin.StandInLoanBackend;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.testing.LoanTesting;
import com.solnorix.plugin.loan.view.ptr.SwipeListener;
import com.solnorix.plugin.loan.view.ptr.SwipeToLoadListView;
import com.solnorix.plugin.loan.view.ptr.SwipeToLoadView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FinancialTopicListActivityTest {

    private static final String ARTICLES = "/app/loaner/ymmbbs/query-finanical-articles";

    @Test
    public void feedLoadsAPageThenLoadsMoreFromTheLastCreateTime() throws Exception {
        StandInLoanBackend backend = LoanTesting.backend();
        backend.reply(ARTICLES, page(100, 9));

        FinancialTopicListActivity feed = LoanTesting.openRoute("ymm://loan/loan_bbs_all");
        settleRefreshAnimation();
        LoanTesting.awaitHttp();
        SwipeToLoadListView list = feed.findViewById(R.id.list_view);
        assertEquals(9, LoanTesting.rows(list));
        assertEquals(SwipeToLoadView.Mode.BOTH, list.getMode());
        assertEquals("9", backend.requests(ARTICLES).get(0).params.get("count"));

        backend.reply(ARTICLES, page(200, 3));
        swipeListener(list).onLoadMore();
        LoanTesting.awaitHttp();

        assertEquals("100", backend.requests(ARTICLES).get(1).params.get("createTime"));
        assertEquals(12, LoanTesting.rows(list));
        assertEquals(SwipeToLoadView.Mode.REFRESH, list.getMode());
    }

    @Test
    public void failedLoadMoreShowsErrorAndStopsPagingUntilRefreshed() throws Exception {
        StandInLoanBackend backend = LoanTesting.backend();
        backend.reply(ARTICLES, page(100, 9));
        FinancialTopicListActivity feed = LoanTesting.openRoute("ymm://loan/loan_bbs_all");
        settleRefreshAnimation();
        LoanTesting.awaitHttp();
        SwipeToLoadListView list = feed.findViewById(R.id.list_view);

        backend.reply(ARTICLES, "{\"status\":500,\"msg\":\"busy\",\"data\":null}");
        swipeListener(list).onLoadMore();
        LoanTesting.awaitHttp();

        assertEquals(View.VISIBLE, feed.findViewById(R.id.ll_tip_view).getVisibility());
        assertEquals(feed.getString(R.string.tip_page_loading_error), LoanTesting.text(feed, R.id.tv_tip_text));
        assertEquals(SwipeToLoadView.Mode.REFRESH, list.getMode());

        backend.reply(ARTICLES, page(300, 9));
        feed.findViewById(R.id.tv_tip_button_text).performClick();
        LoanTesting.awaitHttp();
        assertEquals(View.GONE, feed.findViewById(R.id.ll_tip_view).getVisibility());
        assertEquals(9, LoanTesting.rows(list));
    }

    @Test
    public void articlesOfAnUnknownDisplayTypeLoadMoreAndLayOut() throws Exception {
        StandInLoanBackend backend = LoanTesting.backend();
        backend.reply(ARTICLES, page(100, 9).replace("\"imgShowType\":0", "\"imgShowType\":4"));
        FinancialTopicListActivity feed = LoanTesting.openRoute("ymm://loan/loan_bbs_all");
        settleRefreshAnimation();
        LoanTesting.awaitHttp();
        SwipeToLoadListView list = feed.findViewById(R.id.list_view);

        backend.reply(ARTICLES, page(200, 3).replace("\"imgShowType\":0", "\"imgShowType\":4"));
        swipeListener(list).onLoadMore();
        LoanTesting.settle();

        assertEquals(12, LoanTesting.rows(list));
    }

    @Test
    public void unreachableFeedShowsTheNetworkErrorView() {
        LoanTesting.backend();
        FinancialTopicListActivity feed = LoanTesting.openRoute("ymm://loan/loan_bbs_all");
        settleRefreshAnimation();
        LoanTesting.awaitHttp();

        assertEquals(feed.getString(R.string.tip_network_error), LoanTesting.text(feed, R.id.tv_tip_text));
    }

    /** count articles with ids from, from+1, ...; createTime = id - 8 (the 9th of a page from 100 has 100). */
    private static String page(int from, int count) {
        StringBuilder sb = new StringBuilder("{\"status\":0,\"msg\":\"\",\"data\":[");
        for (int i = 0; i < count; i++) {
            int id = from + i;
            sb.append(i == 0 ? "" : ",").append("{\"id\":").append(id).append(",\"imgShowType\":0,\"createTime\":")
                    .append(id - 8).append(",\"title\":\"t").append(id).append("\",\"replayCount\":\"1\",\"praiseCount\":\"2\"}");
        }
        return sb.append("]}").toString();
    }

    /** The list starts its refresh when the header's pull-down animation ends. */
    static void settleRefreshAnimation() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The list's pull-up has no touch here; its registered listener stands for the gesture. */
    private static SwipeListener swipeListener(SwipeToLoadListView list) throws Exception {
        Field field = SwipeToLoadListView.class.getDeclaredField("listener");
        field.setAccessible(true);
        return (SwipeListener) field.get(list);
    }
}
