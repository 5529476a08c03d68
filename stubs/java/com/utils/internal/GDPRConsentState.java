/*
 * Stand-in for the GDPR consent library's consent state (com.utils.internal), which can't be had here:
 * the user's consent and the date it was given.
 */
package com.utils.internal;

public class GDPRConsentState {
    private final GDPRConsent consent;
    private final long date;

    GDPRConsentState(GDPRConsent consent, long date) {
        this.consent = consent;
        this.date = date;
    }

    public GDPRConsent getConsent() {
        return consent;
    }

    public long getDate() {
        return date;
    }
}
