/*
 * Bridges a mediator to the StartApp SDK. init configures consent and the SDK once per process,
 * and each request method loads a fresh ad and shows it as soon as it arrives. Every outcome goes
 * to the optional callback through the shared main-thread handler. Requests made before init has
 * finished fail through onError without touching the SDK.
 */
package com.cyratro.sdk.unityproxy.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.cyratro.sdk.unityproxy.MediatorAdapterCallback;
import com.cyratro.sdk.unityproxy.MediatorRewardedAdapterCallback;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.startapp.sdk.adsbase.adlisteners.VideoListener;

public class StartAppAdapter {
    /**
     * Bound to the main looper, so every callback runs on the UI thread whichever thread the SDK
     * listener fires on.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile, so a request on another thread sees the value that init writes after its last
     * setup call.
     */
    private static volatile boolean initialized = false;

    public static void init(Context context, String startAppAppId, boolean autoConsent, long autoConsentDate) {
        // Repeat calls return here, so consent arguments passed to later calls have no effect.
        if (initialized) return;

        StartAppSDK.setUserConsent(context, "pas", autoConsentDate, autoConsent);
        SharedPreferences  sp = StartAppSDK.getExtras(context);
        sp.edit().putString("IABUSPrivacy_String", "1YYN").apply();
        StartAppSDK.init(context, startAppAppId, false);
        // Turns off the SDK's own return, splash and automatic interstitial ads, so the only ads
        // shown are the ones loaded through this adapter.
        StartAppSDK.enableReturnAds(false);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        // Set only after every setup call has returned; if one of them throws, the flag stays
        // false and requests keep failing with onError.
        initialized = true;
    }

    public static void requestInterstitial(Context context, MediatorAdapterCallback callback) {
        if (!initialized) {
            // The error is posted instead of called directly, so the callback never runs inside
            // the caller's own call.
            if (callback != null) handler.post(() -> callback.onError("Mediator is not initialised"));
            return;
        }
        // A new StartAppAd is made for each request and captured by the listeners, so each call
        // loads and shows one ad.
        final StartAppAd startAppAd = new StartAppAd(context);
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                // The ad is shown as soon as it loads; there is no separate show step.
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        if (callback != null) handler.post(callback::onClose);
                    }

                    @Override
                    public void adDisplayed(Ad ad) {
                        if (callback != null) handler.post(callback::onShown);
                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        // Passes the SDK's not-displayed reason as text, while the rewarded path
                        // passes getErrorMessage.
                        if (callback != null) handler.post(() -> callback.onError(ad.getNotDisplayedReason().toString()));
                    }

                    @Override
                    public void adClicked(Ad ad) {
                        if (callback != null) handler.post(callback::onClick);
                    }
                });
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                if (callback != null) handler.post(() -> callback.onError(ad.getErrorMessage()));
            }
        });
    }

    public static void requestRewarded(Context context, MediatorRewardedAdapterCallback callback) {
        if (!initialized) {
            if (callback != null) handler.post(() -> callback.onError("Mediator is not initialised"));
            return;
        }
        final StartAppAd startAppAd = new StartAppAd(context);
        // Attached before loading, so a completed video posts onReward apart from the display
        // events.
        startAppAd.setVideoListener(() -> {
            if (callback != null) handler.post(callback::onReward);
        });
        // Same load-then-show flow as requestInterstitial, but in rewarded-video mode.
        startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        if (callback != null) handler.post(callback::onClose);
                    }

                    @Override
                    public void adDisplayed(Ad ad) {
                        if (callback != null) handler.post(callback::onShown);
                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        if (callback != null)
                            handler.post(() -> callback.onError(ad.getErrorMessage()));
                    }

                    @Override
                    public void adClicked(Ad ad) {
                        if (callback != null) handler.post(callback::onClick);
                    }
                });
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                if (callback != null) handler.post(() -> callback.onError(ad.getErrorMessage()));
            }
        });
    }
}
