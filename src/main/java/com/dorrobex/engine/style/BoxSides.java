package com.dorrobex.engine.style;

/**
 * The four sides of a margin or padding box; a side that was not given is null.
 */
public class BoxSides {
    /**
     * Any side may be null; callers must treat null as not given, not as zero.
     */
    private final StyleValue left;
    private final StyleValue top;
    private final StyleValue right;
    private final StyleValue bottom;

    public BoxSides(StyleValue left, StyleValue top, StyleValue right, StyleValue bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public StyleValue getLeft() {
        return left;
    }

    public StyleValue getTop() {
        return top;
    }

    public StyleValue getRight() {
        return right;
    }

    public StyleValue getBottom() {
        return bottom;
    }
}
