/* Stand-in for the StartApp SDK's rewarded video listener, which can't be had here. */
package com.startapp.sdk.adsbase.adlisteners;

public interface VideoListener {
    void onVideoCompleted();
}
