/*
 * Fullscreen banner for an activity, passing "video" to the FullscreenBanner constructor.
 */
package com.cyratro.sdk.banner;

import android.app.Activity;

public final class VideoBanner extends FullscreenBanner {
    public VideoBanner(Activity activity) {
        super(activity, "video");
    }
}
