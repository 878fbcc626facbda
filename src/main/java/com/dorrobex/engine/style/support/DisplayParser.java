package com.dorrobex.engine.style.support;

public class DisplayParser {
    /**
     * "none" gives -12, any other value 0.
     */
    public static int parse(String display) {
        // Only the exact lower-case "none" matches; null gives 0.
        return "none".equals(display) ? -12 : 0;
    }
}
