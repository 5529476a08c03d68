/*
 * Fetches one ad of the instance's kind from the ad server and later lays it over the activity's
 * content. load() builds a JSON body from the kind and the app's and device's info, sends it
 * through the RequestSender singleton, and parses any answer into BannerData kept for show().
 * show() hands that data to a BroadcastBanner in a new full-size frame and turns the banner's
 * broadcasts into listener calls. Every outcome goes straight to the listener, so setListener must
 * come before load. show uses whatever the last successful load stored.
 */
package com.cyratro.sdk.banner;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyratro.sdk.banner.listener.BannerListener;
import com.cyratro.sdk.core.Ads;
import com.cyratro.sdk.core.banner2.BroadcastBanner;
import com.cyratro.sdk.core.data.BannerData;
import com.cyratro.sdk.core.display.DisplayMode;
import com.cyratro.sdk.core.event.EventBus;
import com.cyratro.sdk.core.event.PresenterAction;
import com.cyratro.sdk.request.AppInfo;
import com.cyratro.sdk.request.DeviceInfo;
import com.cyratro.sdk.request.Request;
import com.cyratro.sdk.request.RequestSender;
import com.cyratro.sdk.request.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner shown over the activity's content; its kinds differ only in the kind of ad they ask for.
 */
abstract class FullscreenBanner {
    private final Activity activity;
    private final String kind;
    private BannerListener listener;
    /**
     * Filled by a parsed answer in load and read by show; an empty or failed load leaves the
     * earlier value.
     */
    private BannerData bannerData;
    private BroadcastBanner banner;

    FullscreenBanner(Activity activity, String kind) {
        this.activity = activity;
        this.kind = kind;
        // Ads.init reads the manifest only while no key has been found, so once a key exists later
        // banners skip the read.
        Ads.init(activity);
    }

    public final void setListener(BannerListener listener) {
        this.listener = listener;
    }

    public final void load() {
        String body;
        try {
            JSONStringer stringer = new JSONStringer();
            stringer.object();
            stringer.key("kind").value(kind);
            // AppInfo yields a JSON string, and wrapping it in a JSONObject nests it, so the body
            // reads {"kind":…,"app":{…},"device":{…}} with app as an object, not a quoted string.
            stringer.key("app").value(new JSONObject(new AppInfo(activity).toJson()));
            // The key is written here and DeviceInfo writes its value into the same stringer,
            // which has to happen before endObject closes the body.
            stringer.key("device");
            new DeviceInfo(activity).writeJson(stringer);
            stringer.endObject();
            body = stringer.toString();
        } catch (JSONException e) {
            listener.onError(e.getMessage());
            return;
        }
        RequestSender.getInstance().send(new Request(body), new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty answer means the server had no ad; it is reported apart from errors and
                // nothing is parsed.
                if (response.isEmpty()) {
                    listener.onNoAd();
                    return;
                }
                try {
                    bannerData = parse(new JSONObject(response));
                } catch (JSONException e) {
                    listener.onError("bad answer: " + e.getMessage());
                    return;
                }
                listener.onLoaded();
            }

            @Override
            public void onFailure() {
                listener.onError("request failed");
            }
        });
    }

    public final void show() {
        FrameLayout frame = new FrameLayout(activity);
        activity.addContentView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // For example package com.example.app, kind interstitial and identity hash 12345 give
        // com.example.app.omelet.interstitial.12345, so two banners of one kind listen on separate
        // ids.
        String broadcastId = activity.getPackageName() + ".omelet." + kind + "." + System.identityHashCode(this);
        EventBus.Broadcaster broadcaster = EventBus.getBroadcaster(activity);
        // the receiver goes when the banner closes, or when the frame leaves the window with its activity
        final class Receiver extends BroadcastReceiver implements View.OnAttachStateChangeListener {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (PresenterAction.valueOf(intent.getStringExtra("event"))) {
                    case OnPresenterReady:
                        listener.onShown();
                        break;
                    case OnPresenterClick:
                        listener.onClick();
                        break;
                    case OnPresenterClose:
                        // Unregistering first means no later broadcast for this id reaches the
                        // listener; the banner's views go next, then onClose.
                        onViewDetachedFromWindow(frame);
                        banner.removeBanner();
                        listener.onClose();
                        break;
                }
            }

            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                frame.removeOnAttachStateChangeListener(this);
                broadcaster.unregister(this);
            }
        }
        Receiver receiver = new Receiver();
        // The receiver is registered before the BroadcastBanner exists, so none of the banner's
        // events can arrive ahead of it.
        broadcaster.register(receiver, broadcastId);
        frame.addOnAttachStateChangeListener(receiver);
        banner = new BroadcastBanner(frame, bannerData, broadcastId);
    }

    private static BannerData parse(JSONObject json) throws JSONException {
        List<String> allowedUrls = new ArrayList<>();
        JSONArray urls = json.optJSONArray("allowedUrls");
        for (int i = 0; urls != null && i < urls.length(); i++) {
            allowedUrls.add(urls.getString(i));
        }
        // Only html is required: an answer {"html":"<p>ad</p>","width":320} gives an empty url and
        // clickAction, no allowed urls, height 0 and mode ANY.
        return new BannerData(json.getString("html"), json.optString("url"), json.optString("clickAction"),
                allowedUrls, json.optInt("width"), json.optInt("height"),
                DisplayMode.valueOf(json.optString("bannerType", DisplayMode.ANY.name())));
    }
}
