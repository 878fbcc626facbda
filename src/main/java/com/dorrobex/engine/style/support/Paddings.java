package com.dorrobex.engine.style.support;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public class Paddings {
    /**
     * The padding of the view's background drawable as left, top, right, bottom; zeros without
     * one.
     */
    public static int[] getOrigin(View view) {
        // The Rect starts at zero, so no background, or one without padding, gives zeros.
        Rect padding = new Rect();
        Drawable background = view.getBackground();
        if (background != null) {
            background.getPadding(padding);
        }
        return new int[]{padding.left, padding.top, padding.right, padding.bottom};
    }
}
