package com.dorrobex.engine.css.content;

public class ContentFunctions {
    /**
     * A quoted string gives its text; other values are returned as they are.
     */
    public static String resolve(String value) {
        // Both ends need the same quote mark; a lone quote or mixed marks are left unchanged.
        if (value != null && value.length() >= 2 && (value.startsWith("\"") || value.startsWith("'"))
                && value.charAt(value.length() - 1) == value.charAt(0)) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }
}
