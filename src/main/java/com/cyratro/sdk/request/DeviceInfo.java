/*
 * Snapshots device properties at construction (manufacturer, model, OS release, screen size,
 * density, Android ID, WebView default user agent and advertising ID) and writes them as one JSON
 * object into a stringer the caller supplies. Only the advertising ID and its flag are re-read
 * when writing; every other field keeps the value captured by the constructor.
 */
package com.cyratro.sdk.request;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebSettings;

import com.cyratro.sdk.util.AdIdProvider;
import com.cyratro.sdk.util.DisplayUtil;

import org.json.JSONException;
import org.json.JSONStringer;

public final class DeviceInfo {
    public String adId = "";
    public boolean adIdFlag = false;
    public String deviceId = "";
    private final Context context;
    public double density = 1.0d;
    public int height;
    public String model = "";
    public String osVersion = "";
    public String platform = "";
    public String userAgent = "";
    public String vendor = "";
    public int width;

    /**
     * The context must be non-null, because it is dereferenced for the screen size, content
     * resolver, user agent and display metrics.
     */
    public DeviceInfo(Context context) {
        this.context = context;
        this.vendor = Build.MANUFACTURER;
        this.model = Build.MODEL;
        this.platform = "Android";
        this.osVersion = Build.VERSION.RELEASE;
        Point screenSize = DisplayUtil.getScreenSize(context);
        this.width = screenSize.x;
        this.height = screenSize.y;
        this.adId = AdIdProvider.INSTANCE.getAdId();
        this.adIdFlag = AdIdProvider.INSTANCE.getAdIdFlag();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString can return null, so a missing Android ID is written as an
        // empty string rather than JSON null.
        this.deviceId = androidId != null ? androidId : "";
        this.userAgent = WebSettings.getDefaultUserAgent(context);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    private void refreshAdId() {
        this.adId = AdIdProvider.INSTANCE.getAdId();
        this.adIdFlag = AdIdProvider.INSTANCE.getAdIdFlag();
    }

    public final void writeJson(JSONStringer stringer) throws JSONException {
        // Re-reads the ad ID so each write reflects AdIdProvider's current value, not the one seen
        // at construction.
        refreshAdId();
        // Opens and closes its own object, so the stringer must be at a point where a value is
        // allowed, such as right after a key of an outer object.
        stringer.object();
        stringer.key("vendor").value(this.vendor);
        stringer.key("model").value(this.model);
        stringer.key("platform").value(this.platform);
        stringer.key("osVersion").value(this.osVersion);
        stringer.key("width").value(this.width);
        stringer.key("height").value(this.height);
        stringer.key("userAgent").value(this.userAgent);
        stringer.key("adId").value(this.adId);
        stringer.key("adIdFlag").value(this.adIdFlag);
        stringer.key("deviceId").value(this.deviceId);
        stringer.key("density").value(this.density);
        stringer.endObject();
    }
}
