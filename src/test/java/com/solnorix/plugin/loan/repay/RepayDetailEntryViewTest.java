package com.solnorix.plugin.loan.repay;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.repay.driver.model.RepayOrderItem;
import com.solnorix.plugin.loan.repay.driver.model.UnRepay;
import com.solnorix.plugin.loan.repay.driver.support.widget.RepayDetailEntryView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Driver repay-home order list: select-all checks every repayable order, and again clears them.
 */
@RunWith(RobolectricTestRunner.class)
public class RepayDetailEntryViewTest {

    @Test
    public void selectAllTogglesRepayableOrders() {
        RepayDetailEntryView view = new RepayDetailEntryView(RuntimeEnvironment.getApplication());
        RepayOrderItem a = new RepayOrderItem();
        a.setRepayable(true);
        RepayOrderItem b = new RepayOrderItem();
        b.setRepayable(true);
        RepayOrderItem locked = new RepayOrderItem();
        UnRepay unRepay = new UnRepay();
        unRepay.setList(Arrays.asList(a, b, locked));
        view.setHasMix(true);
        view.setUnRepay(unRepay);
        View selectAll = view.findViewById(R.id.selectAllButton);

        selectAll.performClick();
        assertEquals(Arrays.asList(a, b), view.getCheckers());

        selectAll.performClick();
        assertEquals(0, view.getCheckers().size());
    }
}
