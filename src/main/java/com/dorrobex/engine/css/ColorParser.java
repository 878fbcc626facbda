/*
 * Turns colour strings into packed ARGB ints. parseColor first tries the rgb()/rgba() pattern,
 * then expands three-digit hex, and passes whatever remains to the platform parser, turning that
 * parser's failure into a checked ColorFormatException. The other two methods wrap parseColor to
 * give either a fallback colour or a yes/no answer.
 */
package com.dorrobex.engine.css;

import android.graphics.Color;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads CSS colours: "#rgb", "#rrggbb", "#aarrggbb", rgb(), rgba() and colour names.
 */
public class ColorParser {
    public static final int DEFAULT_COLOR = Color.BLACK;

    private static final Pattern RGB = Pattern.compile(
            "rgba?\\(\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*(\\d+)\\s*(?:,\\s*([\\d.]+)\\s*)?\\)");

    public static int parseColor(String value) throws ColorFormatException {
        if (value == null) {
            throw new ColorFormatException("No color");
        }
        // Trimming and lowercasing first lets input such as " RGB(1,2,3) " or upper-case hex match
        // the lowercase patterns.
        String color = value.trim().toLowerCase();
        Matcher rgb = RGB.matcher(color);
        if (rgb.matches()) {
            // An alpha written as a fraction is scaled to 0..255, e.g. 0.5 gives round(127.5) =
            // 128; with no fourth value the colour is opaque.
            float alpha = rgb.group(4) != null ? Float.parseFloat(rgb.group(4)) : 1f;
            return Color.argb(Math.round(alpha * 255), Integer.parseInt(rgb.group(1)),
                    Integer.parseInt(rgb.group(2)), Integer.parseInt(rgb.group(3)));
        }
        if (color.matches("#[0-9a-f]{3}")) {
            // each digit doubled: #f80 is #ff8800
            color = color.replaceAll("([0-9a-f])", "$1$1");
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            // The message carries the caller's text as given, not the trimmed and lowercased form.
            throw new ColorFormatException("Unknown color: " + value);
        }
    }

    public static int parseColorOrDefault(String value, int fallback) {
        try {
            return parseColor(value);
        } catch (ColorFormatException e) {
            return fallback;
        }
    }

    public static boolean isColor(String value) {
        try {
            parseColor(value);
            return true;
        } catch (ColorFormatException e) {
            return false;
        }
    }
}
