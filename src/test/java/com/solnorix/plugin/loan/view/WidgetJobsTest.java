package com.solnorix.plugin.loan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.solnorix.host.standin.StandInLoanBackend;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.apply.auth.AuthActivity;
import com.solnorix.plugin.loan.dialog.authDialog.AuthDialogHelper;
import com.solnorix.plugin.loan.home.driver.AdDialog;
import com.solnorix.plugin.loan.testing.LoanTesting;
import com.solnorix.plugin.loan.view.ptr.SwipeToLoadListView;
import com.solnorix.utils.AppContextHolder;
import com.solnorix.utils.io.PreferencesUtils;
import com.lorvonix.lib.advert.data.Advertisement;
import com.lorvonix.lib.advert.data.AdvertNetModel;
import com.lorvonix.lib.advert.data.log.DefaultAdvertHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

/**
 * The jobs of the shared widgets, each through a screen that uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {

    private static void settle() {
        // pull animations run on the main looper's clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LoanTesting.awaitHttp();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void pullToRefreshListLoadsTheNextPageAtItsEnd() {
        StandInLoanBackend backend = LoanTesting.backend();
        String path = "/app/repay/all/query-history-repay-list";
        StringBuilder page = new StringBuilder("[");
        for (int i = 0; i < 20; i++) {
            page.append(i == 0 ? "" : ",").append("{\"billTitle\":\"bill ").append(i).append("\",\"statusDesc\":\"paid\"}");
        }
        backend.reply(path, "{\"status\":0,\"msg\":\"\",\"data\":" + page.append("]") + "}");

        Activity screen = LoanTesting.openRoute("ymm://loan/wallet_iou_repayment_record");
        settle();
        SwipeToLoadListView list = screen.findViewById(R.id.ptr_list);
        assertEquals(20, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // scrolling to the end starts the load of the next page
        list.setSelection(list.getCount() - 1);
        settle();

        assertEquals(2, backend.requests(path).size());
        assertEquals("1", backend.requests(path).get(1).params.get("pageNum"));
        assertEquals(40, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void agreementRowOpensItsLink() {
        StandInLoanBackend backend = LoanTesting.backend();
        backend.reply("/app/user/query-loan-six-element", "{\"status\":0,\"msg\":\"\",\"data\":{\"sendSms\":false,\"checkedContract\":false}}");
        backend.reply("/app/user/query-six-element", "{\"status\":0,\"msg\":\"\",\"data\":"
                + "{\"contractContent\":\"《Service terms》\",\"contractUrl\":\"https://terms.test/service\"}}");
        // the user agreed to the data-use notice before
        PreferencesUtils.getPreferences(AppContextHolder.getContext())
                .putBoolean(AuthDialogHelper.Companion.getWhiteReAuthKey(), false);

        Activity screen = LoanTesting.openRoute("ymm://loan/loan_white_re_auth");
        settle();
        TextView text = screen.findViewById(com.solnorix.phantom.plugin.loan.R.id.tv_agreement);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);

        links[0].onClick(text);

        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(web);
        assertTrue(web.toUri(0), Uri.decode(web.toUri(0)).contains("https://terms.test/service"));
    }

    @Test
    public void adPopupShowsTheAdTheAdServiceGave() {
        LoanTesting.backend();
        Advertisement ad = new Advertisement().setPositionCode(28138)
                .setPictureUrl("https://ads.test/a.png").setUrl("https://ads.test/landing").setSize(600, 800);
        AdvertNetModel.serve(28138, Collections.singletonList(ad));

        Robolectric.buildActivity(AuthActivity.class, new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class))
                .setup();
        settle();

        boolean adShown = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            adShown |= dialog instanceof AdDialog && dialog.isShowing();
        }
        assertTrue(adShown);
        assertTrue(DefaultAdvertHandler.INSTANCE.getReports().contains("view:https://ads.test/landing"));
    }
}
