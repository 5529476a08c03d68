/*
 * Callbacks reporting a banner's load outcome and its later display, close and click.
 */
package com.cyratro.sdk.banner.listener;

public interface BannerListener {
    void onError(String message);

    void onLoaded();

    void onNoAd();

    void onShown();

    void onClose();

    void onClick();
}
