package com.dorrobex.engine.bridge;

import com.dorrobex.engine.ui.event.EventData;

/**
 * Sends a component's events on to whoever listens to it.
 */
public abstract class EventEmitter {
    /**
     * Implementations must accept null data, which dispatchBare passes.
     */
    public abstract void dispatch(String event, EventData data);

    /**
     * Dispatches the event with no data.
     */
    public void dispatchBare(String event) {
        dispatch(event, null);
    }
}
