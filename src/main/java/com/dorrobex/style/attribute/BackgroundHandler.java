/*
 * Sets a view's background to a solid color parsed from the backgroundColor attribute.
 * applyProperty claims only that key and returns false for every other key, so the others are
 * passed on.
 */
package com.dorrobex.style.attribute;

import android.view.View;

import com.dorrobex.engine.Attributes;
import com.dorrobex.engine.EngineContext;
import com.dorrobex.engine.css.ColorFormatException;
import com.dorrobex.engine.css.ColorParser;

/**
 * Handles backgroundColor; other keys are passed on.
 */
class BackgroundHandler extends AttributeHandler {
    public BackgroundHandler(EngineContext ctx) {
        super(ctx);
    }

    private void applyBackgroundColor(View view, Attributes attrs) {
        try {
            // When the parser rejects the value, the stack trace is printed and the old background
            // stays, but the key still counts as handled.
            view.setBackgroundColor(ColorParser.parseColor(attrs.optString("backgroundColor")));
        } catch (ColorFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Attributes apply(View view, Attributes attrs) {
        return applyEach(view, attrs);
    }

    @Override
    protected boolean applyProperty(View view, String key, Attributes attrs) {
        if ("backgroundColor".equals(key)) {
            applyBackgroundColor(view, attrs);
            return true;
        }
        return false;
    }
}
