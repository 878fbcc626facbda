package com.dorrobex.engine.view.widget.layout.ratio;

/**
 * Sizes, margins, paddings and offsets given as a ratio of the parent; 0 when not given.
 */
public class RatioStyle {
    /**
     * Fractions, so 50% is 0.5; a field at 0 reads as not given, so a true ratio of 0 can't be
     * told apart from none.
     */
    public float widthRatio;
    public float heightRatio;
    public float minWidthRatio;
    public float minHeightRatio;
    public float maxWidthRatio;
    public float maxHeightRatio;
    public float marginLeftRatio;
    public float marginTopRatio;
    public float marginRightRatio;
    public float marginBottomRatio;
    public float paddingLeftRatio;
    public float paddingTopRatio;
    public float paddingRightRatio;
    public float paddingBottomRatio;
    public float leftRatio;
    public float topRatio;
    public float rightRatio;
    public float bottomRatio;
}
