/*
 * Shared base for the style handlers that consume attribute keys on a View. Each handler's apply
 * returns the keys it left unhandled, so handlers can be chained one after another. The static
 * helpers turn parsed style values into pixels and reach a view's StyleLayoutParams and
 * RatioStyle. create builds the DefaultAttributeHandler that runs that chain.
 */
package com.dorrobex.style.attribute;

import android.view.View;

import com.dorrobex.engine.Attributes;
import com.dorrobex.engine.EngineContext;
import com.dorrobex.engine.common.DisplayUtils;
import com.dorrobex.engine.style.StyleParser;
import com.dorrobex.engine.style.StyleValue;
import com.dorrobex.engine.style.support.StyleHelper;
import com.dorrobex.engine.view.widget.layout.params.StyleLayoutParams;
import com.dorrobex.engine.view.widget.layout.ratio.RatioStyle;

public abstract class AttributeHandler {
    protected EngineContext context;

    AttributeHandler(EngineContext context) {
        this.context = context;
    }

    static int toPixels(float value) {
        return DisplayUtils.dipToPx(value);
    }

    /**
     * Never returns null: a missing or unparsable value becomes StyleValue.empty(), so callers can
     * read getType() without a null check.
     */
    static StyleValue readValue(Attributes attrs, String name) {
        StyleValue value = StyleParser.parseValue(attrs.optString(name));
        if (value == null) {
            return StyleValue.empty();
        }
        return value;
    }

    static StyleLayoutParams getLayoutParams(View view) {
        return StyleHelper.getLayoutParams(view);
    }

    static RatioStyle getStyle(StyleLayoutParams params) {
        return StyleHelper.getRatioStyle(params);
    }

    public static AttributeHandler create(EngineContext context) {
        return new DefaultAttributeHandler(context);
    }

    /**
     * Gives the distance from 1, but keeps zero as zero: 0.25 gives 0.75, 1.5 gives 0.5, and 0
     * gives 0.
     */
    static float deviation(float src) {
        return src != 0 ? Math.abs(src - 1f) : 0;
    }

    /**
     * Returns 0 when the string does not parse; otherwise the parsed number is converted from dip
     * to pixels.
     */
    static int parsePixels(String value) {
        StyleValue parsed = StyleParser.parseValue(value);
        return null == parsed ? 0 : toPixels(parsed.floatValue());
    }

    /**
     * The base result is null; subclasses return their leftover keys instead.
     */
    public Attributes apply(View view, Attributes attrs) {
        return null;
    }

    /**
     * Runs each key through applyProperty and returns the keys it did not consume.
     */
    Attributes applyEach(View view, Attributes attrs) {
        // The leftover set is created from the input, and each key that applyProperty does not
        // claim is copied into it with its original value.
        Attributes remain = attrs.createEmpty();
        for (String key : attrs.keys()) {
            if (!applyProperty(view, key, attrs)) {
                remain.put(key, attrs.opt(key));
            }
        }
        return remain;
    }

    /**
     * Returns true when the key is consumed; subclasses claim their own keys.
     */
    protected boolean applyProperty(View view, String key, Attributes attrs) {
        return false;
    }

    String getAppId() {
        return getContext().getApp().getId();
    }

    EngineContext getContext() {
        return context;
    }
}
