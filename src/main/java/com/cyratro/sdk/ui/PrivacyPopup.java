/*
 * Shows a full-screen PopupWindow with a privacy dialog: a translucent scrim, a frame inset from
 * the screen edges, a close icon in the frame's top-right corner, and a content area whose page
 * can be swapped. The constructor builds all views up front from the display metrics. The
 * container then holds either the summary page (contentLayout) or the full policy page
 * (policyLayout). setContent switches between them and records which one is showing in
 * showingPolicy. backListener, used by the close icon and the opt-out button, goes from the policy
 * page back to the summary page or otherwise closes the window, and a tap on the scrim closes it
 * directly.
 */
package com.cyratro.sdk.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyratro.sdk.core.assets.PrivacyAssets;
import com.cyratro.sdk.util.DisplayUtil;
import com.cyratro.sdk.util.Codec;

public final class PrivacyPopup {

    private static final String FULL_TEXT_LABEL = "Full text you can find here";
    private static final int GRAY = 0xFF888888;
    private static final String OPT_OUT_LABEL = "Click here to opt out";
    private static final int WHITE = 0xFFFFFFFF;
    private static final int STROKE_WIDTH = 3;
    private static final String POLICY_SUMMARY = "Please read our privacy policy carefully to get a clear understanding of how we collect, use, protect or otherwise handle your Personal Data.";
    private static final String OPT_OUT_EXPLANATION = "Even after providing your consent to this Policy, you are entitled to change your mind. If you do, you may opt out of the data collection, sharing process and targeted advertising services related to our Service. Please note that even if you opt-out, you may still receive content and advertising from us. Opting-out just means that the advertisements you do receive from us will not be targeted in any sort of way.";
    private static final int LIGHT_GRAY = 0xFFcccccc;
    private static final int DARK_GRAY = 0xFF444444;
    private static final int GREEN = 0xFF00ff00;
    private static final int SCRIM = 0x88000000;
    private static final float CORNER_RADIUS = 5;
    /**
     * The dpi at which one dp is one pixel; densityDpi divided by it gives the scale used for
     * every dp size here.
     */
    private static final float BASE_DENSITY_DPI = 160.0f;
    /**
     * In dp. The longer screen side gets this inset at each of its ends, and the shorter side gets
     * SHORT_SIDE_INSET.
     */
    private static final int LONG_SIDE_INSET = 40;
    private static final int SHORT_SIDE_INSET = 15;
    private static final int SMALL_SPACE = 5;
    private static final float CORNER_RADIUS_BUTTON = 5;
    private static final int PAD_DP = 20;
    private static final int ROW_PAD_DP = 20;
    private static final int BUTTON_MARGIN_DP = 5;
    /**
     * One instance is shared by many views in both pages, so changing it changes all of them.
     */
    ViewGroup.LayoutParams fillWidthParams;

