package com.dorrobex.engine.ui.widget.document;

import com.dorrobex.engine.UiContext;
import com.dorrobex.engine.ui.widget.container.ContainerView;
import com.dorrobex.engine.view.ViewState;

/**
 * A container that is a whole document; its type is its tag name, so tag rules reach it.
 */
public class DocumentView extends ContainerView {
    public DocumentView(UiContext context) {
        super(context);
        // Runs in the constructor, before a subclass's own fields are set, so an overriding
        // getType must return a constant.
        ViewState.getInfo(this).setTagName(getType());
    }

    public String getType() {
        return "document";
    }
}
