package com.solnorix.wlresources.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solnorix.plugin.loan.testing.LoanTesting;
import com.solnorix.wlresources.R;
import com.solnorix.wlresources.widget.bottomsheet.BottomSheet;
import com.solnorix.wlresources.widget.dialog.HcbDialogWithoutFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The library widgets as the plug-in's screens use them (the date wheels: view/WidgetJobsTest, through the
 * plug-in's date dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryWidgetsTest {

    @Test
    public void bottomSheetPickReachesTheCaller() {
        LoanTesting.backend();
        FragmentActivity activity = LoanTesting.openRoute("ymm://loan/loan_add_emergency_contact");
        activity.findViewById(com.solnorix.plugin.loan.R.id.relationLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        BottomSheet<?> sheet = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BottomSheet) {
                sheet = (BottomSheet<?>) fragment;
            }
        }
        assertNotNull("no bottom sheet shown", sheet);
        assertEquals("联系人与你的关系", ((TextView) sheet.getDialog().findViewById(R.id.hcb_bottom_sheet_title)).getText().toString());
        LinearLayout content = sheet.getDialog().findViewById(R.id.hcb_bottom_sheet_content_panel);
        RecyclerView list = (RecyclerView) content.getChildAt(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        assertEquals(4, list.getAdapter().getItemCount());
        list.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TextView relationship = activity.findViewById(com.solnorix.plugin.loan.R.id.relationshipTv);
        assertEquals("朋友", relationship.getText().toString());
        assertEquals(1, sheet.getResults().size());
        assertFalse(sheet.isAdded());
    }

    @Test
    public void noFragmentDialogShowsBothButtons() {
        LoanTesting.backend().reply("/app/user/query-paid-status", "{\"status\":0,\"data\":{\"avaliable\":false,"
                + "\"text\":\"暂不可开具\",\"buttonText\":\"去看看\",\"forwardUrl\":\"ymm://loan/loan_settlement_certificate_list\"}}");
        Activity activity = LoanTesting.openRoute("ymm://loan/loan_settlement_certificate_status");
        LoanTesting.awaitHttp();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof HcbDialogWithoutFragment);
        assertTrue(dialog.isShowing());
        Button positive = ((HcbDialogWithoutFragment) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        Button negative = ((HcbDialogWithoutFragment) dialog).getButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(positive.isShown());
        assertTrue(negative.isShown());
        assertEquals("去看看", positive.getText().toString());
        assertEquals("暂不可开具", ((TextView) dialog.findViewById(R.id.hcb_dialog_message)).getText().toString());
        assertFalse(dialog.findViewById(R.id.hcb_dialog_button_neutral).isShown());
        negative.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
