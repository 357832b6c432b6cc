package com.solnorix.plugin.loan.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solnorix.plugin.loan.record.AdvanceRecordActivity;
import com.solnorix.plugin.loan.record.AdvanceRecordFragment;
import com.solnorix.plugin.loan.testing.LoanTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentHostTest {

    @Test
    public void aBaseActivityHostsTheFragmentWhichShowsItsPageThroughIt() {
        LoanTesting.backend();
        AdvanceRecordActivity activity = LoanTesting.openRoute("ymm://loan/wallet_iou_orders");

        AdvanceRecordFragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AdvanceRecordFragment && fragment.getUserVisibleHint()) {
                shown = (AdvanceRecordFragment) fragment;
            }
        }
        assertTrue(shown != null && shown.isResumed());
        assertSame(activity, shown.getSelfActivity());
        assertEquals(1, ((ViewGroup) shown.getView()).getChildCount());

        shown.showToast("from fragment");
        assertEquals("from fragment", ShadowToast.getTextOfLatestToast());
    }
}
