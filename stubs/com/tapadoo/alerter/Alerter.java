// Stand-in for the Alerter library (not served by any registry here): a banner with icon, title and
// text at the top of the activity's content, replacing the one shown before and hiding after a while.
package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Alerter {

    private static final String TAG = "alerter_banner";
    private static final long DURATION = 3000;

    private final Activity activity;
    private final LinearLayout banner;
    private final ImageView icon;
    private final TextView title;
    private final TextView text;

    private Alerter(Activity activity) {
        this.activity = activity;
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        banner = new LinearLayout(activity);
        banner.setTag(TAG);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        banner.setPadding(padding, padding, padding, padding);
        icon = new ImageView(activity);
        banner.addView(icon);
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        title = new TextView(activity);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        text = new TextView(activity);
        title.setTextColor(Color.WHITE);
        text.setTextColor(Color.WHITE);
        texts.addView(title);
        texts.addView(text);
        banner.addView(texts);
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setTitle(int titleId) {
        title.setText(titleId);
        return this;
    }

    public Alerter setText(String message) {
        text.setText(message);
        return this;
    }

    public Alerter setIcon(int iconId) {
        icon.setImageResource(iconId);
        return this;
    }

    public Alerter setBackgroundColorRes(int colorId) {
        banner.setBackgroundColor(ContextCompat.getColor(activity, colorId));
        return this;
    }

    public void show() {
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.removeView(content.findViewWithTag(TAG));
        // The banner is added to the content view and appears and disappears without animation,
        // while the library attaches its alert to the window's decor view and slides it in and
        // out.
        content.addView(banner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        banner.postDelayed(() -> content.removeView(banner), DURATION);
    }
}
