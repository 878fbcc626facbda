package com.dorrobex.engine.ui.widget.contract;

import com.dorrobex.engine.ui.event.FieldValue;

/**
 * A view whose value a form submits and clears.
 */
public interface FormField {
    /**
     * The field's name and value, or null when it has none to submit.
     */
    FieldValue getFieldValue();

    /**
     * Clears the field's value when its form is reset.
     */
    void reset();
}
