package com.dorrobex.engine.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

public class ThemeUtils {
    /**
     * Resolves attr in the theme to a style and returns the resource id that the style gives
     * subAttr, or 0.
     */
    public static int resolveAttr(Context context, int attr, int subAttr) {
        TypedValue style = new TypedValue();
        context.getTheme().resolveAttribute(attr, style, true);
        TypedArray values = context.obtainStyledAttributes(style.resourceId, new int[]{subAttr});
        try {
            // 0 when the style doesn't give subAttr a resource.
            return values.getResourceId(0, 0);
        } finally {
            // Recycled in finally, so the array is returned even when the read throws.
            values.recycle();
        }
    }
}
