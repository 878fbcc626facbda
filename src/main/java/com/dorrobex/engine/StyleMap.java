package com.dorrobex.engine;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * An ordered map of style values keyed by property name; the opt readers convert loosely and give
 * null where the value can't be read as the asked type.
 */
public class StyleMap {
    /**
     * Insertion ordered, so iterating the keys follows the order values were first put.
     */
    protected final Map<String, Object> values = new LinkedHashMap<>();

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public String optString(String key) {
        Object value = values.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public Integer optIntegerObject(String key) {
        Object value = values.get(key);
        if (value instanceof Number) {
            // A fractional number is truncated toward zero, e.g. 2.9 gives 2.
            return ((Number) value).intValue();
        }
        try {
            // " 12 " reads as 12, but "12.5" or "12px" gives null.
            return value == null ? null : Integer.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Boolean optBooleanObject(String key) {
        Object value = values.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Only the exact lower-case strings count; "TRUE" gives null.
        if ("true".equals(value)) {
            return true;
        }
        return "false".equals(value) ? false : null;
    }

    public Set<String> propertyNames() {
        return values.keySet();
    }
}
