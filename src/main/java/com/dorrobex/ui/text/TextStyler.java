/*
 * Maps style properties onto a TextView and reads them back when they are queried. set hands a
 * StyleMap to applyAll, which calls applyProperty once for each property name; that switch sends
 * each known key to its own apply method and ignores the rest. get goes through getProperty, which
 * answers text-related keys from the view's current state and passes other keys to the inherited
 * ViewStyler lookup. Text is always set through applyText, which stores the raw string in a view
 * tag and renders it with the view's current markup setting.
 */
package com.dorrobex.ui.text;

import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dorrobex.engine.StyleMap;
import com.dorrobex.engine.UiContext;
import com.dorrobex.engine.css.ColorFormatException;
import com.dorrobex.engine.css.ColorParser;
import com.dorrobex.engine.css.CssParser;
import com.dorrobex.engine.css.CssValue;
import com.dorrobex.engine.css.TextStyleHelper;
import com.dorrobex.engine.common.DisplayUtils;
import com.dorrobex.engine.css.content.ContentFunctions;
import com.dorrobex.engine.ui.ViewStyler;
import com.dorrobex.engine.util.ThemeUtils;
import com.x17716788868.qks.R;

public class TextStyler<T extends TextView> extends ViewStyler {
    /**
     * Null text leaves the view unchanged; otherwise the markup flag as it stands at this moment
     * decides whether the string is rendered as markup.
     */
    public static void applyText(TextView textView, String text) {
        if (text != null) {
            textView.setTag(R.raw.locations, text);
            TextStyleHelper.setText(textView, text, TextStyleHelper.isMarkupEnabled(textView), false);
        }
    }

    public TextStyler(UiContext context) {
        super(context);
    }

    private Object getHintText(T uiView) {
        CharSequence text = uiView.getHint();
        return text != null ? text.toString() : null;
    }

    private Object getLineHeight(T uiView) {
        return (float) uiView.getLineHeight();
    }

    private Object getMaxLines(T uiView) {
        int maxLines = uiView.getMaxLines();
        // Integer.MAX_VALUE is the value applyMaxLines uses to clear the limit, so it is reported
        // as null, meaning no limit.
        return maxLines != Integer.MAX_VALUE ? Integer.valueOf(maxLines) : null;
    }

    private Object getText(T uiView) {
        return TextStyleHelper.getText(uiView);
    }

    private Object getTextAlign(T uiView) {
        int gravity = uiView.getGravity();
        // LEFT (0x03) and RIGHT (0x05) both contain the CENTER_HORIZONTAL bit (0x01), so whole
        // masks are compared and LEFT and RIGHT are tested first. For example, CENTER (0x11) fails
        // the LEFT and RIGHT tests and gives "center"; a gravity with no horizontal bits falls
        // back to "left".
        return (gravity & Gravity.LEFT) == Gravity.LEFT ? "left" : (gravity & Gravity.RIGHT) == Gravity.RIGHT ? "right"
                : (gravity & Gravity.CENTER_HORIZONTAL) == Gravity.CENTER_HORIZONTAL ? "center" : "left";
    }

    private Object getTextColor(T uiView) {
        return uiView.getCurrentTextColor();
    }

    public Object getProperty(T root, String key) {
        switch (key) {
            case "textAlign":
                return getTextAlign(root);
            case "lineHeight":
                return getLineHeight(root);
            case "text":
            case "value":
                return getText(root);
            case "color":
                return getTextColor(root);
            case "maxLines":
                return getMaxLines(root);
            case "placeholder":
                return getHintText(root);
            default:
                // Other keys go to ViewStyler's own get rather than to this class's override, so
                // the call does not loop back into getProperty.
                return super.get(root, key);
        }
    }

    protected void applyTextAttr(T root, StyleMap prop) {
        applyText(root, prop.optString("text"));
    }

    protected void applyTextAlign(T root, StyleMap prop) {
        // The gravity is replaced by the horizontal value alone; unknown values leave it
        // unchanged.
        switch (prop.optString("textAlign")) {
            case "center":
                root.setGravity(Gravity.CENTER_HORIZONTAL);
                return;
            case "left":
                root.setGravity(Gravity.LEFT);
                return;
            case "right":
                root.setGravity(Gravity.RIGHT);
                return;
            default:
                return;
        }
    }

