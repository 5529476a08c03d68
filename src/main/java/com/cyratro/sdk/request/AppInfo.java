/*
 * Builds a fixed description of the SDK build from build-config values and hard-coded edition
 * labels, and serializes it with the host app's package name and a stored config version into one
 * flat JSON object string.
 */
package com.cyratro.sdk.request;

import android.content.Context;

import com.cyratro.sdk.BuildConfig;
import com.cyratro.sdk.util.Prefs;

import org.json.JSONException;
import org.json.JSONStringer;

public final class AppInfo {
    public final String libNumber;
    public final int versionCode;
    public final String versionName;
    public final String sdkEdition;
    public final String sdkBuildType;
    public final int mraid;
    public final boolean debug;
    /**
     * Not final because toJson overwrites it from preferences on every call when a context is set;
     * otherwise it keeps its last value, starting at 0.
     */
    public long configVersion;
    public final Context context;

    public AppInfo(Context context) {
        this.context = context;
        this.versionName = BuildConfig.BUILD_DATE;
        this.versionCode = BuildConfig.VERSION_CODE;
        this.sdkBuildType = "play";
        this.debug = BuildConfig.DEBUG;
        this.mraid = 0;
        this.sdkEdition = "omelet";
        this.libNumber = "";
    }

    public final String toJson() throws JSONException {
        JSONStringer stringer = new JSONStringer();
        if (this.context != null) {
            // Reads the stored "configVersion" preference, falling back to 0 when none has been
            // saved.
            this.configVersion = Prefs.getLong(this.context, "configVersion", 0L);
        }
        stringer.object();
        stringer.key("versionName").value(this.versionName);
        stringer.key("versionCode").value(this.versionCode);
        stringer.key("libNumber").value(this.libNumber);
        stringer.key("debug").value(this.debug);
        // Sent as a string, so a stored 7 appears as "7", while versionCode and mraid stay
        // numeric.
        stringer.key("configVersion").value(String.valueOf(this.configVersion));
        stringer.key("mraid").value(this.mraid);
        stringer.key("sdkBuildType").value(this.sdkBuildType);
        stringer.key("packageName").value(this.context.getPackageName());
        stringer.key("sdkEdition").value(this.sdkEdition);
        stringer.endObject();
        return stringer.toString();
    }
}
