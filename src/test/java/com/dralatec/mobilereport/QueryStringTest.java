/*
 * Checks two parts of HttpClient on their own, without the report server. The first test checks
 * how mapToQueryString encodes a parameter map. The second checks that each of the four request
 * methods reports a call error when the reply body is not JSON. It does this by serving a fixed
 * HTML page with a 200 status from the JDK HttpServer on a free loopback port and collecting what
 * the listener is told.
 */
package com.dralatec.mobilereport;

import com.dralatec.mobilereport.common.MyJsonResponse;
import com.dralatec.mobilereport.http.HttpClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class QueryStringTest {
    @Test
    public void valuesAreEncodedAndNullIsEmpty() {
        Map<String, String> params = new LinkedHashMap<>();
        // Shows the encoding: the Chinese characters become UTF-8 percent escapes, the space a
        // plus, and & and = are escaped so they cannot split the pair.
        params.put("item_name", "华为 P&60=");
        // A null value gives an empty value after the equals sign, not the word null.
        params.put("brand", null);
        params.put("dbid", "1001");
        assertEquals("item_name=%E5%8D%8E%E4%B8%BA+P%2660%3D&brand=&dbid=1001", HttpClient.mapToQueryString(params));
        // An empty map gives an empty string, with no stray separator.
        assertEquals("", HttpClient.mapToQueryString(new HashMap<String, String>()));
    }

    @Test
    public void repliesThatAreNotJsonFailTheCall() throws Exception {
        HttpServer page = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        page.createContext("/", exchange -> {
            byte[] body = "<html>维护中</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        String url = "http://127.0.0.1:" + page.getAddress().getPort() + "/GetStockReport";
        // Filled from the listener and read by the test thread, so copy-on-write.
        final List<String> answers = new CopyOnWriteArrayList<>();
        HttpClient.HttpClientListener listener = new HttpClient.HttpClientListener() {
            @Override
            public void httpClientSuccess(MyJsonResponse jr) {
                answers.add("success");
            }

            @Override
            public void httpClientError(String erroMsg) {
                answers.add(erroMsg);
            }
        };
        try {
            HttpClient.myGet(url, null, listener);
            HttpClient.myPost(url, null, listener);
            HttpClient.myPostForm(url, new FormBody.Builder().build(), listener);
            HttpClient.myPostFile(url, RequestBody.create(null, new byte[0]), listener);
            // Waits for all four answers; each must be the error message and none may be success.
            Phone.waitFor(() -> answers.size() == 4);
        } finally {
            // Stopped even if the wait times out, so the port is freed.
            page.stop(0);
        }
        assertEquals(Arrays.asList("调用异常", "调用异常", "调用异常", "调用异常"), answers);
    }
}
