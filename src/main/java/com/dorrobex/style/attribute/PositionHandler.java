/*
 * Applies positioning keys: position, the four edge offsets, zIndex, display and visibility.
 * applyAll handles position before any other key, so the edge handlers, which check isPositioned
 * on the layout params, see the new mode. Pixel edges then become offsets when the view is
 * positioned and margins otherwise, while ratio edges go to the matching RatioStyle fields. Keys
 * it does not recognise are returned for the next handler.
 */
package com.dorrobex.style.attribute;

import android.view.View;

import com.dorrobex.engine.Attributes;
import com.dorrobex.engine.EngineContext;
import com.dorrobex.engine.style.StyleParser;
import com.dorrobex.engine.style.StyleValue;
import com.dorrobex.engine.style.support.DisplayParser;
import com.dorrobex.engine.view.widget.layout.params.StyleLayoutParams;
import com.dorrobex.engine.view.widget.layout.ratio.RatioStyle;

import java.util.Set;

class PositionHandler extends AttributeHandler {
    public PositionHandler(EngineContext ctx) {
        super(ctx);
    }

    private Attributes applyAll(View view, Attributes attrs) {
        Set<String> styleNames = attrs.keys();

        Attributes remain = attrs.createEmpty();

        if (attrs.has("position")) {
            applyPosition(view, attrs);
            attrs.remove("position");
        }

        for (String key : styleNames) {
            if (!applyProperty(key, attrs, view)) {
                // failed to handle, keep for next step handler
                remain.put(key, attrs.opt(key));
            }
        }
        return remain;
    }

    /**
     * Position 1 also makes the view clickable and replaces an unset z-index of -1 with 0; other
     * positions only update the mode.
     */
    private void applyPosition(View view, Attributes attrs) {
        StyleLayoutParams style = AttributeHandler.getLayoutParams(view);
        String positionStr = (String) attrs.get("position");
        int position = FlexHandler.parsePosition(positionStr);
        style.setPosition(position);
        if (1 == position) {
            if (-1 == style.getZIndex()) {
                // default z-index when none is set
                style.setZIndex(0);
            }
            view.setClickable(true);
        }
    }

    /**
     * For example, left 10 (type 1) becomes toPixels(10) as the left offset when positioned, or as
     * leftMargin otherwise. A ratio goes to leftRatio or marginLeftRatio, and any other type
     * returns without a relayout.
     */
    private void applyLeft(View view, Attributes attrs) {
        StyleLayoutParams style = AttributeHandler.getLayoutParams(view);
        StyleValue left = readValue(attrs, "left");
        if (1 == left.getType()) {
            int margin = toPixels(left.floatValue());
            if (style.isPositioned()) {
                style.setLeftOffset(margin);
            } else {
                style.leftMargin = margin;
            }
        } else if (3 == left.getType()) {
            if (style.isPositioned()) {
                RatioStyle widgetStyle = AttributeHandler.getStyle(style);
                widgetStyle.leftRatio = left.floatValue();
            } else {
                RatioStyle widgetStyle = AttributeHandler.getStyle(style);
                widgetStyle.marginLeftRatio = left.floatValue();
            }
        } else {
            return;
        }
        view.requestLayout();
    }

    /**
     * Follows the same rules as applyLeft, for the top edge.
     */
    private void applyTop(View view, Attributes attrs) {
        StyleLayoutParams style = AttributeHandler.getLayoutParams(view);
        StyleValue top = readValue(attrs, "top");
        if (1 == top.getType()) {
            int margin = toPixels(top.floatValue());
            if (style.isPositioned()) {
                style.setTopOffset(margin);
            } else {
                style.topMargin = margin;
            }
        } else if (3 == top.getType()) {
            if (style.isPositioned()) {
                RatioStyle widgetStyle = AttributeHandler.getStyle(style);
                widgetStyle.topRatio = top.floatValue();
            } else {
                RatioStyle widgetStyle = AttributeHandler.getStyle(style);
                widgetStyle.marginTopRatio = top.floatValue();
            }
        } else {
            return;
        }
        view.requestLayout();
    }

