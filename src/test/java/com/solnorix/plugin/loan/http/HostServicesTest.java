package com.solnorix.plugin.loan.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.solnorix.host.ConfigurationService.PluginWalletEnv;
import com.solnorix.host.standin.StandInHost;
import com.solnorix.host.standin.StandInLoanBackend;
import com.solnorix.plugin.loan.debit.DebitListActivity;
import com.solnorix.plugin.loan.osgi.LoanHostUtils;
import com.solnorix.plugin.loan.osgi.model.Session;
import com.solnorix.plugin.loan.testing.LoanTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the plug-in asks of the host (stand-in host): environment, session, login page (regions: the
 * area dialog test in view/WidgetJobsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class HostServicesTest {

    @Test
    public void hostEnvironmentMapsToWalletEnv() {
        String[] names = {"qa", "QA", "dev", "prod", null};
        PluginWalletEnv[] expected = {PluginWalletEnv.TEST, PluginWalletEnv.TEST, PluginWalletEnv.DEV,
                PluginWalletEnv.PRO, PluginWalletEnv.PRO};
        for (int i = 0; i < names.length; i++) {
            StandInHost.setEnv(names[i]);
            assertEquals(names[i], expected[i], LoanHostUtils.getPluginWalletEnv());
        }
    }

    @Test
    public void sessionComesFromWalletTokenOnLogisticsHostsElseFromUserService() {
        StandInHost.setSession("tk-1", 77L);
        Session session = LoanHostUtils.getSession();
        assertEquals("tk-1", session.tk);
        assertEquals(77L, session.sid);

        StandInHost.setHostPackageName("com.xiwei.logistics");
        session = LoanHostUtils.getSession();
        assertEquals("tk-1", session.tk);
        assertEquals(0L, session.sid);
    }

    @Test
    public void sessionErrorOfAPageOpensTheHostLoginPage() {
        StandInHost.setLoginActivity("com.host.LoginActivity");
        StandInLoanBackend backend = LoanTesting.backend();
        backend.reply("/app/asset-contract/user-contract-list", "{\"status\":0,\"data\":[]}");
        DebitListActivity page = LoanTesting.openRoute("ymm://loan/loan_debit_list");
        LoanTesting.awaitHttp();
        // the error comes to the shown page (one that is not yet resumed has not subscribed)
        backend.reply("/app/asset-contract/user-contract-list", "{\"status\":10401,\"msg\":\"login again\"}");
        page.onRefresh();
        LoanTesting.awaitHttp();

        Application app = RuntimeEnvironment.getApplication();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals("com.host.LoginActivity", login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                login.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
