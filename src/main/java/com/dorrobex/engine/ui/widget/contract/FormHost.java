/*
 * Contract of a form that can submit its fields or clear them.
 */
package com.dorrobex.engine.ui.widget.contract;

public interface FormHost {
    void submit();

    void reset();
}
