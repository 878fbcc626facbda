package com.dorrobex.engine;

import android.view.View;

import com.dorrobex.engine.style.StyleRules;
import com.dorrobex.engine.view.ViewTree;

/**
 * What the style pipeline works in: the app, its style rules and the page's view tree.
 */
public class EngineContext {
    private final App app;
    private final StyleRules styleRules;
    private final ViewTree viewTree;

    public EngineContext(App app, StyleRules styleRules, View root) {
        this.app = app;
        this.styleRules = styleRules;
        // Built once over the root. Each search walks from the root, so children added later are
        // found too.
        this.viewTree = new ViewTree(root);
    }

    public App getApp() {
        return app;
    }

    public StyleRules getStyleRules() {
        return styleRules;
    }

    public ViewTree getViewTree() {
        return viewTree;
    }
}
