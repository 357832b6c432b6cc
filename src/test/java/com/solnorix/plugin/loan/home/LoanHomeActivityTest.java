package com.solnorix.plugin.loan.home;

import static com.solnorix.plugin.loan.testing.LoanTesting.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solnorix.host.standin.StandInLoanBackend;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.bankcard.BankcardListActivity;
import com.solnorix.plugin.loan.home.tab.borrow.HtmlTabFragment;
import com.solnorix.plugin.loan.home.tab.mine.MineTabFragment;
import com.solnorix.plugin.loan.testing.LoanTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoanHomeActivityTest {

    private static final String MENU = "/app/loaner/query-home-menu";

    @Test
    public void homeBuildsWebAndMineTabsFromBackend() {
        StandInLoanBackend backend = LoanTesting.backend();
        backend.reply(MENU, "{\"status\":0,\"msg\":\"\",\"data\":["
                + "{\"id\":\"borrow\",\"title\":\"借款\",\"webUrl\":\"https://h5.example/borrow\"},"
                + "{\"id\":\"other\",\"title\":\"其他\"},"
                + "{\"id\":\"my\",\"title\":\"我的\",\"rightTitle\":\"银行卡\",\"rightUrl\":\"ymm://loan/iou_oc_bankcard_list\"}]}");
        backend.reply("/app/user/query-my-info", "{\"status\":0,\"msg\":\"\",\"data\":{"
                + "\"userInformation\":{\"userName\":\"张三\",\"vehiclePlate\":\"京A12345\"},"
                + "\"extendVoList\":[{\"leftText\":\"我的银行卡\",\"rightText\":\"2张\",\"rightUrl\":\"ymm://loan/iou_oc_bankcard_list\"}]}}");

        LoanHomeActivity home = LoanTesting.openRoute("ymm://loan/wallet_iou_index");
        LoanTesting.awaitHttp();

        assertEquals(1, backend.requests(MENU).size());
        ViewPager pager = home.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        ViewGroup indicator = home.findViewById(R.id.indicator_view);
        assertEquals("借款", ((TextView) indicator.getChildAt(0)).getText().toString());
        assertEquals("我的", ((TextView) indicator.getChildAt(1)).getText().toString());
        assertEquals("借款", title(home));
        Fragment first = home.getSupportFragmentManager().getFragments().get(0);
        assertTrue(first instanceof HtmlTabFragment);
        Fragment web = first.getChildFragmentManager().getFragments().get(0);
        assertTrue(web.getArguments().getString("url").startsWith("https://h5.example/borrow?amh-refer-spm="));

        pager.setCurrentItem(1, false);
        LoanTesting.awaitHttp();
        assertEquals("我的", title(home));
        assertTrue(home.getSupportFragmentManager().getFragments().get(1) instanceof MineTabFragment);
        assertNotNull(findText(home.getWindow().getDecorView(), "京A12345"));

        Button right = (Button) findText(home.findViewById(R.id.title_bar), "银行卡");
        assertEquals(View.VISIBLE, right.getVisibility());
        right.performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BankcardListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void failedTabListOffersRetryThatRequestsAgain() {
        StandInLoanBackend backend = LoanTesting.backend();
        backend.reply(MENU, "{\"status\":500,\"msg\":\"系统繁忙\",\"data\":null}");
        // with storage granted no permission guide shows, which could open on top of the retry dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");

        LoanHomeActivity home = LoanTesting.openRoute("ymm://loan/wallet_iou_index");
        LoanTesting.awaitHttp();

        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(findText(dialog.getWindow().getDecorView(), "系统繁忙"));
        backend.reply(MENU, "{\"status\":0,\"msg\":\"\",\"data\":[{\"id\":\"my\",\"title\":\"我的\"}]}");
        backend.reply("/app/user/query-my-info", "{\"status\":0,\"msg\":\"\",\"data\":{}}");
        dialog.findViewById(R.id.btn_right).performClick();
        LoanTesting.awaitHttp();

        assertEquals(2, backend.requests(MENU).size());
        assertEquals("我的", title(home));
    }

    private static String title(LoanHomeActivity home) {
        return ((TextView) home.findViewById(R.id.title_bar_title)).getText().toString();
    }
}
