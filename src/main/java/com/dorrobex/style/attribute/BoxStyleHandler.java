/*
 * Applies box-model keys to a View: padding, margin, width, height, their min and max limits,
 * overflow clipping and text alignment. apply walks the keys once and gathers every margin key and
 * every padding key into separate BoxAttributes, so that each box is applied in one pass after the
 * loop. Other keys go through applyProperty. A size value either becomes a pixel amount on the
 * view or its StyleLayoutParams, or, for type 3, a fraction stored on the RatioStyle. Keys that
 * are not claimed, plus textAlign, are returned for the next handler.
 */
package com.dorrobex.style.attribute;

import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.engine.Attributes;
import com.dorrobex.engine.EngineContext;
import com.dorrobex.engine.style.BoxAttributes;
import com.dorrobex.engine.style.BoxSides;
import com.dorrobex.engine.style.StyleValue;
import com.dorrobex.engine.style.support.Paddings;
import com.dorrobex.engine.style.support.StyleHelper;
import com.dorrobex.engine.view.widget.layout.params.StyleLayoutParams;
import com.dorrobex.engine.view.widget.layout.ratio.RatioStyle;
import com.dorrobex.engine.view.widget.text.TextElement;

import java.util.Set;

class BoxStyleHandler extends AttributeHandler {
    public BoxStyleHandler(EngineContext ctx) {
        super(ctx);
    }

    /**
     * Pixel sides start from the view's current padding and change only when that side is given,
     * so sides missing from the box keep their value. setPadding runs once, and only when some
     * side or ratio changed.
     */
    private void applyPadding(View view, BoxAttributes paddingBox) {
        BoxSides box = paddingBox.getBox();
        if (null == box) {
            return;
        }

        // The layout params are fetched once, because every ratio branch below reads its
        // RatioStyle from them.
        StyleLayoutParams style = AttributeHandler.getLayoutParams(view);
        boolean changed = false;
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();

        StyleValue padLeft = box.getLeft();
        StyleValue padTop = box.getTop();
        StyleValue padRight = box.getRight();
        StyleValue padBottom = box.getBottom();

        // The origin holds four offsets indexed left, top, right and bottom, and each one is added
        // to the converted pixel side; if toPixels(8) is 16 and origin[0] is 4, leftPad is 20.
        int[] origin = Paddings.getOrigin(view);

        if (null != padLeft) {
            // A ratio side only sets its RatioStyle field. changed is still raised when the
            // fraction differs, so setPadding is called again with the pixel values.
            if (3 == padLeft.getType()) {
                // ratio
                RatioStyle widgetStyle = AttributeHandler.getStyle(style);
                float old = widgetStyle.paddingLeftRatio;
                float val = padLeft.floatValue();
                if (val != old) {
                    widgetStyle.paddingLeftRatio = val;
                    changed = true;
                }
            } else {
                int leftPad = toPixels(padLeft.intValue()) + origin[0];
                if (leftPad != paddingLeft) {
                    changed = true;
                    paddingLeft = leftPad;
                }
            }
        }

        if (null != padTop) {
            if (3 == padTop.getType()) {
                // ratio
                RatioStyle widgetStyle = AttributeHandler.getStyle(style);
                float old = widgetStyle.paddingTopRatio;
                float val = padTop.floatValue();
                if (val != old) {
                    widgetStyle.paddingTopRatio = val;
                    changed = true;
                }
            } else {
                int topPad = toPixels(padTop.intValue()) + origin[1];
                if (topPad != paddingTop) {
                    changed = true;
                    paddingTop = topPad;
                }
            }
        }

        if (null != padRight) {
            if (3 == padRight.getType()) {
                // ratio
                RatioStyle widgetStyle = AttributeHandler.getStyle(style);
                float old = widgetStyle.paddingRightRatio;
                float val = padRight.floatValue();
                if (val != old) {
                    widgetStyle.paddingRightRatio = val;
                    changed = true;
                }
            } else {
                int rightPad = toPixels(padRight.intValue()) + origin[2];
                if (rightPad != paddingRight) {
                    changed = true;
                    paddingRight = rightPad;
                }
            }
        }

        if (null != padBottom) {
            if (3 == padBottom.getType()) {
                // ratio
                RatioStyle widgetStyle = AttributeHandler.getStyle(style);
                float old = widgetStyle.paddingBottomRatio;
                float val = padBottom.floatValue();
                if (val != old) {
                    widgetStyle.paddingBottomRatio = val;
                    changed = true;
                }
            } else {
                int bottomPad = toPixels(padBottom.intValue()) + origin[3];
                if (bottomPad != paddingBottom) {
                    changed = true;
                    paddingBottom = bottomPad;
                }
            }
        }

        // When no side differs from what the view already has, setPadding is skipped.
        if (changed) {
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }

    }

