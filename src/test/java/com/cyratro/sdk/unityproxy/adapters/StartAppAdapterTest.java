/*
 * Checks StartAppAdapter's callbacks through a CallbackLog that records each call by name. A
 * request before init ends in one error, an interstitial reports shown then close, and a rewarded
 * ad reports shown, reward, close.
 */
package com.cyratro.sdk.unityproxy.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cyratro.sdk.unityproxy.CallbackLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartAppAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();
    private final CallbackLog callback = new CallbackLog(calls::add);

    /** the adapter is initialised once a process: each test starts before that */
    @Before
    public void notInitialised() throws Exception {
        // The flag is a private static, so reflection sets it back to false before each test.
        Field initialized = StartAppAdapter.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
    }

    private List<String> calls() {
        // Idling the main looper runs the callbacks the adapter posted before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return calls;
    }

    @Test
    public void requestBeforeInitIsAnError() {
        StartAppAdapter.requestInterstitial(context, callback);
        assertEquals(List.of("error: Mediator is not initialised"), calls());
    }

    @Test
    public void interstitialIsShownThenClosed() {
        StartAppAdapter.init(context, "unity-app-id", true, 1700000000000L);
        StartAppAdapter.requestInterstitial(context, callback);
        assertEquals(List.of("shown", "close"), calls());
    }

    @Test
    public void rewardedIsShownRewardedThenClosed() {
        StartAppAdapter.init(context, "unity-app-id", false, 0L);
        StartAppAdapter.requestRewarded(context, callback);
        assertEquals(List.of("shown", "reward", "close"), calls());
    }
}
