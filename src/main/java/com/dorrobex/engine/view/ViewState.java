/*
 * Static registry that attaches a ViewInfo to each view on first use. Every helper goes through
 * getInfo, so reading a view never seen before creates an empty record, and a tag name or name
 * read from it is null.
 */
package com.dorrobex.engine.view;

import android.view.View;

import com.dorrobex.engine.Attributes;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps a ViewInfo for each view, for as long as the view lives.
 */
public class ViewState {
    /**
     * Weak keys let a view and its info be collected once nothing else holds the view.
     */
    private static final Map<View, ViewInfo> INFOS = new WeakHashMap<>();

    public static ViewInfo getInfo(View view) {
        // Later calls for the same view return this same record, so a change made through any
        // helper is seen by all the others.
        return INFOS.computeIfAbsent(view, v -> new ViewInfo());
    }

    public static String getTagName(View view) {
        return getInfo(view).getTagName();
    }

    public static String getName(View view) {
        return getInfo(view).getName();
    }

    public static void setName(View view, String name) {
        getInfo(view).setName(name);
    }

    public static void setData(View view, String key, Object value) {
        getInfo(view).setData(key, value);
    }

    public static void setScope(View view, String scope) {
        getInfo(view).setScope(scope);
    }

    public static void setElements(View view, Attributes elements) {
        getInfo(view).setElements(elements);
    }
}