    /**
     * Follows the same rules as applyLeft, for the right edge; the ratios are stored as given,
     * with no deviation step.
     */
    private void applyRight(View view, Attributes attrs) {
        StyleLayoutParams style = AttributeHandler.getLayoutParams(view);
        StyleValue right = readValue(attrs, "right");
        if (1 == right.getType()) {
            int margin = toPixels(right.floatValue());
            if (style.isPositioned()) {
                style.setRightOffset(margin);
            } else {
                style.rightMargin = margin;
            }
        } else if (3 == right.getType()) {
            if (style.isPositioned()) {
                RatioStyle widgetStyle = AttributeHandler.getStyle(style);
                widgetStyle.rightRatio = right.floatValue();
            } else {
                RatioStyle widgetStyle = AttributeHandler.getStyle(style);
                widgetStyle.marginRightRatio = right.floatValue();
            }
        } else {
            return;
        }
        view.requestLayout();
    }

    /**
     * Follows the same rules as applyLeft, for the bottom edge; the ratios are stored as given.
     */
    private void applyBottom(View view, Attributes attrs) {
        StyleLayoutParams style = AttributeHandler.getLayoutParams(view);
        StyleValue bottom = readValue(attrs, "bottom");
        if (1 == bottom.getType()) {
            int margin = toPixels(bottom.floatValue());
            if (style.isPositioned()) {
                style.setBottomOffset(margin);
            } else {
                style.bottomMargin = margin;
            }
        } else if (3 == bottom.getType()) {
            if (style.isPositioned()) {
                RatioStyle widgetStyle = AttributeHandler.getStyle(style);
                widgetStyle.bottomRatio = bottom.floatValue();
            } else {
                RatioStyle widgetStyle = AttributeHandler.getStyle(style);
                widgetStyle.marginBottomRatio = bottom.floatValue();
            }
        } else {
            return;
        }
        view.requestLayout();
    }

    /**
     * When getInteger returns null, the current z-index is kept.
     */
    private void applyZIndex(View view, Attributes attrs) {
        Integer zIndex = attrs.getInteger("zIndex");
        if (null != zIndex) {
            StyleLayoutParams style = getLayoutParams(view);
            style.setZIndex(zIndex);
        }
    }

    /**
     * Only a display value parsed as -12 hides the view with GONE, which also removes it from
     * layout. Every other parsed value makes the view VISIBLE.
     */
    private void applyDisplay(View view, Attributes attrs) {
        int display = DisplayParser.parse(attrs.optString("display"));
        if (-12 == display) {
            // none
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The parsed number is passed straight to View.setVisibility, so it has to be one of the View
     * visibility constants.
     */
    private void applyVisibility(View view, Attributes attrs) {
        String visibility = attrs.optString("visibility");
        int value = StyleParser.parseValue(visibility).intValue();
        view.setVisibility(value);
    }

    @Override
    public Attributes apply(View view, Attributes attrs) {
        return applyAll(view, attrs);
    }

    /**
     * The parameter order differs from the base applyProperty, so this method is reached only from
     * applyAll and not from applyEach. Returning true drops the key from the leftovers.
     */
    protected boolean applyProperty(String key, Attributes attrs, View view) {
        switch (key) {
            case "left":
                applyLeft(view, attrs);
                return true;
            case "top":
                applyTop(view, attrs);
                return true;
            case "right":
                applyRight(view, attrs);
                return true;
            case "bottom":
                applyBottom(view, attrs);
                return true;
            case "zIndex":
                applyZIndex(view, attrs);
                return true;
            case "position":
                applyPosition(view, attrs);
                return true;
            case "display":
                applyDisplay(view, attrs);
                return true;
            case "visibility":
                applyVisibility(view, attrs);
                return true;
        }
        return false;
    }
}
