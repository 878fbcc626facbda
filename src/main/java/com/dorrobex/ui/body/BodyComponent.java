/*
 * Document view that reports its type as "body" and otherwise behaves as its DocumentView parent.
 */
package com.dorrobex.ui.body;

import com.dorrobex.engine.UiContext;
import com.dorrobex.engine.ui.widget.document.DocumentView;

public class BodyComponent extends DocumentView {
    public BodyComponent(UiContext context) {
        super(context);
    }

    @Override
    public String getType() {
        return "body";
    }
}
