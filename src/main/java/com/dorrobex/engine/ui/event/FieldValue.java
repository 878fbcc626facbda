package com.dorrobex.engine.ui.event;

/**
 * A form field's name and value.
 */
public class FieldValue {
    public final String name;
    /**
     * Not typed: each field puts whatever object it holds.
     */
    public final Object value;

    public FieldValue(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
