package com.solnorix.plugin.loan.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mb.framework.MBModule;
import com.mb.lib.bridge.service.RegisterBridgeCoreBiz;
import com.solnorix.host.standin.StandInHost;
import com.solnorix.host.standin.StandInLoanBackend;
import com.solnorix.plugin.loan.testing.LoanTesting;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An H5 page's "request" call on the bridge the application registered for module "loan" goes
 * out through the plug-in's request layer, and the backend's answer comes back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpJsApiTest {

    private StandInLoanBackend backend;
    private final List<String> page = new ArrayList<>();

    @Before
    public void setUp() {
        backend = LoanTesting.backend();
        StandInHost.setUser("3", "42", "Zhang");
    }

    private JSONObject call(String paramsJson) throws Exception {
        RegisterBridgeCoreBiz bridges = MBModule.of("loan").getCoreBiz(RegisterBridgeCoreBiz.class);
        assertTrue(bridges.invoke("request", paramsJson, page::add));
        LoanTesting.awaitHttp();
        assertEquals(1, page.size());
        return new JSONObject(page.remove(0));
    }

    @Test
    public void requestGoesOutWithCommonParamsAndReplyComesBack() throws Exception {
        backend.reply("/app/h5/quota", "{\"status\":0,\"msg\":\"ok\",\"data\":{\"quota\":\"5000.00\"}}");
        JSONObject reply = call("{\"url\":\"/app/h5/quota\",\"params\":{\"productId\":1,\"tags\":[\"a\"]}}");

        assertEquals(0, reply.getInt("status"));
        assertEquals("5000.00", reply.getJSONObject("data").getString("quota"));
        Map<String, String> sent = backend.requests("/app/h5/quota").get(0).params;
        assertEquals("1", sent.get("productId"));
        assertEquals("[\"a\"]", sent.get("tags"));
        assertEquals("3_42", sent.get("uid"));
        assertEquals("TRUCK_WALLET", sent.get("walletType"));
    }

    @Test
    public void failuresComeBackWithTheirCodeAndMessage() throws Exception {
        backend.reply("/app/h5/quota", "{\"status\":20400120,\"msg\":\"order in progress\"}");
        JSONObject refused = call("{\"url\":\"/app/h5/quota\"}");
        assertEquals(20400120, refused.getInt("status"));
        assertEquals("order in progress", refused.getString("msg"));
        assertFalse(refused.has("data"));

        JSONObject unreachable = call("{\"url\":\"/app/h5/none\"}");
        assertEquals(-1, unreachable.getInt("status"));
    }
}
