package com.solnorix.plugin.loan.bankcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.solnorix.host.standin.StandInLoanBackend;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.bankcard.model.BankcardItem;
import com.solnorix.plugin.loan.testing.LoanTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The card list from the backend; a tap on an editable card opens its edit page, whose success reloads it. */
@RunWith(RobolectricTestRunner.class)
public class BankcardListActivityTest {

    @Test
    public void listsCardsAndOpensTheEditableOne() {
        StandInLoanBackend backend = LoanTesting.backend();
        backend.reply("/app/user/query-my-bank-list", "{\"status\":0,\"data\":["
                + "{\"title\":\"招商银行\",\"detailTitle\":\"尾号1234\",\"doTitle\":\"修改\",\"isEdit\":true},"
                + "{\"title\":\"工商银行\",\"detailTitle\":\"尾号5678\",\"isEdit\":false}]}");
        BankcardListActivity activity = LoanTesting.openRoute("ymm://loan/iou_oc_bankcard_list");
        LoanTesting.awaitHttp();
        ListView list = activity.findViewById(R.id.ptr_list);
        assertEquals(2, LoanTesting.rows(list));

        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("招商银行", ((BankcardItem) next.getSerializableExtra("model")).title);

        shadowOf(activity).receiveResult(next, Activity.RESULT_OK, null);
        LoanTesting.settle();
        assertEquals(2, backend.requests("/app/user/query-my-bank-list").size());
    }

    @Test
    public void failureShowsTheMessage() {
        LoanTesting.backend().reply("/app/user/query-my-bank-list", "{\"status\":500,\"msg\":\"服务繁忙\"}");
        LoanTesting.openRoute("ymm://loan/iou_oc_bankcard_list");
        LoanTesting.awaitHttp();
        assertEquals("服务繁忙", ShadowToast.getTextOfLatestToast());
    }
}
