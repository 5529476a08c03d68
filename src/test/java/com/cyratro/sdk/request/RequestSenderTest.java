/*
 * Runs RequestSender against a local server. A sent body goes out encoded, comes back encoded anew
 * by OmeletBackend and must decode to the same text. A status other than 200 must end in
 * onFailure, and ping must reach its url as a GET. JUnit builds a new instance for each test, so
 * result starts out null.
 */
package com.cyratro.sdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cyratro.backend.OmeletBackend;
import com.cyratro.sdk.core.Ads;
import com.sun.net.httpserver.HttpServer;

import info.ixdevan.tnbe.Pages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestSenderTest {
    private final List<String> pings = Collections.synchronizedList(new ArrayList<>());
    /**
     * Volatile because the server's thread reads it after the test thread sets it.
     */
    private volatile int status = 200;
    private HttpServer server;
    private Activity activity;
    private String result;

    /** answers a request with its own body, encoded anew under another key */
    @Before
    public void startEchoServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // GET requests are pings: only their path is kept, and the answer is an empty 200.
            if ("GET".equals(exchange.getRequestMethod())) {
                pings.add(exchange.getRequestURI().getPath());
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
                return;
            }
            byte[] answer = OmeletBackend.encode(OmeletBackend.decode(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Ads.init runs first so that the app key is in place before any request goes out.
        Ads.init(activity);
        // Sets the server property and clears RequestSender's singleton, so the next getInstance
        // is built against this server.
        Pages.pointSdkAt("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String send(String body) throws InterruptedException {
        RequestSender.getInstance().send(new Request(body), new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                result = response;
            }

            @Override
            public void onFailure() {
                result = "failure";
            }
        });
        // Waits up to 10 s, idling the main looper, for either callback to set result.
        assertTrue(Pages.runUntil(activity, () -> result != null, 10000));
        return result;
    }

    @Test
    public void bodyMakesTheEncodedRoundTrip() throws Exception {
        // Non-ASCII text and a body longer than 32 bytes make the round trip cover multi-byte
        // UTF-8 and more than one key length.
        String body = "{\"kind\":\"interstitial\",\"text\":\"déjà vu, 漢字, a body longer than its 32-byte key\"}";
        assertEquals(body, send(body));
    }

    @Test
    public void answerOtherThan200IsAFailure() throws Exception {
        // A 500 that carries a valid body still has to count as a failure.
        status = 500;
        assertEquals("failure", send("{}"));
    }

    @Test
    public void pingReachesItsUrl() throws Exception {
        RequestSender.getInstance().ping("http://127.0.0.1:" + server.getAddress().getPort() + "/track/1");
        assertTrue(Pages.runUntil(activity, () -> pings.contains("/track/1"), 10000));
    }
}
