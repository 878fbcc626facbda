package com.dorrobex.engine.view;

import android.view.View;

import com.dorrobex.engine.util.ViewWalker;

/**
 * The views of a page, below its root.
 */
public class ViewTree {
    private final View root;

    public ViewTree(View root) {
        this.root = root;
    }

    /**
     * The view of the given class whose id is the given one, or null.
     */
    public <T extends View> T findById(final String id, Class<T> type) {
        // An array, so the anonymous visitor can write the result.
        final Object[] found = new Object[1];
        ViewWalker.walk(root, new ViewWalker.Visitor<T>(type) {
            @Override
            public void visit(T view) {
                // The first match in depth-first order wins; later views with the same id are
                // ignored.
                if (found[0] == null && id.equals(ViewState.getInfo(view).getId())) {
                    found[0] = view;
                }
            }
        });
        return type.cast(found[0]);
    }
}
