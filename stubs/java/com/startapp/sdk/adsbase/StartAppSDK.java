/*
 * Stand-in for the StartApp SDK (an ad service, which can't be had here): it keeps the consent and
 * the app id that it is given in preferences of its own, the ones getExtras returns.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.content.SharedPreferences;

public class StartAppSDK {

    public static SharedPreferences getExtras(Context context) {
        return context.getSharedPreferences("startapp_extras", Context.MODE_PRIVATE);
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
        getExtras(context).edit().putBoolean(consentType, enabled).putLong(consentType + "_timestamp", timestamp).apply();
    }

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        getExtras(context).edit().putString("appId", appId).apply();
    }

    /**
     * An empty body here; StartApp's SDK toggles return ads.
     */
    public static void enableReturnAds(boolean enabled) {
    }

    static boolean isInitialised(Context context) {
        return !getExtras(context).getString("appId", "").isEmpty();
    }
}
