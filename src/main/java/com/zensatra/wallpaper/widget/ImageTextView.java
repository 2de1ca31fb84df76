/*
 * A vertical LinearLayout that builds its two children in code rather than inflating a layout. The
 * icon comes from android:src in XML or from setImageResource, and the text is set through
 * setText.
 */
package com.zensatra.wallpaper.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An icon (android:src) with a line of text below it, used for the counters of the preview page.
 */
public class ImageTextView extends LinearLayout {

    private ImageView imageView;
    private TextView textView;

    public ImageTextView(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor passes null attrs here, so the icon is set only in XML or
     * through setImageResource.
     */
    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new ImageView(context);
        textView = new TextView(context);
        // The text colour is opaque white (ARGB 0xffffffff) and is fixed in code; XML does not
        // change it.
        textView.setTextColor(0xffffffff);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Only android:src is read from the attributes; the TypedArray is recycled right after, as
        // Android requires.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        imageView.setImageDrawable(a.getDrawable(0));
        a.recycle();
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * Returns the icon view itself, for callers that need more than setImageResource.
     */
    public ImageView getImageView() {
        return imageView;
    }
}
