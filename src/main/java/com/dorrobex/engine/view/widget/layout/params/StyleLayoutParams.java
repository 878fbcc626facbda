/*
 * Extends the linear layout's params with the style values that the attribute handlers write.
 * These are min and max bounds in pixels, four side offsets, a position code, a z-index and a
 * RatioStyle of parent-relative fractions. A size is either a pixel value or a ratio: the reset
 * methods put a dimension back to wrap content and clear its ratio together. Most fields are
 * public so layout code can read them directly, while position and z-index go through accessors.
 */
package com.dorrobex.engine.view.widget.layout.params;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorrobex.engine.view.widget.layout.ratio.RatioStyle;

/**
 * Layout params that carry a view's style: position, offsets, z-index, min/max sizes and ratios.
 */
public class StyleLayoutParams extends LinearLayout.LayoutParams {
    public int minWidth;
    public int minHeight;
    public int maxWidth;
    public int maxHeight;
    public int leftOffset;
    public int topOffset;
    public int rightOffset;
    public int bottomOffset;
    private int position;
    /**
     * Starts at -1 until set. In the tests, positioning a view without a zIndex sets it to 0, and
     * zIndex "3" sets 3.
     */
    private int zIndex = -1;
    /**
     * Created once and never replaced, so a caller holding the result of getRatioStyle sees later
     * changes to it.
     */
    private final RatioStyle ratioStyle = new RatioStyle();

    public StyleLayoutParams(int width, int height) {
        super(width, height);
    }

    /**
     * Copies the size, and the margins where the source has them.
     */
    public StyleLayoutParams(ViewGroup.LayoutParams source) {
        // The margin-copying super constructor needs MarginLayoutParams, so a plain source is
        // wrapped first; wrapping copies only width and height, which leaves the margins at 0.
        super(source instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) source
                : new ViewGroup.MarginLayoutParams(source));
    }

    public RatioStyle getRatioStyle() {
        return ratioStyle;
    }

    public void resetWidth() {
        width = WRAP_CONTENT;
        ratioStyle.widthRatio = 0;
    }

    public void resetHeight() {
        height = WRAP_CONTENT;
        ratioStyle.heightRatio = 0;
    }

    public void setWidthValue(int value) {
        width = value;
    }

    public void setHeightValue(int value) {
        height = value;
    }

    /**
     * True when the height is a pixel value rather than match or wrap content.
     */
    public boolean hasFixedHeight() {
        // MATCH_PARENT is -1 and WRAP_CONTENT is -2, so any value of 0 or more is a pixel size,
        // including 0.
        return height >= 0;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The codes match FlexHandler.parsePosition: 0 when not positioned, 1 for absolute and 2 for
     * fixed, and any nonzero code counts as positioned.
     */
    public boolean isPositioned() {
        return position != 0;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public void setLeftOffset(int offset) {
        leftOffset = offset;
    }

    public void setTopOffset(int offset) {
        topOffset = offset;
    }

    public void setRightOffset(int offset) {
        rightOffset = offset;
    }

    public void setBottomOffset(int offset) {
        bottomOffset = offset;
    }
}
