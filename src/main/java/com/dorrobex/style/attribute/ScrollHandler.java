/*
 * Turns a view's vertical and horizontal scroll bars on or off together, from the showScrollbar
 * attribute.
 */
package com.dorrobex.style.attribute;

import android.view.View;

import com.dorrobex.engine.Attributes;
import com.dorrobex.engine.EngineContext;

/**
 * Handles showScrollbar; other keys are passed on.
 */
class ScrollHandler extends AttributeHandler {
    public ScrollHandler(EngineContext ctx) {
        super(ctx);
    }

    private void applyShowScrollbar(View view, Attributes attrs) {
        Boolean show = attrs.getBoolean("showScrollbar");
        // A null result leaves both bars unchanged, and checking for it first keeps null from
        // being unboxed in the setters.
        if (show != null) {
            view.setVerticalScrollBarEnabled(show);
            view.setHorizontalScrollBarEnabled(show);
        }
    }

    @Override
    public Attributes apply(View view, Attributes attrs) {
        return applyEach(view, attrs);
    }

    @Override
    protected boolean applyProperty(View view, String key, Attributes attrs) {
        if ("showScrollbar".equals(key)) {
            applyShowScrollbar(view, attrs);
            return true;
        }
        return false;
    }
}
