/* Stand-in for the StartApp SDK's ad, which can't be had here: why it failed to load or to show. */
package com.startapp.sdk.adsbase;

public class Ad {
    String errorMessage;
    String notDisplayedReason;

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getNotDisplayedReason() {
        return notDisplayedReason;
    }
}