    LinearLayout policyLayout;
    // true while the full policy text is shown
    boolean showingPolicy = false;
    /**
     * Reads showingPolicy, which setContent keeps current. On the policy page it returns to the
     * summary page, and on the summary page it closes the window.
     */
    View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            if (showingPolicy) {
                setContent(contentLayout);
            } else {
                popupWindow.dismiss();
            }
        }
    };
    View.OnClickListener showPolicyListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            setContent(policyLayout);
        }
    };
    /**
     * Attached to the scrim, so a tap on the dimmed area around the dialog closes it, whichever
     * page is showing.
     */
    View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            popupWindow.dismiss();
        }
    };
    public LinearLayout contentLayout;
    private int marginPx;
    public PopupWindow popupWindow;
    private int density;
    private int horizontalInset;
    private int paddingPx;
    private LinearLayout container;
    private boolean visible;

    public PrivacyPopup(Context context) {
        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(context);
        // The scale is rounded to a whole number. For example, densityDpi 420 gives 420 / 160 =
        // 2.625, which rounds to 3, so every dp size becomes a multiple of 3 px; 120 dpi gives
        // 0.75, which rounds to 1.
        density = Math.round(dm.densityDpi / BASE_DENSITY_DPI);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // A square screen counts as landscape.
        boolean isPortrait = height > width;

        paddingPx = density * PAD_DP;
        marginPx = BUTTON_MARGIN_DP * density;
        // In portrait the sides get 15 dp and the top and bottom get 40 dp; in landscape it is the
        // other way round.
        horizontalInset = (isPortrait ? SHORT_SIDE_INSET : LONG_SIDE_INSET) * density;
        int verticalInset = (isPortrait ? LONG_SIDE_INSET : SHORT_SIDE_INSET) * density;

        fillWidthParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // build the policy layout
        policyLayout = new LinearLayout(context);
        policyLayout.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        styleView(policyLayout, WHITE, density * CORNER_RADIUS, STROKE_WIDTH, GRAY);
        policyLayout.setLayoutParams(fillWidthParams);

        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(fillWidthParams);
        scrollView.setVerticalScrollBarEnabled(false);
        policyLayout.addView(scrollView);

        LinearLayout scrollContent = new LinearLayout(context);
        scrollContent.setOrientation(LinearLayout.VERTICAL);
        scrollContent.setLayoutParams(fillWidthParams);
        scrollView.addView(scrollContent);

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        TextView policyText = new TextView(context);
        // The policy asset is parsed as HTML, so its markup becomes styled text instead of being
        // shown as raw tags.
        policyText.setText(Html.fromHtml(PrivacyAssets.getPolicyHtml()));
        // Raw pixels, not multiplied by density, unlike the other paddings.
        int smallPad = 10;
        policyText.setPadding(0, 0, 0, smallPad);
        policyText.setTextColor(DARK_GRAY);
        scrollContent.addView(policyText);

        // build the content layout
        contentLayout = new LinearLayout(context);
        contentLayout.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        styleView(contentLayout, WHITE, density * CORNER_RADIUS, STROKE_WIDTH, GRAY);
        contentLayout.setLayoutParams(fillWidthParams);

        ScrollView contentScrollView = new ScrollView(context);
        contentScrollView.setLayoutParams(fillWidthParams);
        contentScrollView.setVerticalScrollBarEnabled(false);
        contentLayout.addView(contentScrollView);

        LinearLayout contentScrollContent = new LinearLayout(context);
        contentScrollContent.setOrientation(LinearLayout.VERTICAL);
        contentScrollContent.setLayoutParams(fillWidthParams);
        contentScrollView.addView(contentScrollContent);

        // Shared by both buttons. The CENTER gravity centers each wrap-content button across the
        // vertical column.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.gravity = Gravity.CENTER;
        TextView summaryText = new TextView(context);
        summaryText.setText(POLICY_SUMMARY);
        summaryText.setPadding(0, 0, 0, smallPad);
        summaryText.setTextColor(DARK_GRAY);
        contentScrollContent.addView(summaryText);

        // buttons
        Button policyButton = new Button(context);
        styleView(policyButton, LIGHT_GRAY, density * CORNER_RADIUS_BUTTON, 0, 0);
        policyButton.setText(FULL_TEXT_LABEL);
        policyButton.setLayoutParams(buttonParams);
        policyButton.setPadding(paddingPx, marginPx, paddingPx, marginPx);
        // Swaps the container to the full policy page, which sets showingPolicy to true.
        policyButton.setOnClickListener(showPolicyListener);
        contentScrollContent.addView(policyButton);

        TextView optOutText = new TextView(context);
        optOutText.setText(OPT_OUT_EXPLANATION);
        optOutText.setPadding(0, paddingPx, 0, smallPad);
        optOutText.setTextColor(DARK_GRAY);
        contentScrollContent.addView(optOutText);

        Button optOutButton = new Button(context);
        styleView(optOutButton, LIGHT_GRAY, density * CORNER_RADIUS_BUTTON, 0, 0);
        optOutButton.setText(OPT_OUT_LABEL);
        optOutButton.setLayoutParams(buttonParams);
        optOutButton.setPadding(paddingPx, marginPx, paddingPx, marginPx);
        // Uses the back listener, and since this button sits on the summary page, where
        // showingPolicy is false, a tap closes the popup.
        optOutButton.setOnClickListener(backListener);
        contentScrollContent.addView(optOutButton);

        // full-screen scrim holding the dialog frame and its corner icon
        LinearLayout popupLayout = new LinearLayout(context);
        // The scrim fills the window. Its centered gravity places the dialog frame in the middle,
        // and a tap on it closes the popup.
        popupLayout.setOnClickListener(dismissListener);
        popupLayout.setGravity(Gravity.CENTER);
        popupLayout.setBackgroundColor(SCRIM);

        RelativeLayout relativeLayout = new RelativeLayout(context);
        // Frame size is the screen minus the inset on each side. For example, a 1080x1920 portrait
        // screen at scale 3 gives insets of 45 and 120, so the frame is 990 x 1680 px.
        LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(width - horizontalInset * 2, height - verticalInset * 2);
        relativeLayout.setLayoutParams(rlParams);
        relativeLayout.setGravity(Gravity.CENTER);
        popupLayout.addView(relativeLayout);

        ImageView closeIcon = new ImageView(context);
        // A square 20 dp icon, with a 5 dp margin, pinned to the frame's right edge.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(paddingPx, paddingPx);
        iconParams.setMargins(marginPx, marginPx, marginPx, marginPx);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeIcon.setLayoutParams(iconParams);
        closeIcon.setOnClickListener(backListener);
        byte[] iconBytes = Codec.decode(PrivacyAssets.getCloseIcon());
        closeIcon.setImageBitmap(BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length));

        container = new LinearLayout(context);
        container.setLayoutParams(fillWidthParams);
        // taps on the dialog itself stay there and don't reach the scrim
        container.setClickable(true);
        // The first page is added directly, not through setContent, so the default showingPolicy
        // of false already matches it.
        container.addView(contentLayout);
        relativeLayout.addView(container);
        // Added after the container, so it is drawn on top of the page at the top-right corner.
        relativeLayout.addView(closeIcon);
        // MATCH_PARENT in both directions makes the scrim cover the whole screen.
        popupWindow = new PopupWindow(popupLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Builds a new policy page with the same tree as the constructor and puts it in policyLayout.
     * A page already in the container stays there, but setContent will then compare against the
     * new instance.
     */
    private void buildPolicyView(Context context) {
        // build the policy layout
        policyLayout = new LinearLayout(context);
        policyLayout.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        styleView(policyLayout, WHITE, density * CORNER_RADIUS, STROKE_WIDTH, GRAY);
        policyLayout.setLayoutParams(fillWidthParams);

        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(fillWidthParams);
        scrollView.setVerticalScrollBarEnabled(false);
        policyLayout.addView(scrollView);

        LinearLayout scrollContent = new LinearLayout(context);
        scrollContent.setOrientation(LinearLayout.VERTICAL);
        scrollContent.setLayoutParams(fillWidthParams);
        scrollView.addView(scrollContent);

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        TextView policyText = new TextView(context);
        policyText.setText(Html.fromHtml(PrivacyAssets.getPolicyHtml()));
        int smallPad = 10;
        policyText.setPadding(0, 0, 0, smallPad);
        policyText.setTextColor(DARK_GRAY);
        scrollContent.addView(policyText);
    }

    /**
     * Gives the view a rounded-rectangle background filled with bgColor and outlined by the
     * stroke. The eight values are the x and y radii of the four corners, all equal here.
     */
    private static void styleView(View view, int bgColor, float cornerRadius, int strokeWidth, int strokeColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setGradientType(GradientDrawable.RECTANGLE);
        float[] radii = new float[]{
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius
        };
        shape.setCornerRadii(radii);
        shape.setColor(bgColor);
        shape.setStroke(strokeWidth, strokeColor);
        view.setBackground(shape);
    }

    /**
     * Builds a new summary page with the same tree as the constructor and puts it in
     * contentLayout. Its buttons are wired to the same shared listeners.
     */
    private void buildContentLayout(Context context) {
        // build the content layout
        contentLayout = new LinearLayout(context);
        contentLayout.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        styleView(contentLayout, WHITE, density * CORNER_RADIUS, STROKE_WIDTH, GRAY);
        contentLayout.setLayoutParams(fillWidthParams);

        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(fillWidthParams);
        scrollView.setVerticalScrollBarEnabled(false);
        contentLayout.addView(scrollView);

        LinearLayout scrollContent = new LinearLayout(context);
        scrollContent.setOrientation(LinearLayout.VERTICAL);
        scrollContent.setLayoutParams(fillWidthParams);
        scrollView.addView(scrollContent);

        LinearLayout.LayoutParams textLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLayout.gravity = Gravity.CENTER;
        TextView bodyText = new TextView(context);
        bodyText.setText(POLICY_SUMMARY);
        bodyText.setPadding(0, 0, 0, 10);
        bodyText.setTextColor(DARK_GRAY);
        scrollContent.addView(bodyText);

        Button policyButton = new Button(context);
        styleView(policyButton, LIGHT_GRAY, density * CORNER_RADIUS_BUTTON, 0, 0);
        policyButton.setText(FULL_TEXT_LABEL);
        policyButton.setLayoutParams(textLayout);
        policyButton.setPadding(paddingPx, marginPx, paddingPx, marginPx);
        policyButton.setOnClickListener(showPolicyListener);
        scrollContent.addView(policyButton);

        TextView optOutText = new TextView(context);
        optOutText.setText(OPT_OUT_EXPLANATION);
        optOutText.setPadding(0, paddingPx, 0, 10);
        optOutText.setTextColor(DARK_GRAY);
        scrollContent.addView(optOutText);

        Button optOutButton = new Button(context);
        styleView(optOutButton, LIGHT_GRAY, density * CORNER_RADIUS_BUTTON, 0, 0);
        optOutButton.setText(OPT_OUT_LABEL);
        optOutButton.setLayoutParams(textLayout);
        optOutButton.setPadding(paddingPx, marginPx, paddingPx, marginPx);
        optOutButton.setOnClickListener(backListener);
        scrollContent.addView(optOutButton);
    }

    /**
     * Unlike show, this does not reset the page, so whichever page was set last stays visible.
     */
    public final void showBelow(View view) {
        popupWindow.showAsDropDown(view);
    }

    /**
     * The window is shown first, then reset to the summary page, so reopening after leaving it on
     * the policy page starts at the summary.
     */
    public final void show(View view, int x, int y, int gravity) {
        popupWindow.showAtLocation(view, gravity, x, y);
        setContent(contentLayout);
    }

    public final boolean isShowing() {
        return popupWindow.isShowing();
    }

    public final void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Compares by identity with policyLayout, so any other view counts as the summary page for the
     * back listener. removeAllViews comes first because a view can have only one parent; it also
     * frees the old page so it can be added again later.
     */
    public void setContent(View content) {
        showingPolicy = content == policyLayout;
        container.removeAllViews();
        container.addView(content);
    }
}
