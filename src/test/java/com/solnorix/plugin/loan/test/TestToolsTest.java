package com.solnorix.plugin.loan.test;

import static com.solnorix.plugin.loan.testing.LoanTesting.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.host.standin.StandInLoanBackend;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.home.topic.FinancialTopicListActivity;
import com.solnorix.plugin.loan.http.LoanHost;
import com.solnorix.plugin.loan.http.PluginEnv;
import com.solnorix.plugin.loan.testing.LoanTesting;
import com.solnorix.plugin.loan.test.view.CustomHostEditorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TestToolsTest {

    @Test
    public void choosingCustomWithAHostSendsTheNextRequestThere() {
        StandInLoanBackend backend = LoanTesting.backend();
        backend.reply("/app/loaner/ymmbbs/query-finanical-articles", "{\"status\":0,\"msg\":\"\",\"data\":[]}");
        PluginEnv.setEnv(PluginEnv.Env.PRO);
        PluginEnv.setCustomHostMap(Collections.<String, String>emptyMap());

        EnvSettingsActivity settings = Robolectric.buildActivity(EnvSettingsActivity.class).setup().get();
        ListView envs = settings.findViewById(R.id.list_view);
        shadowOf(envs).performItemClick(3);
        CustomHostEditorView editor = settings.findViewById(R.id.custom_host_editor);
        assertEquals(View.VISIBLE, editor.getVisibility());
        ((EditText) editor.getChildAt(1)).setText(backend.url());
        settings.findViewById(com.solnorix.phantom.plugin.loan.R.id.btn_confirm).performClick();

        assertEquals(PluginEnv.Env.CUSTOM, PluginEnv.getEnv());
        assertEquals(backend.url(), LoanHost.APPLOAN.getHost());
        LoanTesting.openRoute("ymm://loan/loan_bbs_all");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LoanTesting.awaitHttp();
        assertEquals(1, backend.requests("/app/loaner/ymmbbs/query-finanical-articles").size());
    }

    @Test
    public void routerScreenOpensTheTypedRouteAndShowsTheResult() {
        LoanTesting.backend();
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class).setup().get();
        ((EditText) router.findViewById(R.id.et_route_url)).setText("loan_bbs_all");
        assertEquals("ymm://loan/loan_bbs_all", ((TextView) router.findViewById(R.id.tv_route_url)).getText().toString());

        router.findViewById(com.solnorix.phantom.plugin.loan.R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FinancialTopicListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Success", ShadowToast.getTextOfLatestToast());

        shadowOf(router).receiveResult(started, android.app.Activity.RESULT_OK, new Intent().putExtra("repayStatus", "1"));
        android.app.Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        // the dialog opens only for non-empty extras; their Gson dump of the Bundle's fields is null on the JVM
        assertEquals("loan_bbs_all", ((TextView) result.findViewById(R.id.tv_title)).getText().toString());
        String message = ((TextView) result.findViewById(R.id.tv_message)).getText().toString();
        assertTrue(message, message.startsWith("onActivityResult: -1"));
    }

    @Test
    public void qaHostIsAddedAndRemoved() {
        PluginEnv.setEnv(PluginEnv.Env.QA);
        String host = "https://apploan.qa-test.example";
        NewEnvSettingActivity screen = Robolectric.buildActivity(NewEnvSettingActivity.class).setup().get();

        findText(screen.findViewById(com.solnorix.phantom.plugin.loan.R.id.title_bar), "添加").performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.add_layout).getVisibility());
        ((EditText) screen.findViewById(R.id.add_edit)).setText(host);
        screen.findViewById(R.id.add_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(host, LoanHost.APPLOAN.getQaHosts().get(0));

        ListView hosts = screen.findViewById(R.id.list_view);
        shadowOf(hosts).populateItems();
        View row = findText(hosts, host);
        assertTrue(row != null);
        ((View) row.getParent()).findViewById(R.id.delete).performClick();
        assertFalse(LoanHost.APPLOAN.getQaHosts().contains(host));
        shadowOf(hosts).populateItems();
        assertTrue(findText(hosts, host) == null);
    }
}
