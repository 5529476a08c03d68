/*
 * Interstitial banners' listener; it adds nothing to BannerListener's callbacks.
 */
package com.cyratro.sdk.banner.listener;

public interface InterstitialBannerListener extends BannerListener {
}
