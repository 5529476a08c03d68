/*
 * Drives a BroadcastBanner through its whole life under Robolectric. The test listens on the
 * banner's broadcast id and checks that the border and content views take the ad's size. It then
 * taps the content, closes the banner through the TouchLayer bridge and removes it. A local HTTP
 * server answers the tracking url, so the click's ping can be seen arriving.
 */
package com.cyratro.sdk.core.banner2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.cyratro.sdk.core.banner2.bridge.TouchLayer;
import com.cyratro.sdk.core.data.BannerData;
import com.cyratro.sdk.core.display.DisplayMode;
import com.cyratro.sdk.core.event.EventBus;
import com.sun.net.httpserver.HttpServer;

import info.ixdevan.tnbe.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BroadcastBannerTest {
    private final List<String> events = new ArrayList<>();
    private final List<String> pings = Collections.synchronizedList(new ArrayList<>());

    @Test
    public void bannerIsShownClickedClosedAndRemoved() throws Exception {
        // Port 0 lets the system pick a free loopback port; the tracking url reads it back.
        HttpServer tracker = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        tracker.createContext("/", exchange -> {
            pings.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        tracker.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        // Registered under the banner's id before the banner is built, so its ready event cannot
        // be missed.
        EventBus.getBroadcaster(activity).register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent.getStringExtra("event"));
            }
        }, "test.banner");
        String html = "<html><body>ad</body></html>";
        String trackingUrl = "http://127.0.0.1:" + tracker.getAddress().getPort() + "/track";
        BannerData data = new BannerData(html, trackingUrl, "https://play.example/tnbe", null, 320, 480, DisplayMode.ANY);

        BroadcastBanner banner = new BroadcastBanner(frame, data, "test.banner");

        // runUntil idles the main looper and reports each loaded page as finished until ready
        // arrives or 10 s pass.
        assertTrue(Pages.runUntil(activity, () -> events.contains("OnPresenterReady"), 10000));
        // The content view is the WebView whose last loaded data is the ad's html; the border is
        // the first child of its parent.
        WebView content = (WebView) Pages.find(frame, view -> view instanceof WebView
                && shadowOf((WebView) view).getLastLoadDataWithBaseURL().data.equals(html));
        View border = ((ViewGroup) content.getParent()).getChildAt(0);
        assertEquals(320, border.getLayoutParams().width);
        assertEquals(480, border.getLayoutParams().height);
        assertEquals(320, content.getLayoutParams().width);
        assertEquals(480, content.getLayoutParams().height);
        long now = SystemClock.uptimeMillis();
        // A down and an up 2 px apart make a tap, which should bring both the click event and a
        // GET of /track.
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 12, 10, 0));
        assertTrue(Pages.runUntil(activity, () -> events.contains("OnPresenterClick") && pings.contains("/track"), 10000));

        ((TouchLayer) shadowOf(content).getJavascriptInterface("TouchLayer")).close();
        assertTrue(Pages.runUntil(activity, () -> events.contains("OnPresenterClose"), 10000));

        banner.removeBanner();
        // Removing the banner leaves the test's frame with no children.
        assertEquals(0, frame.getChildCount());
        tracker.stop(0);
    }
}
