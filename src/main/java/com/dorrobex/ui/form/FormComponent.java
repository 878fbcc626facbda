/*
 * Form container that collects values from the form fields nested under it and reports submit and
 * reset through the page's event bus. submit walks the descendant views, asks each FormField for
 * its name/value pair and sends them as the "value" parameter of a "submit" event. reset clears
 * every descendant FormField and may then fire a bare "reset" event. Each event fires only after
 * its setter has enabled it and only when the event bus has an emitter for this view.
 */
package com.dorrobex.ui.form;

import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.engine.UiContext;
import com.dorrobex.engine.bridge.EventEmitter;
import com.dorrobex.engine.ui.event.EventData;
import com.dorrobex.engine.ui.event.FieldValue;
import com.dorrobex.engine.ui.event.FieldValues;
import com.dorrobex.engine.ui.widget.container.ContainerView;
import com.dorrobex.engine.ui.widget.contract.FormField;
import com.dorrobex.engine.ui.widget.contract.FormHost;
import com.dorrobex.engine.util.ViewWalker;

public class FormComponent extends ContainerView implements FormHost {
    /**
     * Set through setSubmitEnabled; while false, submit sends no event.
     */
    private boolean submitEnabled;
    /**
     * Set through setResetEnabled; while false, reset still clears the fields but sends no event.
     */
    private boolean resetEnabled;

    public FormComponent(UiContext context) {
        super(context);
    }

    // Gathers the name/value pairs of every form field below this view.
    private FieldValues collectValues(ViewGroup vGroup) {
        final FieldValues values = new FieldValues();
        ViewWalker.walk(this, new ViewWalker.Visitor<View>(View.class) {
            @Override
            public void visit(View v) {
                if (v instanceof FormField) {
                    FieldValue field = ((FormField) v).getFieldValue();
                    // Fields that report no value are left out of the collected map.
                    if (field != null) {
                        values.put(field.name, field.value);
                    }
                }
            }
        });
        return values;
    }

    private void resetChildren() {
        ViewWalker.walk(this, new ViewWalker.Visitor<View>(View.class) {
            @Override
            public void visit(View v) {
                if (v instanceof FormField) {
                    ((FormField) v).reset();
                }
            }
        });
    }

    @Override
    public void submit() {
        if (this.submitEnabled) {
            EventEmitter emitter = getPage().getEventBus().emitterOf(this);
            // With no emitter for this view, the submit is dropped without collecting any values.
            if (emitter != null) {
                EventData params = new EventData();
                params.add("value", collectValues(this));
                emitter.dispatch("submit", params);
            }
        }
    }

    public void setSubmitEnabled(boolean submitEnabled) {
        this.submitEnabled = submitEnabled;
    }

    @Override
    public void reset() {
        // Fields are cleared before the event fires, so listeners see a form that is already
        // reset.
        resetChildren();
        if (this.resetEnabled) {
            EventEmitter emitter = getPage().getEventBus().emitterOf(this);
            if (emitter != null) {
                emitter.dispatchBare("reset");
            }
        }
    }

    public void setResetEnabled(boolean resetEnabled) {
        this.resetEnabled = resetEnabled;
    }
}
