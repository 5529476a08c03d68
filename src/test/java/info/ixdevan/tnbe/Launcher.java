package info.ixdevan.tnbe;

import com.cyratro.backend.OmeletBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Paths;

/**
 * Starts the app as Android would, under Robolectric, against the Omelet backend stand-in serving the
 * ads folder stubs/ads (or the folder that the property "ads" names); it stops once the ad is shown or
 * has failed, or after 30 seconds. Run: mvn test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /**
     * Any one of these texts ends the run: the Omelet ad shown, or StartApp displayed, not
     * displayed or without an ad.
     */
    private static final String[] ENDS = {"Interstitial -> onShown", "interstitialListener: onDisplay",
            "interstitialListener: adNotDisplayed", "interstitialListener: onNoAd"};

    @Test
    public void start() throws Exception {
        // Sends the app's log to standard output.
        ShadowLog.stream = System.out;
        OmeletBackend backend = Pages.startBackend(Paths.get(System.getProperty("ads", "stubs/ads")));
        System.out.println("launcher: Omelet backend stand-in at " + backend.url());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns false after 30 s if none of the texts appear; the backend is stopped either way.
        boolean ended = Pages.runUntil(activity, () -> Pages.logged(ENDS), 30000);
        System.out.println(ended ? "launcher: the ad is shown or has failed; stopping" : "launcher: gave up after 30 s");
        backend.stop();
    }
}
