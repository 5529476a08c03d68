package info.ixdevan.tnbe.ad;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.cyratro.sdk.banner.InterstitialBanner;
import com.cyratro.sdk.banner.VideoBanner;
import com.cyratro.sdk.banner.listener.InterstitialBannerListener;
import com.cyratro.sdk.banner.listener.VideoBannerListener;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.utils.internal.GDPR;
import com.utils.internal.GDPRConsentState;

/**
 * Holds no state. Each method loads an ad and shows it right away on success; with a null activity
 * it does nothing.
 */
public class AdManager {

    /**
     * consentState must be non-null, since it is read without a check.
     */
    public void loadStartAppInterstitial(Activity activity, GDPRConsentState consentState) {
        if (activity == null) return;

        // The consent flag is true when the consent is either automatic or personal. It is sent
        // together with the date stored in the consent state.
        boolean autoConsent = consentState.getConsent().isAutomaticConsent() || consentState.getConsent().isPersonalConsent();
        StartAppSDK.setUserConsent(activity, "pas",
                consentState.getDate(),
                autoConsent);

        SharedPreferences sp = StartAppSDK.getExtras(activity);
        sp.edit().putString("IABUSPrivacy_String", "1YYN").apply();
        // Unlike StartAppAdapter.init, nothing stops this from repeating. Consent, the privacy
        // string and init run again on every call.
        StartAppSDK.init(activity, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();
        final StartAppAd startAppAd = new StartAppAd(activity);


        // Only logs the outcomes; nothing is reported back to the caller.
        startAppAd.loadAd(StartAppAd.AdMode.FULLPAGE, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                Log.d("StartappBanner", "-> interstitialListener: onLoad");
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        Log.d("StartappBanner", " -> interstitialListener: onHidden");
                    }

                    @Override
                    public void adDisplayed(Ad ad) {
                        Log.d("StartappBanner", " -> interstitialListener: onDisplay");
                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        Log.d("StartappBanner", " -> interstitialListener: adNotDisplayed");
                    }

                    @Override
                    public void adClicked(Ad ad) {
                        Log.d("StartappBanner", "-> interstitialListener: onClick");
                    }
                });
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                Log.d("StartappBanner", " -> interstitialListener: onNoAd");
            }
        });


    }

    /**
     * On onError or onNoAd this falls back to a StartApp interstitial, using the current GDPR
     * consent state. onShown, onClose and onClick only log.
     */
    public void loadOmeletInterstitial(Activity activity) {
        if (activity == null) return;

        Log.i("OmeletSDK", "Load Interstitial");
        InterstitialBanner interstitialBanner = new InterstitialBanner(activity);
        interstitialBanner.setListener(new InterstitialBannerListener() {
            @Override
            public void onError(String s) {
                Log.i("OmeletSDK", "Interstitial -> onError: " + s);
                // Fallback happens once per failure. The StartApp path has no further fallback.
                loadStartAppInterstitial(activity, GDPR.getInstance().getConsentState());
            }

            @Override
            public void onLoaded() {
                Log.i("OmeletSDK", "Interstitial -> onLoaded");
                interstitialBanner.show();
            }

            @Override
            public void onNoAd() {
                Log.i("OmeletSDK", "Interstitial -> onNoAd");
                loadStartAppInterstitial(activity, GDPR.getInstance().getConsentState());
            }

            @Override
            public void onShown() {
                Log.i("OmeletSDK", "Interstitial -> onShown");
            }

            @Override
            public void onClose() {
                Log.i("OmeletSDK", "Interstitial -> onAdClose");
            }

            @Override
            public void onClick() {
                Log.i("OmeletSDK", "Interstitial -> onAdClick");
            }
        });
        interstitialBanner.load();
    }

    /**
     * No fallback here: onError and onNoAd only log, so a failed video shows nothing.
     */
    public void loadOmeletVideo(Activity activity) {
        if (activity == null) return;

        Log.i("OmeletSDK", "Load videoBanner");
        VideoBanner videoBanner = new VideoBanner(activity);
        videoBanner.setListener(new VideoBannerListener() {
            @Override
            public void onError(String s) {
                Log.i("OmeletSDK", "Video -> onError: " + s);
            }

            @Override
            public void onLoaded() {
                Log.i("OmeletSDK", "Video -> onLoaded");
                videoBanner.show();
            }

            @Override
            public void onNoAd() {
                Log.i("OmeletSDK", "Video -> onNoAd");
            }

            @Override
            public void onShown() {
                Log.i("OmeletSDK", "Video -> onShown");
            }

            @Override
            public void onClose() {
                Log.i("OmeletSDK", "Video -> onAdClose");
            }

            @Override
            public void onClick() {
                Log.i("OmeletSDK", "Video -> onAdClick");
            }
        });
        videoBanner.load();
    }
}
