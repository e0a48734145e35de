/*
 * Tests a single request task directly, without the SDK's queue. Each test runs the task on the
 * test thread against a local HttpServer, then collects the one message the task posts to a
 * main-looper handler. what gives the outcome: 100 for a usable body, 0 for a refused connection,
 * and 2 for a 404, the /short reply, or text asked for as a map. arg1 and obj carry the result
 * type and value.
 */
package com.zennenor.gameplatform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;
import com.zennenor.gameplatform.net.decode.YYSimpleCodeRead;
import com.zennenor.gameplatform.net.thread.achieve.YYRequest;
import com.zennenor.gameplatform.net.thread.enums.YYHandlerResultEnum;
import com.zennenor.gameplatform.net.thread.enums.YYRequestTypeEnum;
import com.zennenor.gameplatform.net.thread.event.YYTaskThread;
import com.zennenor.gameplatform.net.thread.listener.YYIRequestListener;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class YYRequestTest extends SdkTestCase {
    private HttpServer server;
    private String url;
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Copies the message, because the looper recycles the original once handleMessage
            // returns.
            messages.add(Message.obtain(msg));
        }
    };
    private final Map<String, String> map = Collections.singletonMap("level", "7");

    /** /short answers "ok", /text "plain text", /missing 404, any other path echoes the method, query and form. */
    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // String.valueOf turns a missing query into the text null, which the POST echo is
            // expected to contain.
            String query = URLDecoder.decode(String.valueOf(exchange.getRequestURI().getRawQuery()), StandardCharsets.UTF_8);
            // The echo builds JSON by concatenation without escaping, so echoed values must not
            // contain quotes.
            byte[] body = (path.equals("/short") ? "ok" : path.equals("/text") ? "plain text" : "{\"method\":\""
                    + exchange.getRequestMethod() + "\",\"query\":\"" + query + "\",\"form\":\"" + form + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            // A 404 still carries the echo body, so the task must report failure by the status
            // code alone.
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Message request(YYTaskThread task) {
        messages.clear();
        // Runs the task on the test thread, so the request has finished before the looper is idled
        // and exactly one message must be waiting.
        task.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, messages.size());
        return messages.get(0);
    }

    private Message post(YYIRequestListener listener) {
        return request(new YYTaskThread(listener));
    }

    @Test
    public void failuresReachTheHandlerAsErrorOrLostData() throws Exception {
        // A refused connection gives 0, while a 404 and the ok reply both give 2.
        assertEquals(0, post(YYRequest.buildMode(refusingUrl(), handler, map)).what);
        assertEquals(2, post(YYRequest.buildMode(url + "missing", handler, map)).what);
        assertEquals(2, post(YYRequest.buildMode(url + "short", handler, map)).what);
    }

    @Test
    public void aBodyArrivesAsTheStringOrAsAMapOfItsTopLevelKeys() {
        Message string = post(YYRequest.buildMode(url + "echo", handler, map));
        assertEquals(100, string.what);
        assertEquals(YYHandlerResultEnum.handler_result_string.getKey(), string.arg1);
        // Without a result type, the map goes out as a POST form body and the reply arrives as a
        // string. A query of null shows that nothing went into the URL.
        assertEquals("{\"method\":\"POST\",\"query\":\"null\",\"form\":\"level=7\"}", string.obj);

        // Asking for a map parses the JSON reply into its top-level keys.
        Message keys = post(YYRequest.buildMode(url + "echo", handler, map, YYHandlerResultEnum.handler_result_map.getKey()));
        assertEquals(100, keys.what);
        assertEquals(YYHandlerResultEnum.handler_result_map.getKey(), keys.arg1);
        assertEquals("POST", ((Map<?, ?>) keys.obj).get("method"));
        assertEquals("level=7", ((Map<?, ?>) keys.obj).get("form"));

        // Plain text cannot become a map, so it is reported with 2.
        assertEquals(2, post(YYRequest.buildMode(url + "text", handler, map, YYHandlerResultEnum.handler_result_map.getKey())).what);
    }

    @Test
    public void aGetSendsTheMapAsTheQueryString() throws Exception {
        assertEquals("{\"method\":\"GET\",\"query\":\"level=7 & up\",\"form\":\"\"}",
                get(url + "echo", Collections.singletonMap("level", "7 & up")).obj);
        assertEquals(0, get(refusingUrl(), map).what);
    }

    private Message get(String url, Map<String, String> map) {
        // build switches the task from its default POST to GET with a YYSimpleCodeRead.
        return request(new YYTaskThread(YYRequest.buildMode(url, handler, map))
                .build(new YYSimpleCodeRead(), YYRequestTypeEnum.requestGet));
    }
}
