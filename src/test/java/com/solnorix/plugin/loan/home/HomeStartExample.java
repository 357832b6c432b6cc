package com.solnorix.plugin.loan.home;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solnorix.host.standin.StandInLoanBackend;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.home.tab.borrow.HtmlTabFragment;
import com.solnorix.plugin.loan.testing.LoanTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, as a host does it: the stand-in host is installed and PluginLoanApplication is created
 * from the manifest (Robolectric), the stand-in backend runs on 127.0.0.1 and the plug-in is pointed
 * at it (PluginEnv CUSTOM host); then the loan home is opened by its route and what it shows is
 * printed. Run: mvn -B test -Dtest=HomeStartExample
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStartExample {

    @Test
    public void openTheLoanHome() {
        StandInLoanBackend backend = LoanTesting.backend();
        backend.reply("/app/loaner/query-home-menu", "{\"status\":0,\"msg\":\"\",\"data\":["
                + "{\"id\":\"borrow\",\"title\":\"借款\",\"webUrl\":\"https://h5.example/loan/borrow\"},"
                + "{\"id\":\"my\",\"title\":\"我的\"}]}");

        LoanHomeActivity home = LoanTesting.openRoute("ymm://loan/wallet_iou_index");
        LoanTesting.awaitHttp();

        PagerAdapter tabs = ((ViewPager) home.findViewById(R.id.view_pager)).getAdapter();
        for (int i = 0; i < tabs.getCount(); i++) {
            System.out.println("tab " + i + ": " + ((TextView) indicatorItem(home, i)).getText());
        }
        System.out.println("title: " + ((TextView) home.findViewById(R.id.title_bar_title)).getText());
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HtmlTabFragment) {
                Fragment web = tab.getChildFragmentManager().getFragments().get(0);
                System.out.println("web tab url: " + web.getArguments().getString("url"));
            }
        }
    }

    private static View indicatorItem(LoanHomeActivity home, int position) {
        return ((android.view.ViewGroup) home.findViewById(R.id.indicator_view)).getChildAt(position);
    }
}
