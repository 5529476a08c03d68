/*
 * Walks through the privacy bar that a BroadcastBanner adds. Tapping the icon shows the label, and
 * the label opens a popup with a summary. The popup's link swaps in the full policy. The close
 * icon returns to the summary, and a second tap on it dismisses the popup.
 */
package com.cyratro.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyratro.sdk.core.banner2.BroadcastBanner;
import com.cyratro.sdk.core.data.BannerData;
import com.cyratro.sdk.core.display.DisplayMode;

import info.ixdevan.tnbe.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyBarTest {
    private static final String SUMMARY = "Please read our privacy policy";

    /**
     * Only shown views count, so text on a hidden page of the popup is not found.
     */
    private static View text(View root, String text) {
        return Pages.find(root, view -> view.isShown() && view instanceof TextView
                && ((TextView) view).getText().toString().contains(text));
    }

    @Test
    public void infoBarOpensThePrivacyPopup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        // A zero-size ad with empty urls is enough, since only the bar is under test.
        new BroadcastBanner(frame, new BannerData("<html></html>", "", "", null, 0, 0, DisplayMode.ANY), "test.privacy");
        PrivacyBar bar = (PrivacyBar) Pages.find(frame, view -> view instanceof PrivacyBar);

        bar.icon.performClick();
        assertEquals(View.VISIBLE, bar.label.getVisibility());

        bar.label.performClick();
        // Robolectric keeps the latest PopupWindow shown in the app, which here is the privacy
        // popup.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View root = popup.getContentView();
        assertNotNull(text(root, SUMMARY));

        text(root, "Full text you can find here").performClick();
        assertNotNull(text(root, "Privacy Policy"));
        assertNull(text(root, SUMMARY));

        // The first ImageView in the popup is taken to be its close icon.
        View closeIcon = Pages.find(root, view -> view instanceof ImageView);
        closeIcon.performClick();
        assertNotNull(text(root, SUMMARY));

        closeIcon.performClick();
        assertFalse(popup.isShowing());
    }
}