    /**
     * Unlike padding, margins get no origin offset, and setMargins is called whenever a box is
     * present. Sides left out keep the layout params' current margins.
     */
    private void applyMargin(View view, BoxAttributes marginBox) {
        BoxSides box = marginBox.getBox();
        if (null == box) {
            return;
        }
        StyleLayoutParams style = AttributeHandler.getLayoutParams(view);

        int leftMargin = style.leftMargin;
        int topMargin = style.topMargin;
        int rightMargin = style.rightMargin;
        int bottomMargin = style.bottomMargin;

        StyleValue marginLeft = box.getLeft();
        StyleValue marginTop = box.getTop();
        StyleValue marginRight = box.getRight();
        StyleValue marginBottom = box.getBottom();

        // A ratio side writes only its RatioStyle field; the pixel margin for that side keeps its
        // current value.
        if (null != marginLeft) {
            if (3 == marginLeft.getType()) {
                // ratio
                RatioStyle widgetStyle = AttributeHandler.getStyle(style);
                widgetStyle.marginLeftRatio = marginLeft.floatValue();
            } else {
                leftMargin = toPixels(marginLeft.intValue());
            }
        }

        if (null != marginTop) {
            if (3 == marginTop.getType()) {
                // ratio
                RatioStyle widgetStyle = AttributeHandler.getStyle(style);
                widgetStyle.marginTopRatio = marginTop.floatValue();
            } else {
                topMargin = toPixels(marginTop.intValue());
            }
        }

        if (null != marginRight) {
            if (3 == marginRight.getType()) {
                // ratio
                RatioStyle widgetStyle = AttributeHandler.getStyle(style);
                // Right and bottom ratios are stored through deviation, so 0.25 becomes 0.75 and 0
                // stays 0. Left and top ratios are stored as given.
                widgetStyle.marginRightRatio = deviation(marginRight.floatValue());
            } else {
                rightMargin = toPixels(marginRight.intValue());
            }
        }

        if (null != marginBottom) {
            if (3 == marginBottom.getType()) {
                // ratio
                RatioStyle widgetStyle = AttributeHandler.getStyle(style);
                widgetStyle.marginBottomRatio = deviation(marginBottom.floatValue());
            } else {
                bottomMargin = toPixels(marginBottom.intValue());
            }
        }

        style.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
    }

    /**
     * Margin and padding keys are always consumed, even if their box later proves empty, and they
     * never reach applyProperty or the leftover set.
     */
    private Attributes applyProperties(View view, Attributes attrs) {
        Set<String> styleNames = attrs.keys();
        Attributes remain = attrs.createEmpty();
        BoxAttributes marginAttrs = null;
        BoxAttributes paddingAttrs = null;
        for (String key : styleNames) {
            if (StyleHelper.isMarginKey(key)) {
                if (marginAttrs == null) {
                    marginAttrs = new BoxAttributes();
                }

                marginAttrs.put(key, attrs.opt(key));
                continue;
            }
            if (StyleHelper.isPaddingKey(key)) {
                if (paddingAttrs == null) {
                    paddingAttrs = new BoxAttributes();
                }

                paddingAttrs.put(key, attrs.opt(key));
                continue;
            }
            if (!applyProperty(view, key, attrs)) {
                // failed to handle, keep for next step handler
                remain.put(key, attrs.opt(key));
            }
        }

        // Margins are applied before padding, and both only after every other key in this set has
        // been handled.
        if (null != marginAttrs && !marginAttrs.isEmpty()) {
            applyMargin(view, marginAttrs);
        }

        if (null != paddingAttrs && !paddingAttrs.isEmpty()) {
            applyPadding(view, paddingAttrs);
        }

        return remain;

    }

