package com.dorrobex.engine;

import android.content.Context;
import android.content.ContextWrapper;

import com.dorrobex.engine.bridge.EventBus;

/**
 * The page a component lives in, with the page's event bus.
 */
public class UiContext extends ContextWrapper {
    /**
     * One bus per page, created with it and shared by all its components.
     */
    private final EventBus eventBus = new EventBus();

    public UiContext(Context base) {
        super(base);
    }

    public EventBus getEventBus() {
        return eventBus;
    }
}
