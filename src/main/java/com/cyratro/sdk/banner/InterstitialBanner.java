/*
 * Fullscreen banner for an activity, passing "interstitial" to the FullscreenBanner constructor.
 */
package com.cyratro.sdk.banner;

import android.app.Activity;

public final class InterstitialBanner extends FullscreenBanner {
    public InterstitialBanner(Activity activity) {
        super(activity, "interstitial");
    }
}
