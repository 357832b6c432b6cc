package com.solnorix.plugin.loan.debit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.solnorix.host.standin.StandInLoanBackend;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.testing.LoanTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** B2: the first page of contracts is asked with its size; a contract still without links says so. */
@RunWith(RobolectricTestRunner.class)
public class DebitListActivityTest {

    @Test
    public void firstPageAndContractWithoutLinks() {
        StandInLoanBackend backend = LoanTesting.backend();
        backend.reply("/app/asset-contract/user-contract-list", "{\"status\":0,\"data\":[{\"title\":\"借款合同\"}]}");
        DebitListActivity activity = LoanTesting.openRoute("ymm://loan/loan_debit_list");
        LoanTesting.awaitHttp();
        StandInLoanBackend.Request first = backend.requests("/app/asset-contract/user-contract-list").get(0);
        assertEquals("1", first.params.get("page"));
        assertEquals("10", first.params.get("pageNum"));

        ListView list = activity.findViewById(R.id.ptr_list);
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        assertEquals("协议正在生成中", ShadowToast.getTextOfLatestToast());
    }
}
