package com.dorrobex.engine.css;

import com.dorrobex.engine.style.StyleParser;
import com.dorrobex.engine.style.StyleValue;

public class CssParser {
    /**
     * Never null: a value that can't be read gives unit 0. A percentage keeps its number as
     * written, e.g. 10 for "10%".
     */
    public static CssValue parseValue(String value) {
        // StyleParser has already read this text as a number, so the reread below can't fail.
        StyleValue parsed = StyleParser.parseValue(value);
        if (parsed == null) {
            return new CssValue(0, 0);
        }
        String text = value.trim();
        // Reread because StyleParser gives 0.1 for "10%", while the CSS value keeps 10.
        return parsed.getType() == 3 ? new CssValue(3, Float.parseFloat(text.substring(0, text.length() - 1)))
                : new CssValue(parsed.getType(), parsed.floatValue());
    }

    /**
     * The first family of a list, without its quotes.
     */
    public static String parseFontFamily(String value) {
        if (value == null) {
            return null;
        }
        return value.split(",")[0].trim().replaceAll("^['\"]|['\"]$", "");
    }

    public static String[] splitValues(String value) {
        // Null gives an empty array; "1px  2px" gives two items.
        return value == null ? new String[0] : value.trim().split("\\s+");
    }
}
