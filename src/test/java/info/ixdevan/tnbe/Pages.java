package info.ixdevan.tnbe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyratro.backend.OmeletBackend;
import com.cyratro.sdk.request.RequestSender;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Does for the web views what Robolectric's lack: reports each loaded page as finished, in the order in
 * which the pages load; and runs the main looper until a job is done.
 */
public final class Pages {
    /**
     * Keyed by identity, and it keeps the exact load object last reported for each web view.
     */
    private static final Map<WebView, Object> reported = new IdentityHashMap<>();

    private Pages() {
    }

    /** starts the Omelet backend stand-in on ads and points a new RequestSender at it */
    public static OmeletBackend startBackend(Path ads) throws Exception {
        OmeletBackend backend = new OmeletBackend(ads);
        pointSdkAt(backend.url());
        return backend;
    }

    public static void pointSdkAt(String url) throws Exception {
        System.setProperty("cyratro.server", url);
        Field instance = RequestSender.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The singleton is cleared after the property is set, so the next getInstance builds a
        // sender that reads the new url.
        instance.set(null, null);
    }

    /** the first view below root, root included, that matches */
    public static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean pending(View view) {
        // Only a web view with a client can be reported, since onPageFinished is called on that
        // client.
        if (!(view instanceof WebView) || ((WebView) view).getWebViewClient() == null) {
            return false;
        }
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
        // Compared by reference: a page stays pending until this very load object has been
        // reported.
        return page != null && reported.get(view) != page;
    }

    /** reports the first loaded and not yet finished page below root; false if there is none */
    public static boolean finishNext(View root) {
        WebView webView = (WebView) find(root, Pages::pending);
        if (webView == null) {
            return false;
        }
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView).getLastLoadDataWithBaseURL();
        reported.put(webView, page);
        // A page loaded without a base url is reported as "about:blank".
        webView.getWebViewClient().onPageFinished(webView, page.baseUrl == null ? "about:blank" : page.baseUrl);
        return true;
    }

    /** whether the app's log holds any of the texts */
    public static boolean logged(String... texts) {
        // Matches a substring of any message logged so far.
        return ShadowLog.getLogs().stream().anyMatch(log -> Arrays.stream(texts).anyMatch(log.msg::contains));
    }

    /** runs the main looper and finishes the activity's pages until done, for at most timeoutMillis */
    public static boolean runUntil(Activity activity, BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        // Checks done after every idle; it sleeps 10 ms only when no page was pending.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            // Finishes one page per round, so pages finish in the order they loaded, with the
            // looper run in between.
            if (!finishNext(activity.getWindow().getDecorView())) {
                Thread.sleep(10);
            }
        }
        return false;
    }
}
