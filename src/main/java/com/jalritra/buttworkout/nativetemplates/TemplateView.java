/*
 * Inflates a fixed layout into itself and fills its three text views from a NativeAd's headline,
 * body and call to action. The constructor finds the views before setNativeAd writes to them, and
 * the style passed to setStyles is only stored.
 */
package com.jalritra.buttworkout.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.jalritra.buttworkout.R;

import nativestyle.NativeTemplateStyle;

/**
 * Slot that shows a native ad's headline, body and call to action in the given style.
 */
public class TemplateView extends FrameLayout {
    private NativeTemplateStyle styles;
    private NativeAd nativeAd;
    private final TextView headlineView;
    private final TextView bodyView;
    private final TextView callToActionView;

    public TemplateView(Context context) {
        this(context, null);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this with attachToRoot true makes the inflated layout a child of this
        // FrameLayout, so the findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.native_template_view, this, true);
        headlineView = findViewById(R.id.native_headline);
        bodyView = findViewById(R.id.native_body);
        callToActionView = findViewById(R.id.native_call_to_action);
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        // nativeAd must not be null, since its getters are called directly.
        headlineView.setText(nativeAd.getHeadline());
        bodyView.setText(nativeAd.getBody());
        callToActionView.setText(nativeAd.getCallToAction());
    }
}