    private void applyTextDecoration(T root, StyleMap prop) {
        // Only line-through and underline change the paint; overline and unknown values change
        // nothing.
        switch (prop.optString("textDecoration")) {
            case "line-through":
                // setFlags replaces all paint flags, so anti-aliasing is switched back on right after.
                root.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                root.getPaint().setAntiAlias(true);
                return;
            case "underline":
                // This replaces the strike-through flag if that was set before.
                root.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                root.getPaint().setAntiAlias(true);
                return;
            case "overline":
                return;
            default:
                return;
        }
    }

    private void applyDirection(T root, StyleMap prop) {
        switch (prop.optString("direction")) {
            case "ltr":
                root.setTextDirection(View.TEXT_DIRECTION_LTR);
                return;
            case "rtl":
                root.setTextDirection(View.TEXT_DIRECTION_RTL);
                return;
            case "inherit":
                root.setTextDirection(View.TEXT_DIRECTION_INHERIT);
                return;
            default:
                return;
        }
    }

    private void applyUnicodeBidi(T root, StyleMap prop) {
    }

    private void applyWordBreak(T root, StyleMap prop) {
        String wordBreak = prop.optString("wordBreak");
        // break-all selects the high-quality break strategy and keep-all selects the balanced one;
        // normal and unknown values keep the current strategy.
        switch (wordBreak) {
            case "break-all":
                // Both break strategies need API 23.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    root.setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY);
                }
                break;
            case "normal":
                break;
            case "keep-all":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    root.setBreakStrategy(Layout.BREAK_STRATEGY_BALANCED);
                }
                break;
            default:
                break;
        }
    }

    private void applyLineHeight(T root, StyleMap prop) {
        int value = getDimension(prop, "lineHeight");
        // Only non-negative dimensions are applied; a negative result from getDimension leaves the
        // line height as it is.
        if (value >= 0) {
            TextStyleHelper.setLineHeight(root, value);
        }
    }

    private void applyLetterSpacing(T root, StyleMap prop) {
        // TextView letter spacing is measured in ems, so the dimension is divided by the current
        // text size in px: 4 divided by a 40 px text size gives 0.1. The result therefore depends
        // on whether fontSize has already been applied.
        root.setLetterSpacing(getDimension(prop, "letterSpacing") / root.getTextSize());
    }

    private void applyTextIndent(T root, StyleMap prop) {
        CssValue size = CssParser.parseValue(prop.optString("textIndent"));
        // Values whose integer part is 0, such as 0.5, are skipped and leave any earlier indent in
        // place.
        if (size.intValue() != 0) {
            int indent = 0;
            // Unit 1 is converted from dp to px, and any unit other than 1 or 3 sets an indent of
            // 0. For the percentage case, 30 on a view 400 px wide gives 120 px.
            if (size.getUnit() == 1) {
                indent = DisplayUtils.dipToPx(size.floatValue());
            } else if (size.getUnit() == 3) {
                // Percentage of the current width in px, which is 0 before layout.
                indent = (int) (root.getWidth() * size.floatValue() / 100);
            }
            TextStyleHelper.setTextIndent(root, indent);
        }
    }

    private void applyFontVariant(T root, StyleMap prop) {
        String fontVariant = prop.optString("fontVariant");
        // small-caps turns on the OpenType smcp feature; setFontFeatureSettings needs API 21, so
        // older devices keep their settings, and other values change nothing.
        switch (fontVariant) {
            case "normal":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    root.setFontFeatureSettings("normal");
                }
                break;
            case "small-caps":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    root.setFontFeatureSettings("smcp");
                }
                break;
            default:
                break;
        }
    }

    private void applyFontFamily(T root, StyleMap prop) {
        TextStyleHelper.setFontFamily(root, CssParser.parseFontFamily(prop.optString("fontFamily")));
    }

    private void applyTextOverflow(T root, StyleMap prop) {
        // Only ellipsis changes the view, putting the ellipsis at the end; string, clip and
        // unknown values leave the truncation setting unchanged, so an earlier ellipsis stays in
        // place.
        switch (prop.optString("textOverflow")) {
            case "ellipsis":
                root.setEllipsize(TextUtils.TruncateAt.END);
                return;
            case "string":
                return;
            case "clip":
                return;
            default:
                return;
        }
    }

    private void applyWhiteSpace(T root, StyleMap prop) {
        String whiteSpace = prop.optString("whiteSpace");
        // Any value containing nowrap makes the view single-line and every other value makes it
        // multi-line; a null value changes nothing. On an AutoLinesTextView, the multi-line case
        // also refits its line count.
        if (whiteSpace != null) {
            if (whiteSpace.contains("nowrap")) {
                root.setSingleLine(true);
            } else {
                root.setSingleLine(false);
            }
        }
    }

    private void applyPlaceholder(T root, StyleMap prop) {
        root.setHint(prop.optString("placeholder"));
    }

    private void applyPlaceholderColor(T root, StyleMap prop) {
        String color = prop.optString("placeholder-color");
        // An unparsable color is logged, and the hint color stays as it was.
        try {
            root.setHintTextColor(ColorParser.parseColor(color));
        } catch (ColorFormatException e) {
            e.printStackTrace();
        }
    }

    private void applyFontWeight(T root, StyleMap prop) {
        TextStyleHelper.setFontWeight(root, prop.optString("fontWeight"));
    }

    private void applyFontStyle(T root, StyleMap prop) {
        TextStyleHelper.setFontStyle(root, prop.optString("fontStyle"));
    }

    private void applyTextShadow(T root, StyleMap prop) {
        int x = 0;
        int y = 0;
        int shadowRadius = 1;
        String param = prop.optString("textShadow");
        int color = ColorParser.DEFAULT_COLOR;
        String[] arr = CssParser.splitValues(param);
        // Tokens are read by count: fewer than 2 sets no shadow; 2 give x and y; 3 give x and y,
        // then a color if the third token parses as one, otherwise a blur radius; 4 or more give
        // x, y, radius and color, and any further tokens are ignored. The radius defaults to 1 and
        // the color to DEFAULT_COLOR. For example, "1 2 3 #ff0000" gives x 1, y 2, radius 3 and
        // the parsed color.
        if (arr.length >= 2) {
            if (arr.length > 3) {
                x = getValue(arr[0]);
                y = getValue(arr[1]);
                shadowRadius = getValue(arr[2]);
                color = ColorParser.parseColorOrDefault(arr[3], color);
            } else if (arr.length == 2) {
                x = getValue(arr[0]);
                y = getValue(arr[1]);
            } else if (arr.length > 2) {
                x = getValue(arr[0]);
                y = getValue(arr[1]);
                // The third value is either a color or a blur radius.
                if (ColorParser.isColor(arr[2])) {
                    color = ColorParser.parseColorOrDefault(arr[2], color);
                } else {
                    shadowRadius = getValue(arr[2]);
                }
            }
            root.setShadowLayer(shadowRadius, x, y, color);
        }
    }

    private void applyMarkupEnabled(T root, StyleMap prop) {
        // The old flag is read before the tag is overwritten. The text is rendered again when
        // markup was on before or is on now, so turning markup off also re-renders the text as
        // plain text, while leaving it off does nothing. Null or empty text is never rendered
        // again.
        boolean wasEnabled = TextStyleHelper.isMarkupEnabled(root);
        root.setTag(TextStyleHelper.MARKUP_KEY, prop.optBooleanObject("markupEnabled"));
        String value = (String) TextStyleHelper.getText(root);
        if ((wasEnabled || TextStyleHelper.isMarkupEnabled(root)) && value != null && value.length() > 0) {
            TextStyleHelper.setText(root, value, TextStyleHelper.isMarkupEnabled(root), false);
        }
    }

    private void applyFontSize(T root, StyleMap prop) {
        TextStyleHelper.setFontSize(root, CssParser.parseValue(prop.optString("fontSize")));
    }

    private void applyColor(T root, StyleMap prop) {
        String value = prop.optString("color");
        try {
            int color = ColorParser.parseColor(value);
            TextStyleHelper.setTextColor(root, color, color);
        } catch (ColorFormatException e) {
            e.printStackTrace();
            // On a bad color, the view falls back to the text color from the theme's
            // textAppearance, which ThemeUtils resolves.
            root.setTextColor(getContext().getResources().getColorStateList(ThemeUtils.resolveAttr(getContext(), android.R.attr.textAppearance, android.R.attr.textColor)));
        }
    }

    private void applyContent(T root, StyleMap prop) {
        // The resolved content is put in front of the view's current text, and the combined string
        // goes through applyText, so it is stored and rendered like any other text.
        String content = ContentFunctions.resolve(prop.optString("content"));
        applyText(root, content + TextStyleHelper.getText(root));
    }

    private void applyMaxLines(T root, StyleMap prop) {
        // A missing key leaves the limit alone. A key with no integer value resets the limit to
        // Integer.MAX_VALUE and removes the ellipsis, which getMaxLines then reports as null; an
        // integer value also turns on the end ellipsis.
        if (prop.containsKey("maxLines")) {
            Integer val = prop.optIntegerObject("maxLines");
            if (val != null) {
                root.setMaxLines(val);
                root.setEllipsize(TextUtils.TruncateAt.END);
                return;
            }
            root.setMaxLines(Integer.MAX_VALUE);
            root.setEllipsize(null);
        }
    }

    private void applySelectable(T root, StyleMap prop) {
        boolean selectable = false;
        // A missing or null selectable value makes the text unselectable.
        Boolean val = prop.optBooleanObject("selectable");
        if (val != null) {
            selectable = val;
        }
        root.setTextIsSelectable(selectable);
    }

    public void applyProperty(String cssKey, StyleMap prop, T root) {
        // Keys must match exactly, including the hyphenated placeholder-color; keys not listed
        // here are ignored.
        switch (cssKey) {
            case "selectable":
                applySelectable(root, prop);
                return;
            case "unicodeBidi":
                applyUnicodeBidi(root, prop);
                return;
            case "fontStyle":
                applyFontStyle(root, prop);
                return;
            case "fontFamily":
                applyFontFamily(root, prop);
                return;
            case "textAlign":
                applyTextAlign(root, prop);
                return;
            case "direction":
                applyDirection(root, prop);
                return;
            case "textDecoration":
                applyTextDecoration(root, prop);
                return;
            case "fontWeight":
                applyFontWeight(root, prop);
                return;
            case "lineHeight":
                applyLineHeight(root, prop);
                return;
            case "text":
                applyTextAttr(root, prop);
                return;
            case "color":
                applyColor(root, prop);
                return;
            case "whiteSpace":
                applyWhiteSpace(root, prop);
                return;
            case "textOverflow":
                applyTextOverflow(root, prop);
                return;
            case "fontSize":
                applyFontSize(root, prop);
                return;
            case "maxLines":
                applyMaxLines(root, prop);
                return;
            case "markupEnabled":
                applyMarkupEnabled(root, prop);
                return;
            case "placeholder":
                applyPlaceholder(root, prop);
                return;
            case "wordBreak":
                applyWordBreak(root, prop);
                return;
            case "content":
                applyContent(root, prop);
                return;
            case "textIndent":
                applyTextIndent(root, prop);
                return;
            case "textShadow":
                applyTextShadow(root, prop);
                return;
            case "fontVariant":
                applyFontVariant(root, prop);
                return;
            case "placeholder-color":
                applyPlaceholderColor(root, prop);
                return;
            case "letterSpacing":
                applyLetterSpacing(root, prop);
                return;
            default:
                return;
        }
    }

    public void applyAll(T root, StyleMap prop) {
        // Properties are applied in the order propertyNames returns them, which matters for
        // letterSpacing, because its value is scaled by the text size at that moment.
        for (String key : prop.propertyNames()) {
            applyProperty(key, prop, root);
        }
    }

    @Override
    public void set(View uiView, StyleMap css) {
        // The unchecked cast erases to TextView, so passing any other kind of View throws
        // ClassCastException, here and in get.
        applyAll((T) uiView, css);
    }

    @Override
    public Object get(View uiView, String key) {
        return getProperty((T) uiView, key);
    }
}
