/*
 * Stand-in for the GDPR consent library (com.utils.internal), which can't be had here: it loads the
 * consent state that the library saved, in the preferences "gdpr" under "consent" and "date".
 */
package com.utils.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class GDPR {
    private static GDPR instance;
    private GDPRConsentState consentState = new GDPRConsentState(GDPRConsent.UNKNOWN, 0);

    public static synchronized GDPR getInstance() {
        if (instance == null) {
            instance = new GDPR();
        }
        return instance;
    }

    public void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("gdpr", Context.MODE_PRIVATE);
        consentState = new GDPRConsentState(GDPRConsent.valueOf(prefs.getString("consent", GDPRConsent.UNKNOWN.name())),
                prefs.getLong("date", 0));
    }

    public GDPRConsentState getConsentState() {
        return consentState;
    }
}
