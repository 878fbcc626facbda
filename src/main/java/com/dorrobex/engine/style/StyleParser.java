package com.dorrobex.engine.style;

public class StyleParser {
    /**
     * "12", "12px" and "12dp" give a length of 12; "50%" gives a ratio of 0.5; null or anything
     * else gives null.
     */
    public static StyleValue parseValue(String value) {
        if (value == null) {
            return null;
        }
        String text = value.trim();
        int type = 1;
        if (text.endsWith("%")) {
            type = 3;
            text = text.substring(0, text.length() - 1);
        } else if (text.endsWith("px") || text.endsWith("dp")) {
            // The px and dp suffixes give the same number; no density conversion happens here.
            text = text.substring(0, text.length() - 2);
        }
        try {
            float number = Float.parseFloat(text);
            // E.g. "50%" gives 0.5; "%" alone or "abcpx" gives null.
            return new StyleValue(type, type == 3 ? number / 100 : number);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Splits a class list on white space.
     */
    public static String[] splitNames(String names) {
        // Trimmed first, so " a  b" gives two names; null is not accepted.
        return names.trim().split("\\s+");
    }
}
