package com.dorrobex.engine.common;

import android.content.res.Resources;

public class DisplayUtils {
    /**
     * Converts dp to pixels with the display density, rounded.
     */
    public static int dipToPx(float dp) {
        // Uses the system display density, e.g. 10 dp at 2.625 gives 26.25, rounded to 26.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
