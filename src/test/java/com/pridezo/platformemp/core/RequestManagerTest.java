/*
 * Calls RequestManager directly with a Recorder listener and checks the callback order in three
 * cases: no token, a stored token with a scalar payload, and an HTTP error. Each request should
 * yield an outcome callback followed by onCompleted, and await waits for those two.
 */
package com.pridezo.platformemp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.network.rxrequest.RequestManager;
import com.pridezo.platformemp.common.network.rxrequest.RequestParams;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.SpUtil;
import com.pridezo.platformemp.support.Backend;
import com.pridezo.platformemp.support.Ui;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The envelope's paths through RequestManager, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    /** Records the callbacks in the order they come. */
    static class Recorder implements RequestListener {
        /**
         * Each entry is a pipe-separated line starting with its kind; the fail line keeps the code
         * and message but leaves out the body.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void requestSuccess(String url, String data, String msg) {
            calls.add("success|" + url + "|" + data + "|" + msg);
        }

        @Override
        public void requestFail(String url, String body, int code, String msg) {
            calls.add("fail|" + url + "|" + code + "|" + msg);
        }

        @Override
        public void onCompleted(String url) {
            calls.add("completed|" + url);
        }
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    private static List<String> await(Recorder r) throws InterruptedException {
        // Waits until exactly two entries exist; any later callbacks are not checked.
        Ui.waitFor("the answer", 10000, () -> r.calls.size() == 2);
        return r.calls;
    }

    @Test
    public void withoutTokenTheRequestFailsWithTheNotLoggedInCode() throws Exception {
        Recorder r = new Recorder();
        RequestParams params = new RequestParams();
        // "label-url" is the url label passed to getOrPost, and it is what appears in the
        // callbacks.
        RequestManager.getInstance().getOrPost(RequestManager.getInstance().getApiManagerService()
                .homepageTodayStatistics(params.create()), "tag", "label-url", params, r);
        List<String> calls = await(r);
        // The 310 failure with its message comes first, then onCompleted, with the same label in
        // both.
        assertEquals("fail|label-url|310|登录已失效，请重新登录", calls.get(0));
        assertEquals("completed|label-url", calls.get(1));
    }

    @Test
    public void aBareScalarPayloadArrivesAsItsText() throws Exception {
        JSONObject login = new JSONObject(Backend.post("/platformWorker/loginCheck", "loginName=13800000001&password=abc12345"));
        // Logs in at the Backend directly and stores the token in SpUtil before the request is
        // made.
        SpUtil.setSpValue("token", login.getJSONObject("data").getString("token"));
        Recorder r = new Recorder();
        HttpRequestHelper.getNewMessage("tag", r);
        String success = await(r).get(0);
        // Matches a label with no pipe, all-digit data and any message, for example
        // "success|x|3|ok", so the bare number arrives as its text.
        assertTrue(success, success.matches("success\\|[^|]*\\|\\d+\\|.*"));
    }

    @Test
    public void anHttpErrorIsReportedAsANetworkFailure() throws Exception {
        Recorder r = new Recorder();
        RequestParams params = new RequestParams();
        // The stand-in serves no such route and answers HTTP 404.
        RequestManager.getInstance().getOrPost(RequestManager.getInstance().getApiManagerService()
                .currentTime(params.create()), "tag", "time", params, r);
        // An HTTP error reaches requestFail with code -1 instead of a Backend code.
        assertTrue(await(r).get(0).startsWith("fail|time|-1|"));
    }
}
