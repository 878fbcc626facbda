package com.dorrobex.engine.css;

import com.dorrobex.engine.style.StyleValue;

/**
 * A CSS value whose unit is a StyleValue type: 0 none, 1 dp, 3 percentage (10 for "10%").
 */
public class CssValue extends StyleValue {
    public CssValue(int unit, float value) {
        super(unit, value);
    }

    /**
     * Same as getType; read it against the unit codes above.
     */
    public int getUnit() {
        return getType();
    }
}
