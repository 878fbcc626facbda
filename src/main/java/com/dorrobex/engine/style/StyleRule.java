/*
 * Holds one rule's declarations plus an optional second attribute set. The one-argument
 * constructor leaves that second set null, so callers of getExtraAttributes must handle null.
 */
package com.dorrobex.engine.style;

import com.dorrobex.engine.Attributes;

public class StyleRule {
    private final Attributes attributes;
    private final Attributes extraAttributes;

    public StyleRule(Attributes attributes) {
        this(attributes, null);
    }

    public StyleRule(Attributes attributes, Attributes extraAttributes) {
        this.attributes = attributes;
        this.extraAttributes = extraAttributes;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public Attributes getExtraAttributes() {
        return extraAttributes;
    }
}
