/*
 * Builds GradientDrawable shapes with a fill, an outline and rounded corners, and a selector that
 * switches between two drawables on the selected state.
 */
package com.evdanix.ssx.lib_common.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtils {

    /**
     * radii holds eight values, an x and y radius for each corner from top-left clockwise to
     * bottom-left.
     */
    public static GradientDrawable createRoundDrawable(int fillColor, int strokeColor, int strokeWidth, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        // A stroke width of 0 draws no outline.
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadii(radii);
        return drawable;
    }

    public static Drawable createShapeDrawable(int fillColor, int strokeColor, int strokeWidth, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** The first drawable while the view is selected, the second otherwise. */
    public static Drawable createSelector(Drawable selected, Drawable normal) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_selected}, selected);
        // The empty state set matches every state, and StateListDrawable takes the first match. It
        // must therefore come after the selected entry, or the selected drawable would never show.
        selector.addState(new int[]{}, normal);
        return selector;
    }
}
