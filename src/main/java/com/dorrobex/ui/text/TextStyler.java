package com.dorrobex.ui.text;

import android.os.Build;
import android.text.TextUtils;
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
    public static void applyText(TextView textView, String text) {
        if (text != null) {
            // The raw text is kept in a tag before markup is applied.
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
        // Integer.MAX_VALUE is the platform's "no limit" value and is reported as null.
        return maxLines != Integer.MAX_VALUE ? Integer.valueOf(maxLines) : null;
    }

    private Object getText(T uiView) {
        return TextStyleHelper.getText(uiView);
    }

    private Object getTextAlign(T uiView) {
        int gravity = uiView.getGravity();
        // Left wins when several horizontal bits are set; with none set the result is also "left".
        return (gravity & 3) == 3 ? "left" : (gravity & 5) == 5 ? "right" : (gravity & 1) == 1 ? "center" : "left";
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
                return super.get(root, key);
        }
    }

    protected void applyTextAttr(T root, StyleMap prop) {
        applyText(root, prop.optString("text"));
    }

    protected void applyTextAlign(T root, StyleMap prop) {
        switch (prop.optString("textAlign")) {
            case "center":
                root.setGravity(1);
                return;
            case "left":
                root.setGravity(3);
                return;
            case "right":
                root.setGravity(5);
                return;
            default:
                return;
        }
    }

    private void applyTextDecoration(T root, StyleMap prop) {
        switch (prop.optString("textDecoration")) {
            case "line-through":
                // 16 is Paint.STRIKE_THRU_TEXT_FLAG; setFlags replaces all paint flags, so
                // anti-aliasing is switched back on right after.
                root.getPaint().setFlags(16);
                root.getPaint().setAntiAlias(true);
                return;
            case "underline":
                // 8 is Paint.UNDERLINE_TEXT_FLAG; it replaces the strike-through flag if that was
                // set before.
                root.getPaint().setFlags(8);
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
                // 3 and 4 are TEXT_DIRECTION_LTR and TEXT_DIRECTION_RTL; 0 below is
                // TEXT_DIRECTION_INHERIT.
                root.setTextDirection(3);
                return;
            case "rtl":
                root.setTextDirection(4);
                return;
            case "inherit":
                root.setTextDirection(0);
                return;
            default:
                return;
        }
    }

    private void applyUnicodeBidi(T root, StyleMap prop) {
    }

    private void applyWordBreak(T root, StyleMap prop) {
        String wordBreak = prop.optString("wordBreak");
        // The cases compare hash codes first and then check with equals, so a string that shares a
        // hash falls through.
        switch (wordBreak.hashCode()) {
            case -1899122733:
                if (wordBreak.equals("break-all") && Build.VERSION.SDK_INT >= 23) {
                    // Break strategy 1 is BREAK_STRATEGY_HIGH_QUALITY and 2 is
                    // BREAK_STRATEGY_BALANCED; both need API 23.
                    root.setBreakStrategy(1);
                }
                break;
            case -1039745817:
                if (wordBreak.equals("normal")) {
                    int sdk = Build.VERSION.SDK_INT;
                }
                break;
            case -57880743:
                if (wordBreak.equals("keep-all") && Build.VERSION.SDK_INT >= 23) {
                    root.setBreakStrategy(2);
                }
                break;
            default:
                break;
        }
    }

    private void applyLineHeight(T root, StyleMap prop) {
        int value = getDimension(prop, "lineHeight");
        // A negative dimension leaves the current line height in place.
        if (value >= 0) {
            TextStyleHelper.setLineHeight(root, value);
        }
    }

    private void applyLetterSpacing(T root, StyleMap prop) {
        // The framework takes letter spacing in ems, so pixels are divided by the text size, e.g.
        // 4 px at 16 px text gives 0.25.
        root.setLetterSpacing(getDimension(prop, "letterSpacing") / root.getTextSize());
    }

    private void applyTextIndent(T root, StyleMap prop) {
        CssValue size = CssParser.parseValue(prop.optString("textIndent"));
        // A zero value leaves any earlier indent untouched.
        if (size.intValue() != 0) {
            int indent = 0;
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
        switch (fontVariant.hashCode()) {
            case -1039745817:
                if (fontVariant.equals("normal") && Build.VERSION.SDK_INT >= 21) {
                    root.setFontFeatureSettings("normal");
                }
                break;
            case 1183323111:
                if (fontVariant.equals("small-caps") && Build.VERSION.SDK_INT >= 21) {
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
        // Any value containing "nowrap" gives a single line; all other values go back to wrapping.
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
        // A single value has no effect; two values keep radius 1 and the default color.
        if (arr.length >= 2) {
            // Four or more values are read in x, y, blur radius, color order.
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
        boolean wasEnabled = TextStyleHelper.isMarkupEnabled(root);
        root.setTag(2130968577, prop.optBooleanObject("markupEnabled"));
        // Text that is already set is rendered again so the new markup setting shows at once.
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
            // When the color can't be parsed, the theme's default text color is used instead.
            root.setTextColor(getContext().getResources().getColorStateList(ThemeUtils.resolveAttr(getContext(), android.R.attr.textAppearance, android.R.attr.textColor)));
        }
    }

    private void applyContent(T root, StyleMap prop) {
        String content = ContentFunctions.resolve(prop.optString("content"));
        // The resolved content is put in front of the current text, e.g. "A" before "bc" gives
        // "Abc".
        applyText(root, String.valueOf(content) + TextStyleHelper.getText(root));
    }

    private void applyMaxLines(T root, StyleMap prop) {
        // An absent key leaves the current state; a present key with a null value removes the
        // limit and the ellipsis.
        if (prop.containsKey("maxLines")) {
            Integer val = prop.optIntegerObject("maxLines");
            if (val != null) {
                root.setMaxLines(val);
                // A line limit always comes with an end ellipsis.
                root.setEllipsize(TextUtils.TruncateAt.END);
                return;
            }
            root.setMaxLines(Integer.MAX_VALUE);
            root.setEllipsize(null);
        }
    }

    private void applySelectable(T root, StyleMap prop) {
        // A missing or null value makes the text not selectable.
        Boolean selectable = false;
        Boolean val = prop.optBooleanObject("selectable");
        if (val != null) {
            selectable = val;
        }
        root.setTextIsSelectable(selectable);
    }

    public void applyProperty(String cssKey, StyleMap prop, T root) {
        // Unknown keys are ignored without error.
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
        // Properties are applied in the order the map gives them.
        for (String k : prop.propertyNames()) {
            applyProperty(k, prop, root);
        }
    }

    @Override
    public void set(View uiView, StyleMap css) {
        applyAll((T) uiView, css);
    }

    @Override
    public Object get(View uiView, String key) {
        return getProperty((T) uiView, key);
    }
}
