package com.solnorix.plugin.loan.debit;

import static com.solnorix.plugin.loan.testing.LoanTesting.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solnorix.host.standin.StandInLoanBackend;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.testing.LoanTesting;
import com.solnorix.plugin.loan.view.ptr.EmptyView;
import com.solnorix.plugin.loan.view.ptr.SwipeToLoadListView;
import com.solnorix.wlresources.widget.bottomsheet.BottomSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Contracts page by page; a contract opens through the preview/download sheet, one without links says so; a failed load offers a retry. */
@RunWith(RobolectricTestRunner.class)
public class DebitListActivityTest {

    private static final String PATH = "/app/asset-contract/user-contract-list";

    @Test
    public void firstPageAndContractWithoutLinks() {
        StandInLoanBackend backend = LoanTesting.backend();
        backend.reply(PATH, "{\"status\":0,\"data\":[{\"title\":\"借款合同\"}]}");
        DebitListActivity activity = LoanTesting.openRoute("ymm://loan/loan_debit_list");
        LoanTesting.awaitHttp();
        StandInLoanBackend.Request first = backend.requests(PATH).get(0);
        assertEquals("1", first.params.get("page"));
        assertEquals("10", first.params.get("pageNum"));

        ListView list = activity.findViewById(R.id.ptr_list);
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        assertEquals("协议正在生成中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagesAtTheEndAndPreviewsAContract() {
        StandInLoanBackend backend = LoanTesting.backend();
        StringBuilder page = new StringBuilder("[");
        for (int i = 0; i < 10; i++) {
            page.append(i == 0 ? "" : ",").append("{\"title\":\"合同").append(i)
                    .append("\",\"url\":\"https://contracts.test/").append(i).append("\",\"downloadUrl\":\"https://contracts.test/d\"}");
        }
        backend.reply(PATH, "{\"status\":0,\"data\":" + page.append("]") + "}");
        DebitListActivity activity = LoanTesting.openRoute("ymm://loan/loan_debit_list");
        settle();
        SwipeToLoadListView list = activity.findViewById(R.id.ptr_list);
        list.smoothScrollToPosition(list.getCount() - 1);
        settle();
        assertEquals("2", backend.requests(PATH).get(1).params.get("page"));
        assertEquals(20, LoanTesting.rows(list));

        shadowOf(list).performItemClick(list.getHeaderViewsCount() + 3);
        shadowOf(Looper.getMainLooper()).idle();
        BottomSheet<?> sheet = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            sheet = fragment instanceof BottomSheet ? (BottomSheet<?>) fragment : sheet;
        }
        LinearLayout content = sheet.getDialog().findViewById(com.solnorix.wlresources.R.id.hcb_bottom_sheet_content_panel);
        RecyclerView options = (RecyclerView) content.getChildAt(0);
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        options.layout(0, 0, 1080, options.getMeasuredHeight());
        assertEquals(2, options.getAdapter().getItemCount());
        options.getChildAt(0).performClick();

        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://contracts.test/3", preview.getDataString());
    }

    @Test
    public void failureShowsTheMessageAndARetry() {
        StandInLoanBackend backend = LoanTesting.backend();
        backend.reply(PATH, "{\"status\":500,\"msg\":\"服务繁忙\"}");
        DebitListActivity activity = LoanTesting.openRoute("ymm://loan/loan_debit_list");
        settle();
        assertEquals("服务繁忙", ShadowToast.getTextOfLatestToast());

        EmptyView retry = (EmptyView) ((SwipeToLoadListView) activity.findViewById(R.id.ptr_list)).getEmptyView();
        retry.performClick();
        settle();
        assertEquals(2, backend.requests(PATH).size());
    }
}
