/*
 * Stand-in for the GDPR consent library's consent (com.utils.internal), which can't be had here:
 * written from its callers in this project.
 */
package com.utils.internal;

public enum GDPRConsent {
    UNKNOWN,
    NO_CONSENT,
    PERSONAL_CONSENT,
    AUTOMATIC_CONSENT;

    public boolean isAutomaticConsent() {
        return this == AUTOMATIC_CONSENT;
    }

    public boolean isPersonalConsent() {
        return this == PERSONAL_CONSENT;
    }
}
