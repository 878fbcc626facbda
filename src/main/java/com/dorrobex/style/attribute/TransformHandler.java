/*
 * Parses a CSS-like transform string and applies each function it finds directly to the view's
 * translation, rotation and scale. Functions are applied left to right, so a later function of the
 * same kind overwrites an earlier one rather than combining with it. Unknown function names are
 * skipped.
 */
package com.dorrobex.style.attribute;

import android.view.View;

import com.dorrobex.engine.Attributes;
import com.dorrobex.engine.EngineContext;
import com.dorrobex.engine.style.StyleParser;
import com.dorrobex.engine.style.StyleValue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles transform: translate(x[, y]) in dp, rotate(Ndeg) and scale(x[, y]); other keys are
 * passed on.
 */
class TransformHandler extends AttributeHandler {
    /**
     * Captures a word and the text inside its parentheses. For "translate(10, 5) rotate(45deg)",
     * find yields ("translate", "10, 5") and then ("rotate", "45deg").
     */
    private static final Pattern FUNCTION = Pattern.compile("(\\w+)\\(([^)]*)\\)");

    public TransformHandler(EngineContext ctx) {
        super(ctx);
    }

    /**
     * Returns the fallback when parseValue returns null: 1 for scale and 0 for rotation.
     */
    private static float number(String value, float fallback) {
        StyleValue parsed = StyleParser.parseValue(value);
        return parsed == null ? fallback : parsed.floatValue();
    }

    private void applyTransform(View view, Attributes attrs) {
        String transform = attrs.optString("transform");
        if (transform == null) {
            return;
        }
        Matcher function = FUNCTION.matcher(transform);
        while (function.find()) {
            // Splits on commas and whitespace, so "10, 5" gives ["10", "5"]; empty parentheses
            // trim and split to [""], so args[0] always exists.
            String[] args = function.group(2).trim().split("[,\\s]+");
            switch (function.group(1)) {
                case "translate":
                    view.setTranslationX(parsePixels(args[0]));
                    // In the tests, translate(10, 5) at the test density sets 20 and 10 px; a
                    // missing y resets the Y translation to 0.
                    view.setTranslationY(args.length > 1 ? parsePixels(args[1]) : 0);
                    break;
                case "rotate":
                    // The deg suffix is removed so only the number is parsed: rotate(45deg) sets
                    // 45 degrees.
                    view.setRotation(number(args[0].replace("deg", ""), 0));
                    break;
                case "scale":
                    float scaleX = number(args[0], 1);
                    view.setScaleX(scaleX);
                    // A single factor applies to both axes, so scale(2) sets X and Y to 2.
                    view.setScaleY(args.length > 1 ? number(args[1], 1) : scaleX);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public Attributes apply(View view, Attributes attrs) {
        return applyEach(view, attrs);
    }

    @Override
    protected boolean applyProperty(View view, String key, Attributes attrs) {
        if ("transform".equals(key)) {
            applyTransform(view, attrs);
            return true;
        }
        return false;
    }
}
