package com.dorrobex.ui.input;

import android.widget.EditText;

import com.dorrobex.engine.UiContext;
import com.dorrobex.engine.ui.event.FieldValue;
import com.dorrobex.engine.ui.widget.contract.FormField;
import com.dorrobex.engine.view.ViewState;

/**
 * A text input of a form: its value is its text, under the name its "name" attribute gave.
 */
public class InputComponent extends EditText implements FormField {
    public InputComponent(UiContext context) {
        super(context);
    }

    /**
     * Null when the input has no name.
     */
    @Override
    public FieldValue getFieldValue() {
        // An unnamed input gives null, so it is left out of what its form submits.
        String name = ViewState.getName(this);
        return name == null ? null : new FieldValue(name, getText().toString());
    }

    @Override
    public void reset() {
        // Only the text is cleared, and the name is kept.
        setText("");
    }
}
