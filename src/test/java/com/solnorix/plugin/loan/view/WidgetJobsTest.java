package com.solnorix.plugin.loan.view;

import static com.solnorix.plugin.loan.testing.LoanTesting.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.solnorix.host.client.utils.GsonUtils;
import com.solnorix.host.standin.StandInHost;
import com.solnorix.host.standin.StandInLoanBackend;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.apply.auth.AuthActivity;
import com.solnorix.plugin.loan.base.BaseDynamicRiskActivity;
import com.solnorix.plugin.loan.dialog.AreaDialog;
import com.solnorix.plugin.loan.dialog.DateDialog;
import com.solnorix.plugin.loan.dynamic.model.DynamicModel;
import com.solnorix.plugin.loan.dialog.authDialog.AuthDialogHelper;
import com.solnorix.plugin.loan.home.driver.AdDialog;
import com.solnorix.plugin.loan.testing.LoanTesting;
import com.solnorix.plugin.loan.view.ptr.SwipeToLoadListView;
import com.solnorix.wlresources.widget.picker.PickView;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The jobs of the shared widgets, each through a screen that uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {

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
        assertEquals(20, LoanTesting.rows(list));

        // scrolling to the end (as a user's fling does, frame by frame) starts the load of the next page
        list.smoothScrollToPosition(list.getCount() - 1);
        settle();

        assertEquals(2, backend.requests(path).size());
        assertEquals("1", backend.requests(path).get(1).params.get("pageNum"));
        assertEquals(40, LoanTesting.rows(list));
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
        // the screen's own row (the form fragment above it holds another agreement row)
        TextView text = screen.findViewById(R.id.agreement_view).findViewById(com.solnorix.phantom.plugin.loan.R.id.tv_agreement);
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

    /** A form page built from the backend's controls by the plug-in's updateDynamicView (no screen of the tree extends it yet). */
    public static class FormActivity extends BaseDynamicRiskActivity {
        LinearLayout form;

        @Override
        protected int getLayoutResId() {
            return 0;
        }

        @Override
        public String getPageAlias() {
            return "form";
        }

        @Override
        protected void initUi(Bundle savedInstanceState, Intent intent) {
            form = new LinearLayout(this);
            form.setOrientation(LinearLayout.VERTICAL);
            setContentView(form);
            List<DynamicModel> controls = GsonUtils.fromJson(intent.getStringExtra("controls"), new TypeToken<List<DynamicModel>>() {
            }.getType());
            updateDynamicView(form, controls);
        }

        Map<String, Object> collect() {
            Map<String, Object> values = new HashMap<>();
            assertTrue(checkDynamicEdit(values, true));
            return values;
        }
    }

    private static FormActivity openForm(String control) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormActivity.class).putExtra("controls", "[" + control + "]");
        FormActivity form = Robolectric.buildActivity(FormActivity.class, intent).setup().get();
        form.form.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    /**
     * Drags a wheel of the shown dialog up by one row and lets go, as a finger does, then confirms.
     * (A drag, not smoothScrollTo: the wheel's scroll animation re-posts itself until the clock moves.)
     */
    private static void pickNextAndConfirm(Dialog dialog, int wheelId) {
        PickView wheel = dialog.findViewById(wheelId);
        int row = wheel.getResources().getDimensionPixelSize(R.dimen.hcb_picker_item_height);
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, 300 - row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 300 - row, 0));
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dateDialogReturnsThePickedDate() {
        FormActivity form = openForm("{\"controlType\":\"SELECT_DATE\",\"controlField\":\"birthday\",\"defValue\":\"2020-3-7\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DateDialog);

        pickNextAndConfirm(dialog, R.id.wheel_day);

        assertEquals("2020-3-8", form.collect().get("birthday"));
    }

    @Test
    public void areaDialogReturnsThePickedArea() {
        StandInHost.addRegion(0, 0, 320000, "江苏省");
        StandInHost.addRegion(1, 320000, 320100, "南京市");
        StandInHost.addRegion(2, 320100, 320102, "玄武区");
        StandInHost.addRegion(2, 320100, 320104, "秦淮区");
        FormActivity form = openForm("{\"controlType\":\"SELECT_AREA\",\"controlField\":\"area\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AreaDialog);

        pickNextAndConfirm(dialog, R.id.wheel_area);

        assertEquals("江苏省南京市秦淮区", form.collect().get("area"));
    }
}
