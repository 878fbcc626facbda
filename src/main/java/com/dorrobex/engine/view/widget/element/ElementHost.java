package com.dorrobex.engine.view.widget.element;

import com.dorrobex.engine.Attributes;

/**
 * A view told of the elements it is given when it is moved under a new parent.
 */
public interface ElementHost {
    /**
     * The attributes passed are the ones the move came with, not the view's full set.
     */
    void onElementsChanged(Attributes elements);
}
