package com.dorrobex.engine.ui.event;

import java.util.LinkedHashMap;

/**
 * The values of a form by field name, in field order; a later field of the same name wins.
 */
public class FieldValues extends LinkedHashMap<String, Object> {
}
