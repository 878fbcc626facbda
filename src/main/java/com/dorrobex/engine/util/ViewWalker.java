/*
 * Depth-first, pre-order walk of a view tree that calls a typed visitor on each matching view. The
 * visitor's class serves both to filter views and to cast them.
 */
package com.dorrobex.engine.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewWalker {
    /**
     * Visits the view and every descendant that is of the visitor's class.
     */
    public static <T> void walk(View view, Visitor<T> visitor) {
        if (visitor.type.isInstance(view)) {
            visitor.visit(visitor.type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in index order, so each parent comes before its descendants and
            // an earlier sibling's whole subtree comes before a later sibling.
            for (int i = 0; i < group.getChildCount(); i++) {
                walk(group.getChildAt(i), visitor);
            }
        }
    }

    public abstract static class Visitor<T> {
        private final Class<T> type;

        public Visitor(Class<T> type) {
            this.type = type;
        }

        public abstract void visit(T view);
    }
}
