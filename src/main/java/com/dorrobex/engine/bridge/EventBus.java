package com.dorrobex.engine.bridge;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The emitters of a page, one for each view that is listened to.
 */
public class EventBus {
    /**
     * Weak keys let an emitter go with its view; registering the view again replaces the old
     * emitter.
     */
    private final Map<View, EventEmitter> emitters = new WeakHashMap<>();

    public void register(View view, EventEmitter emitter) {
        emitters.put(view, emitter);
    }

    /**
     * The emitter registered for the view, or null.
     */
    public EventEmitter emitterOf(View view) {
        return emitters.get(view);
    }
}
