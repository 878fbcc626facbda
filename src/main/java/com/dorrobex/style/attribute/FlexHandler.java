/*
 * Handles flex layout keys: flexDirection sets a LinearLayout's orientation, and flex sets the
 * weight in the view's layout params and then asks for a new layout. The class also holds the
 * parser that maps a position name to the numeric codes 0, 1 and 2.
 */
package com.dorrobex.style.attribute;

import android.view.View;
import android.widget.LinearLayout;

import com.dorrobex.engine.Attributes;
import com.dorrobex.engine.EngineContext;
import com.dorrobex.engine.style.StyleValue;

/**
 * Handles flexDirection and flex; other keys are passed on.
 */
class FlexHandler extends AttributeHandler {
    public FlexHandler(EngineContext ctx) {
        super(ctx);
    }

    /**
     * "absolute" gives 1, "fixed" 2 and anything else 0.
     */
    static int parsePosition(String position) {
        // Any other text, null included, gives 0; calling equals on the literal means null never
        // throws.
        if ("absolute".equals(position)) {
            return 1;
        }
        return "fixed".equals(position) ? 2 : 0;
    }

    private void applyFlexDirection(View view, Attributes attrs) {
        // Other views ignore the key, and values other than row and column leave the orientation
        // as it is, yet the key is still claimed.
        if (view instanceof LinearLayout) {
            String direction = attrs.optString("flexDirection");
            if ("row".equals(direction)) {
                ((LinearLayout) view).setOrientation(LinearLayout.HORIZONTAL);
            } else if ("column".equals(direction)) {
                ((LinearLayout) view).setOrientation(LinearLayout.VERTICAL);
            }
        }
    }

    private void applyFlex(View view, Attributes attrs) {
        StyleValue flex = readValue(attrs, "flex");
        // Only a StyleValue of type 1 sets a weight, as with "flex": "2" giving weight 2 in the
        // tests; other types are skipped.
        if (1 == flex.getType()) {
            getLayoutParams(view).weight = flex.floatValue();
            // A new weight takes effect only on the next layout pass, hence the request.
            view.requestLayout();
        }
    }

    @Override
    public Attributes apply(View view, Attributes attrs) {
        return applyEach(view, attrs);
    }

    @Override
    protected boolean applyProperty(View view, String key, Attributes attrs) {
        switch (key) {
            case "flexDirection":
                applyFlexDirection(view, attrs);
                return true;
            case "flex":
                applyFlex(view, attrs);
                return true;
        }
        return false;
    }
}
