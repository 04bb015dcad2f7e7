/*
 * Tests BaseRequest with an anonymous subclass that stores the Request it builds in a one-element
 * array and targets a path the backend does not serve. One test checks that a header whose key is
 * built at run time is still sent after a garbage collection. The other checks that a failed
 * answer reaches onFailed and leaves every pooled connection idle.
 */
package com.zenreren.libnetwork.okhttp.request;

import static org.junit.Assert.assertEquals;

import com.selmeno.core.BackendTestBase;
import com.zenreren.libnetwork.okhttp.ApiService;
import com.zenreren.libnetwork.okhttp.callback.IJkOkHttpCallback;

import org.junit.Test;

import okhttp3.ConnectionPool;
import okhttp3.Request;

public class BaseRequestTest extends BackendTestBase {

    private BaseRequest<?> request(Request[] sent) {
        return new BaseRequest(backend.url() + "/no/such/path") {
            @Override
            public Request generateRequest(Request.Builder builder) {
                // Stores the built request so the test can read its headers after execute.
                return sent[0] = builder.url(mUrl).build();
            }
        };
    }

    @Test
    public void headerWithKeyBuiltAtRunTimeIsSent() throws Exception {
        Request[] sent = new Request[1];
        // StringBuilder.toString() yields a new String object rather than the interned literal;
        // the gc and pause before execute mean the header must still be there after a collection.
        BaseRequest<?> request = request(sent).addHeader(new StringBuilder("X-Trace").toString(), "7");
        System.gc();
        Thread.sleep(100);
        request.execute(null);
        assertEquals("7", sent[0].header("X-Trace"));
    }

    @Test
    public void failedAnswerGivesItsConnectionBack() {
        String[] failure = new String[1];
        request(new Request[1]).execute(new IJkOkHttpCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailed(String errMsg) {
                failure[0] = errMsg;
            }
        });
        // Waits for both the failure message and zero running calls on the shared client, so the
        // connection has been handled before the pool is read.
        waitFor(() -> failure[0] != null && ApiService.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        ConnectionPool pool = ApiService.getOkHttpClient().connectionPool();
        // Equal totals mean no connection is still held in use after the failed answer.
        assertEquals(pool.connectionCount(), pool.idleConnectionCount());
    }
}
