/*
 * Sets up the GDPR helper once, when the application process starts.
 */
package info.ixdevan.tnbe;

import android.app.Application;

import com.utils.internal.GDPR;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        GDPR.getInstance().init(this);
    }
}
