package com.dorrobex.engine.ui;

import android.view.View;

import com.dorrobex.engine.StyleMap;
import com.dorrobex.engine.UiContext;
import com.dorrobex.engine.common.DisplayUtils;
import com.dorrobex.engine.style.StyleParser;
import com.dorrobex.engine.style.StyleValue;

/**
 * Sets and reads the style properties of one kind of view.
 */
public abstract class ViewStyler {
    private final UiContext context;

    public ViewStyler(UiContext context) {
        this.context = context;
    }

    public UiContext getContext() {
        return context;
    }

    public abstract void set(View view, StyleMap style);

    /**
     * Null for a key this styler doesn't know.
     */
    public Object get(View view, String key) {
        // Subclasses override this for the keys they know; this default knows none.
        return null;
    }

    /**
     * The length under the key in pixels, or -1 when it is not a length.
     */
    protected int getDimension(StyleMap style, String key) {
        // -1 lets a caller tell a missing or percentage value from a real zero length.
        return toPixels(style.optString(key), -1);
    }

    /**
     * One length in pixels, or 0 when it is not a length.
     */
    protected int getValue(String length) {
        return toPixels(length, 0);
    }

    private static int toPixels(String length, int fallback) {
        StyleValue value = StyleParser.parseValue(length);
        // Only type 1 converts, e.g. "10dp" at density 2 gives 20; a percentage gives the
        // fallback.
        return value != null && value.getType() == 1 ? DisplayUtils.dipToPx(value.floatValue()) : fallback;
    }
}
