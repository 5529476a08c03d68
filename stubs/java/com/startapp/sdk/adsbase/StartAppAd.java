/*
 * Stand-in for the StartApp SDK's full-screen ad (an ad service, which can't be had here): an ad is
 * received once the SDK was initialised with an app id; showing it reports it displayed, a rewarded
 * video's completion, then hidden.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.startapp.sdk.adsbase.adlisteners.VideoListener;

public class StartAppAd extends Ad {
    public enum AdMode {
        FULLPAGE,
        REWARDED_VIDEO
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private AdMode mode;
    private boolean received;
    private VideoListener videoListener;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void loadAd(AdEventListener listener) {
        loadAd(AdMode.FULLPAGE, listener);
    }

    public void loadAd(AdMode mode, AdEventListener listener) {
        this.mode = mode;
        handler.post(() -> {
            received = StartAppSDK.isInitialised(context);
            if (received) {
                listener.onReceiveAd(this);
            } else {
                errorMessage = "StartApp SDK is not initialised with an app id";
                listener.onFailedToReceiveAd(this);
            }
        });
    }

    public boolean showAd(AdDisplayListener listener) {
        if (!received) {
            notDisplayedReason = "AD_NOT_READY";
            listener.adNotDisplayed(this);
            return false;
        }
        listener.adDisplayed(this);
        if (mode == AdMode.REWARDED_VIDEO && videoListener != null) {
            videoListener.onVideoCompleted();
        }
        listener.adHidden(this);
        return true;
    }
}
