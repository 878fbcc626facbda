package com.dorrobex.engine;

/**
 * The app a page belongs to.
 */
public class App {
    private final String id;

    /**
     * The id is stored as given; null is not rejected.
     */
    public App(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
