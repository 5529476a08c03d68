/*
 * Builds a small horizontal bar holding a 20 dp info icon and a hidden one-line label. Tapping the
 * icon toggles the label, and tapping the label calls the registered InfoListener and then hides
 * the label again. Every constructor runs init, which builds both child views. configure stores
 * the width and the mode, and only in ANDROID_STANDARD mode it resizes the bar and sizes the label
 * text from the screen width. The mode also decides whether showing or hiding the label switches
 * the bar's own background between black and transparent.
 */
package com.cyratro.sdk.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyratro.sdk.core.assets.PrivacyAssets;
import com.cyratro.sdk.core.display.DisplayMode;
import com.cyratro.sdk.util.DisplayUtil;
import com.cyratro.sdk.util.Codec;

public final class PrivacyBar extends LinearLayout {

    private static final int WHITE = 0xFFFFFFFF;

    private static final int BLACK = 0xFF000000;
    private static final String MANAGE_TEXT = "Manage your privacy settings";
    public int barWidth;
    /**
     * Called when the visible label is tapped, so it must be set before the label can be shown and
     * tapped.
     */
    public InfoListener infoListener;
    public ImageView icon;
    public TextView label;

    /**
     * Stays ANY until configure changes it, so until then toggling the label leaves the bar's own
     * background alone.
     */
    public DisplayMode mode = DisplayMode.ANY;

    public PrivacyBar(Context context) {
        super(context);
        init(context);
    }

    public PrivacyBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PrivacyBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PrivacyBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Also makes the bar itself unclickable. The black background that showLabel set is cleared
     * only in ANDROID_STANDARD mode, matching the only case in which it was set.
     */
    private void hideLabel() {
        label.setVisibility(GONE);
        setClickable(false);
        if (mode == DisplayMode.ANDROID_STANDARD) {
            setBackgroundColor(Color.TRANSPARENT);
            invalidate();
        }
    }

    /**
     * The icon is added before the label, so in this horizontal layout the label sits to the right
     * of the icon. The icon bitmap comes from asset data turned into bytes by Codec.
     */
    private void init(Context context) {
        LayoutParams iconParams = new LayoutParams(DisplayUtil.dpToPx(context, 20), DisplayUtil.dpToPx(context, 20));
        icon = new ImageView(context);
        byte[] iconBytes = Codec.decode(PrivacyAssets.getInfoIcon());
        icon.setImageBitmap(BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length));
        icon.setLayoutParams(iconParams);
        // the icon toggles the label
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (label.getVisibility() == VISIBLE) {
                    hideLabel();
                } else {
                    showLabel();
                }
            }
        });
        addView(icon);

        label = new TextView(context);
        label.setText(MANAGE_TEXT);
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        label.setLayoutParams(labelParams);
        label.setBackgroundColor(BLACK);
        label.setTextColor(WHITE);
        // Starts hidden, and only the icon tap reveals it.
        label.setVisibility(GONE);
        label.setGravity(Gravity.FILL_VERTICAL);
        label.setClickable(true);
        label.setSingleLine(true);
        label.setPadding(DisplayUtil.dpToPx(context, 5), 0, DisplayUtil.dpToPx(context, 5), 0);
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the tap first, then closes the label.
                infoListener.onClick();
                hideLabel();
            }
        });
        addView(label);
    }

    private void showLabel() {
        setClickable(true);
        label.setVisibility(VISIBLE);
        if (mode == DisplayMode.ANDROID_STANDARD) {
            setBackgroundColor(BLACK);
        }
    }

    /**
     * Sets the display mode; in Android standard mode also resizes the bar and scales the label text.
     *
     * @param context       used for unit conversion
     * @param renderMode    the display mode
     * @param frameWidth    the width of the bar
     * @param frameHeight   the height of the bar
     * @param screenWidth   the width the label text size is derived from
     */
    public final void configure(Context context, DisplayMode renderMode, int frameWidth, int frameHeight, int screenWidth) {
        barWidth = frameWidth;
        mode = renderMode;
        if (mode == DisplayMode.ANDROID_STANDARD) {
            invalidate();
            int textWidth = screenWidth - icon.getWidth();
            // getLayoutParams() is null until the bar has layout params, for example once it is
            // added to a parent, so configure must run after that in this mode.
            getLayoutParams().width = frameWidth;
            getLayoutParams().height = frameHeight;

            // For example, a screenWidth of 1080 and an icon width of 60 give textWidth 1020 and
            // textHeight 68 px, which is then converted to sp. Before the first layout the icon
            // width is 0, so the whole screen width is used.
            int textHeight = textWidth / 15;
            label.setTextSize(DisplayUtil.pxToSp(context, textHeight));
        }
    }

    public final void setInfoListener(InfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public interface InfoListener {
        void onClick();
    }
}
