/*
 * On creation, a launcher activity asks a fresh AdManager to load an interstitial.
 */
package info.ixdevan.tnbe;

import android.app.Activity;
import android.os.Bundle;

import info.ixdevan.tnbe.ad.AdManager;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated activity makes a new AdManager and starts another load.
        new AdManager().loadOmeletInterstitial(this);
    }
}
