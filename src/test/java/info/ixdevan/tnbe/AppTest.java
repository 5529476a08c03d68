/*
 * Checks that App.onCreate loads the GDPR consent saved in the "gdpr" preferences into the GDPR
 * singleton, consent and date alike.
 */
package info.ixdevan.tnbe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.utils.internal.GDPR;
import com.utils.internal.GDPRConsentState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startLoadsTheSavedConsent() {
        App app = (App) RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the values are stored before onCreate reads them.
        app.getSharedPreferences("gdpr", 0).edit().putString("consent", "AUTOMATIC_CONSENT").putLong("date", 42L).commit();

        app.onCreate();

        GDPRConsentState state = GDPR.getInstance().getConsentState();
        assertTrue(state.getConsent().isAutomaticConsent());
        assertEquals(42L, state.getDate());
    }
}