    /**
     * Type 1 goes through StyleHelper as pixels, and type 3 stores a fraction of the parent plus a
     * match or wrap hint. Other non-zero types reset the width and store the raw int. A relayout
     * is requested whatever the type.
     */
    private void applyWidth(View view, Attributes attrs) {
        StyleLayoutParams style = AttributeHandler.getLayoutParams(view);
        StyleValue width = readValue(attrs, "width");
        if (1 == width.getType()) {
            // value with pixels
            StyleHelper.setWidth(toPixels(width.floatValue()), style);
        } else if (3 == width.getType()) {
            // set ratio to fill parent's rect
            float ratio = width.floatValue();
            AttributeHandler.getStyle(style).widthRatio = ratio;
            // set match or wrap content automatically
            if (1f == ratio) {
                style.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                style.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else if (0 != width.getType()) {
            style.resetWidth();
            style.setWidthValue(width.intValue());
        }
        view.requestLayout();
    }

    /**
     * Uses the same branching as applyWidth, applied to the height fields.
     */
    private void applyHeight(View view, Attributes attrs) {
        StyleLayoutParams style = AttributeHandler.getLayoutParams(view);
        StyleValue height = readValue(attrs, "height");
        if (1 == height.getType()) {
            // value with pixels
            StyleHelper.setHeight(toPixels(height.floatValue()), style);
        } else if (3 == height.getType()) {
            // set ratio to fill parent's rect
            float ratio = height.floatValue();
            AttributeHandler.getStyle(style).heightRatio = ratio;

            // set match or wrap content automatically
            if (1f == ratio) {
                style.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                style.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else if (0 != height.getType()) {
            style.resetHeight();
            style.setHeightValue(height.intValue());
        }
        view.requestLayout();
    }

    /**
     * Only types 1 and 3 change anything. Other values leave the minimum untouched but still
     * request a layout.
     */
    private void applyMinWidth(View view, Attributes attrs) {
        StyleLayoutParams style = AttributeHandler.getLayoutParams(view);
        StyleValue minWidth = readValue(attrs, "minWidth");
        if (1 == minWidth.getType()) {
            // value with pixels
            StyleHelper.setMinWidth(toPixels(minWidth.floatValue()), style);
        } else if (3 == minWidth.getType()) {
            // set ratio to fill parent's rect
            float ratio = minWidth.floatValue();
            AttributeHandler.getStyle(style).minWidthRatio = ratio;
        }
        view.requestLayout();
    }

    /**
     * Follows the same rules as applyMinWidth, for the minimum height.
     */
    private void applyMinHeight(View view, Attributes attrs) {
        StyleLayoutParams style = AttributeHandler.getLayoutParams(view);
        StyleValue minHeight = readValue(attrs, "minHeight");
        if (1 == minHeight.getType()) {
            // value with pixels
            StyleHelper.setMinHeight(toPixels(minHeight.floatValue()), style);
        } else if (3 == minHeight.getType()) {
            // set ratio to fill parent's rect
            float ratio = minHeight.floatValue();
            AttributeHandler.getStyle(style).minHeightRatio = ratio;
        }
        view.requestLayout();
    }

    /**
     * Follows the same rules as applyMinWidth, for the maximum width.
     */
    private void applyMaxWidth(View view, Attributes attrs) {
        StyleLayoutParams style = AttributeHandler.getLayoutParams(view);
        StyleValue maxWidth = readValue(attrs, "maxWidth");
        if (1 == maxWidth.getType()) {
            // value with pixels
            StyleHelper.setMaxWidth(toPixels(maxWidth.floatValue()), style);
        } else if (3 == maxWidth.getType()) {
            // set ratio to fill parent's rect
            float ratio = maxWidth.floatValue();
            AttributeHandler.getStyle(style).maxWidthRatio = ratio;
        }
        view.requestLayout();
    }

    /**
     * Follows the same rules as applyMinWidth, for the maximum height.
     */
    private void applyMaxHeight(View view, Attributes attrs) {
        StyleLayoutParams style = AttributeHandler.getLayoutParams(view);
        StyleValue maxHeight = readValue(attrs, "maxHeight");
        if (1 == maxHeight.getType()) {
            // value with pixels
            StyleHelper.setMaxHeight(toPixels(maxHeight.floatValue()), style);
        } else if (3 == maxHeight.getType()) {
            // set ratio to fill parent's rect
            float ratio = maxHeight.floatValue();
            AttributeHandler.getStyle(style).maxHeightRatio = ratio;
        }
        view.requestLayout();
    }

    /**
     * Delegates to applyProperties, whose leftover keys go on to the next handler.
     */
    @Override
    public Attributes apply(View view, Attributes attrs) {
        return applyProperties(view, attrs);
    }

    /**
     * Returning true marks a key as consumed, so it is dropped from the leftovers; unknown keys
     * return false.
     */
    protected boolean applyProperty(View view, String key, Attributes attrs) {
        switch (key) {
            case "overflow":
                applyOverflow(view, attrs);
                return true;
            case "width":
                applyWidth(view, attrs);
                return true;
            case "height":
                applyHeight(view, attrs);
                return true;
            case "minWidth":
                applyMinWidth(view, attrs);
                return true;
            case "minHeight":
                applyMinHeight(view, attrs);
                return true;
            case "maxWidth":
                applyMaxWidth(view, attrs);
                return true;
            case "maxHeight":
                applyMaxHeight(view, attrs);
                return true;
            // textAlign is applied here but reported as unhandled, so it also stays in the
            // leftovers for later handlers.
            case "textAlign":
                applyTextAlign(view, attrs);
                return false;
        }
        return false;
    }

    /**
     * Only TextElement views react: left, right and center map to 0, 1 and 2, and any other string
     * is ignored.
     */
    protected void applyTextAlign(View view, Attributes attrs) {
        if (view instanceof TextElement) {
            String value = attrs.optString("textAlign");
            switch (value) {
                case "left":
                    ((TextElement) view).setTextAlign(0);
                    break;
                case "right":
                    ((TextElement) view).setTextAlign(1);
                    break;
                case "center":
                    ((TextElement) view).setTextAlign(2);
                    break;

            }
        }
    }

    /**
     * Only ViewGroups react: hidden turns child clipping on and visible turns it off, while scroll
     * or any other value leaves clipping as it is.
     */
    protected void applyOverflow(View view, Attributes attrs) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        String value = attrs.optString("overflow");
        switch (value) {
            case "hidden":
                ((ViewGroup) view).setClipChildren(true);
                break;
            case "scroll":
                break;
            case "visible":
                // reset to normal
                ((ViewGroup) view).setClipChildren(false);
                break;
            default:
                break;
        }
    }
}
