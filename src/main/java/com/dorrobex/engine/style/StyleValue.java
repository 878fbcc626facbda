package com.dorrobex.engine.style;

/**
 * A parsed style value. Types: 0 empty, 1 length in dp, 3 ratio of the parent.
 */
public class StyleValue {
    private final int type;
    private final float value;

    /**
     * Not checked: any type and value are accepted.
     */
    public StyleValue(int type, float value) {
        this.type = type;
        this.value = value;
    }

    public static StyleValue empty() {
        return new StyleValue(0, 0);
    }

    public int getType() {
        return type;
    }

    public int intValue() {
        // Truncates toward zero, e.g. 12.9 gives 12.
        return (int) value;
    }

    public float floatValue() {
        return value;
    }
}
