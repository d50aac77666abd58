package com.app.util;

import android.graphics.drawable.GradientDrawable;

/**
 * Makes plain shapes for backgrounds.
 */
public class DrawableUtil {
    /** A rounded rectangle of that fill, with a 1px stroke. */
    public static GradientDrawable createDrawable(int fill, int stroke, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fill);
        drawable.setStroke(1, stroke);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
