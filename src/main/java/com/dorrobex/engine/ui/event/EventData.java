/*
 * Carries an event's named values in insertion order. Adding a key again replaces its value, and
 * get gives null for a key never added.
 */
package com.dorrobex.engine.ui.event;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The named values an event carries.
 */
public class EventData {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void add(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }
}
