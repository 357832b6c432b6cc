package com.solnorix.plugin.loan.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solnorix.host.standin.StandInHost;
import com.solnorix.host.standin.StandInLoanBackend;
import com.solnorix.plugin.loan.http.hcb.TaskEvent;
import com.solnorix.plugin.loan.http.request.LoanRequest;
import com.solnorix.plugin.loan.testing.LoanTesting;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HcbRequestTest {

    static class Limit {
        String allLimit;
        int count;
    }

    /** Receives ErrorCode as BaseActivity.onActivityEvent does. */
    public static class ErrorPage {
        final List<ErrorCode> events = new ArrayList<>();

        @Subscribe
        public void onActivityEvent(ErrorCode code) {
            events.add(code);
        }
    }

    private StandInLoanBackend backend;
    private final List<String> answers = new ArrayList<>();
    private Limit result;

    @Before
    public void setUp() {
        backend = LoanTesting.backend();
        StandInHost.setUser("7", "1001", "driver");
    }

    private LoanRequest<Limit> request(Activity page, String path) {
        return new LoanRequest<Limit>(page, path, null, new ResultCallback<Limit>() {
            @Override
            public void onSuccess(Limit limit) {
                result = limit;
                answers.add("success");
            }

            @Override
            public void onFailure(String code, String msg) {
                answers.add(code + " " + msg);
            }
        }) {
            @Override
            protected Type getResultType() {
                return Limit.class;
            }
        };
    }

    @Test
    public void successSendsCommonParamsAndParsesData() {
        backend.reply("/app/user/limit", "{\"status\":0,\"msg\":\"ok\",\"data\":{\"allLimit\":\"5000.00\",\"count\":2}}");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        LoanRequest<Limit> request = request(page, "/app/user/limit");
        request.addParam("taskType", "idCard");
        request.execute();
        LoanTesting.awaitHttp();

        assertEquals("[success]", answers.toString());
        assertEquals("5000.00", result.allLimit);
        assertEquals(2, result.count);
        Map<String, String> sent = backend.requests("/app/user/limit").get(0).params;
        assertEquals("POST", backend.requests("/app/user/limit").get(0).method);
        assertEquals("idCard", sent.get("taskType"));
        assertEquals("21100", sent.get("walletVersion"));
        assertEquals("TRUCK_WALLET", sent.get("walletType"));
        assertEquals("ANDROID", sent.get("platform"));
        assertEquals("7_1001", sent.get("uid"));
        assertEquals("19921", sent.get("pluginLoanVersion"));
        assertEquals(page.getPackageName(), sent.get("hostPackageName"));
        assertTrue(sent.containsKey("requestId"));
    }

    @Test
    public void dataGivenAsJsonTextIsParsedToo() {
        backend.reply("/app/user/limit", "{\"status\":0,\"msg\":\"mock error\",\"data\":\"{\\\"allLimit\\\":\\\"10.00\\\"}\"}");
        request(Robolectric.buildActivity(Activity.class).setup().get(), "/app/user/limit").execute();
        LoanTesting.awaitHttp();

        assertEquals("[success]", answers.toString());
        assertEquals("10.00", result.allLimit);
    }

    @Test
    public void failureGivesCodeAndMessage() {
        backend.reply("/app/user/limit", "{\"status\":20400120,\"msg\":\"order in progress\",\"data\":null}");
        request(Robolectric.buildActivity(Activity.class).setup().get(), "/app/user/limit").execute();
        LoanTesting.awaitHttp();

        assertEquals("[20400120 order in progress]", answers.toString());
        assertNull(result);
    }

    @Test
    public void unreachableOrUnknownPathFailsWithLocalCode() {
        request(Robolectric.buildActivity(Activity.class).setup().get(), "/app/none").execute();
        LoanTesting.awaitHttp();

        assertEquals(1, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("ERROR "));
    }

    @Test
    public void sessionErrorIsPostedForThePage() {
        ErrorPage page = new ErrorPage();
        backend.reply("/app/user/limit", "{\"status\":10401,\"msg\":\"login again\"}");
        EventBus.getDefault().register(page);
        try {
            request(Robolectric.buildActivity(Activity.class).setup().get(), "/app/user/limit").execute();
            LoanTesting.awaitHttp();
        } finally {
            EventBus.getDefault().unregister(page);
        }

        assertEquals("[SESSION_EXPIRED]", page.events.toString());
        assertEquals("[10401 login again]", answers.toString());
    }

    @Test
    public void requestsOfAPageThatIsGoneGetNoCallback() {
        backend.reply("/app/user/limit", "{\"status\":0,\"data\":{\"allLimit\":\"1\"}}");
        Activity gone = Robolectric.buildActivity(Activity.class).setup().get();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        request(gone, "/app/user/limit").execute();
        request(other, "/app/user/limit").execute();
        // what BaseActivity.onDestroy posts
        EventBus.getDefault().post(new TaskEvent(gone.hashCode()));
        LoanTesting.awaitHttp();

        assertEquals(2, backend.requests("/app/user/limit").size());
        assertEquals("[success]", answers.toString());
    }
}
