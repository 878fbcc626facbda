package com.dorrobex.engine.css;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.dorrobex.engine.style.StyleParser;
import com.dorrobex.engine.style.StyleValue;
import com.x17716788868.qks.R;

/**
 * Text settings shared by the text widgets and TextStyler.
 */
public class TextStyleHelper {
    /**
     * Tag key of the markupEnabled flag, as TextStyler sets it.
     */
    public static final int MARKUP_KEY = 2130968577;

    /**
     * Size 16 dp, the default colour, and no extra font padding, so line height comes from the
     * font alone.
     */
    public static void applyDefaults(TextView view) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        view.setTextColor(ColorParser.DEFAULT_COLOR);
        view.setIncludeFontPadding(false);
    }

    public static boolean isMarkupEnabled(TextView view) {
        // Only a Boolean TRUE tag counts; no tag or any other value means off.
        return Boolean.TRUE.equals(view.getTag(MARKUP_KEY));
    }

    /**
     * Shows the text, rendered as HTML when markup is on.
     */
    public static void setText(TextView view, String text, boolean markup, boolean append) {
        // With markup off the text is shown as it is, tags and all.
        CharSequence shown = markup ? Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY) : text;
        if (append) {
            view.append(shown);
        } else {
            view.setText(shown);
        }
    }

    /**
     * The raw text kept before markup was applied, else the text shown.
     */
    public static Object getText(TextView view) {
        // A tag set on the view wins over the shown text and is returned as whatever object it is.
        Object raw = view.getTag(R.raw.locations);
        return raw != null ? raw : view.getText().toString();
    }

    public static void setLineHeight(TextView view, int px) {
        // Adds the target minus the font's own line spacing, e.g. 30 px over a 19 px font adds 11.
        view.setLineSpacing(px - view.getPaint().getFontMetricsInt(null), 1f);
    }

    /**
     * Indents the first line by the given pixels.
     */
    public static void setTextIndent(TextView view, int px) {
        // Built from the current text, so call it after the text is set; a later setText drops the
        // indent.
        SpannableStringBuilder text = new SpannableStringBuilder(view.getText());
        text.setSpan(new LeadingMarginSpan.Standard(px, 0), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        view.setText(text);
    }

    public static void setFontFamily(TextView view, String family) {
        if (family != null) {
            Typeface current = view.getTypeface();
            // Keeps the current bold or italic style on the new family.
            view.setTypeface(Typeface.create(family, current == null ? Typeface.NORMAL : current.getStyle()));
        }
    }

    /**
     * "bold" or a weight of 600 and more is bold; other values are normal.
     */
    public static void setFontWeight(TextView view, String weight) {
        StyleValue number = StyleParser.parseValue(weight);
        // E.g. "700" is bold; "500" and "bolder" are not.
        setStyle(view, Typeface.BOLD, "bold".equals(weight) || (number != null && number.floatValue() >= 600));
    }

    public static void setFontStyle(TextView view, String style) {
        setStyle(view, Typeface.ITALIC, "italic".equals(style));
    }

    private static void setStyle(TextView view, int flag, boolean on) {
        Typeface current = view.getTypeface();
        int style = current == null ? Typeface.NORMAL : current.getStyle();
        // Only the given flag changes; the other style bits are kept.
        view.setTypeface(Typeface.create(current, on ? style | flag : style & ~flag));
    }

    /**
     * A size in dp; other units are left alone.
     */
    public static void setFontSize(TextView view, CssValue size) {
        if (size.getUnit() == 1) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size.floatValue());
        }
    }

    public static void setTextColor(TextView view, int normal, int pressed) {
        // Pressed comes first because the first matching state set wins; the empty set matches
        // every state.
        view.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{pressed, normal}));
    }
}
