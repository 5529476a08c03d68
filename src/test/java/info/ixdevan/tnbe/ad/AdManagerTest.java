/*
 * Robolectric tests run the ad manager against a local ad backend that serves ad files from a
 * folder, then check the log for the callbacks each path reaches. A test that needs ads starts its
 * own backend, and stopBackend shuts it down afterwards. Waits go through Pages.runUntil with a
 * limit of 10000. The consent test starts no backend: it saves consent where GDPR reads it and
 * checks what reaches StartApp's extras.
 */
package info.ixdevan.tnbe.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static info.ixdevan.tnbe.Pages.logged;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.cyratro.backend.OmeletBackend;
import com.cyratro.sdk.core.banner2.bridge.TouchLayer;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.utils.internal.GDPR;

import info.ixdevan.tnbe.MainActivity;
import info.ixdevan.tnbe.Pages;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Each test gets a fresh empty folder, so a backend serving it has no ad file for any kind and
     * answers every ad request empty.
     */
    @Rule
    public TemporaryFolder emptyAds = new TemporaryFolder();
    private OmeletBackend backend;

    @After
    public void stopBackend() {
        // Null in tests that start no backend, such as the consent test.
        if (backend != null) backend.stop();
    }

    @Test
    public void omeletInterstitialIsLoadedShownAndClosed() throws Exception {
        backend = Pages.startBackend(Paths.get("stubs/ads"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Pages.runUntil(activity, () -> logged("Interstitial -> onShown"), 10000));
        View decor = activity.getWindow().getDecorView();
        WebView page = (WebView) Pages.find(decor, view -> view instanceof WebView);

        ((TouchLayer) shadowOf(page).getJavascriptInterface("TouchLayer")).close();

        assertTrue(Pages.runUntil(activity, () -> logged("Interstitial -> onAdClose"), 10000));
        assertNull(Pages.find(decor, view -> view instanceof WebView));
        assertFalse(logged("StartappBanner"));
    }

    @Test
    public void omeletVideoIsLoadedAndShown() throws Exception {
        backend = Pages.startBackend(Paths.get("stubs/ads"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new AdManager().loadOmeletVideo(activity);

        assertTrue(Pages.runUntil(activity, () -> logged("Video -> onShown"), 10000));
    }

    @Test
    public void withoutAnOmeletInterstitialStartAppIsAsked() throws Exception {
        // With no Omelet ad, the Omelet interstitial reports onNoAd and StartApp's interstitial is
        // displayed instead.
        backend = Pages.startBackend(emptyAds.getRoot().toPath());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(Pages.runUntil(activity, () -> logged("interstitialListener: onDisplay"), 10000));
        assertTrue(logged("Interstitial -> onNoAd"));
    }

    @Test
    public void startAppIsHandedTheUsersConsent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences saved = activity.getSharedPreferences("gdpr", 0);
        SharedPreferences extras = StartAppSDK.getExtras(activity);
        // commit writes at once, so the GDPR.init call below reads this consent and date.
        saved.edit().putString("consent", "PERSONAL_CONSENT").putLong("date", 1700000000000L).commit();
        GDPR.getInstance().init(activity);

        new AdManager().loadStartAppInterstitial(activity, GDPR.getInstance().getConsentState());
        // StartAppAd posts its load result to the main looper; idling runs it before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // setUserConsent stores the flag under "pas" and the date under "pas_timestamp".
        assertTrue(extras.getBoolean("pas", false));
        assertEquals(1700000000000L, extras.getLong("pas_timestamp", 0));
        assertTrue(logged("interstitialListener: onDisplay"));

        saved.edit().clear().commit();
        GDPR.getInstance().init(activity);
        new AdManager().loadStartAppInterstitial(activity, GDPR.getInstance().getConsentState());

        // A default of true means only an explicitly stored false passes: cleared preferences load
        // as UNKNOWN with date 0.
        assertFalse(extras.getBoolean("pas", true));
    }
}
