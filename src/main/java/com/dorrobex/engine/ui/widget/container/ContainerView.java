/*
 * A vertical LinearLayout that keeps the page it was built for. Its three layout-param overrides
 * make the platform turn any child's params into StyleLayoutParams when the child is added, so
 * styling code can cast a child's params without checking.
 */
package com.dorrobex.engine.ui.widget.container;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorrobex.engine.UiContext;
import com.dorrobex.engine.view.widget.layout.params.StyleLayoutParams;

/**
 * A vertical container of a page; every child carries StyleLayoutParams.
 */
public class ContainerView extends LinearLayout {
    private final UiContext page;

    public ContainerView(UiContext context) {
        super(context);
        page = context;
        setOrientation(VERTICAL);
    }

    public UiContext getPage() {
        return page;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new StyleLayoutParams(super.generateDefaultLayoutParams());
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new StyleLayoutParams(params);
    }

    /**
     * Returning false for plain params makes addView call generateLayoutParams, which wraps them
     * in StyleLayoutParams.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof StyleLayoutParams;
    }
}
