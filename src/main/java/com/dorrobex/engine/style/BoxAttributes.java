package com.dorrobex.engine.style;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The margin or padding keys of one view: a shorthand ("margin", "padding") and side keys
 * ("marginLeft", "paddingTop", ...), a side key winning over the shorthand.
 */
public class BoxAttributes {
    private static final String[] SIDES = {"Left", "Top", "Right", "Bottom"};

    /**
     * Ordered, so when there are several shorthand keys the last one put wins.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    /**
     * The shorthand takes 1, 2, 3 or 4 values as in CSS (top, right, bottom, left); null when no
     * side parses.
     */
    public BoxSides getBox() {
        // left, top, right, bottom
        StyleValue[] sides = new StyleValue[4];
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            // Any key without a side suffix counts as the shorthand.
            if (sideOf(entry.getKey()) < 0 && entry.getValue() != null) {
                String[] parts = entry.getValue().toString().trim().split("\\s+");
                // E.g. "1 2 3" gives top 1, right 2, bottom 3 and left 2, as in CSS.
                int count = parts.length;
                sides[1] = StyleParser.parseValue(parts[0]);
                sides[2] = StyleParser.parseValue(parts[count > 1 ? 1 : 0]);
                sides[3] = StyleParser.parseValue(parts[count > 2 ? 2 : 0]);
                sides[0] = count > 3 ? StyleParser.parseValue(parts[3]) : sides[2];
            }
        }
        // A second pass, so side keys override the shorthand whatever their order in the map.
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            int side = sideOf(entry.getKey());
            if (side >= 0) {
                // An unreadable side value sets that side to null, clearing what the shorthand
                // gave it.
                sides[side] = StyleParser.parseValue(String.valueOf(entry.getValue()));
            }
        }
        if (sides[0] == null && sides[1] == null && sides[2] == null && sides[3] == null) {
            return null;
        }
        return new BoxSides(sides[0], sides[1], sides[2], sides[3]);
    }

    private static int sideOf(String key) {
        for (int i = 0; i < SIDES.length; i++) {
            if (key.endsWith(SIDES[i])) {
                return i;
            }
        }
        return -1;
    }
}
