package com.cyratro.sdk.unityproxy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cyratro.sdk.unityproxy.adapters.StartAppAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the Unity host's part, as a Unity game would through the mediator adapter: init, one
 * interstitial and one rewarded request, with callbacks that print. Run: mvn test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    static class PrintingCallback implements MediatorRewardedAdapterCallback {
        private final String ad;

        PrintingCallback(String ad) {
            this.ad = ad;
        }

        @Override
        public void onError(String message) {
            System.out.println("unity: " + ad + " onError: " + message);
        }

        @Override
        public void onShown() {
            System.out.println("unity: " + ad + " onShown");
        }

        @Override
        public void onClose() {
            System.out.println("unity: " + ad + " onClose");
        }

        @Override
        public void onClick() {
            System.out.println("unity: " + ad + " onClick");
        }

        @Override
        public void onReward() {
            System.out.println("unity: " + ad + " onReward");
        }
    }

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        StartAppAdapter.init(context, "unity-startapp-app-id", true, System.currentTimeMillis());
        StartAppAdapter.requestInterstitial(context, new PrintingCallback("interstitial"));
        StartAppAdapter.requestRewarded(context, new PrintingCallback("rewarded"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
