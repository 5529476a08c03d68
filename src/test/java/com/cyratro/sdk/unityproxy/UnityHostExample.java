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

    @Test
    public void run() {
        // The application context, as a Unity host would pass it, rather than an activity.
        Context context = RuntimeEnvironment.getApplication();
        StartAppAdapter.init(context, "unity-startapp-app-id", true, System.currentTimeMillis());
        // Both requests are made straight after init, without waiting for it to finish.
        StartAppAdapter.requestInterstitial(context, new CallbackLog(call -> System.out.println("unity: interstitial " + call)));
        StartAppAdapter.requestRewarded(context, new CallbackLog(call -> System.out.println("unity: rewarded " + call)));
        // The callbacks run only when the main looper idles; without this, nothing prints.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
