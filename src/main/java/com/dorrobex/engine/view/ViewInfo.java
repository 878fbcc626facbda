/*
 * Per-view record that ViewState creates and stores. Id and tag name have public setters, while
 * the other setters are package-private, so code outside this package sets them through ViewState.
 * Every field starts null and the data map starts empty.
 */
package com.dorrobex.engine.view;

import com.dorrobex.engine.Attributes;

import java.util.HashMap;
import java.util.Map;

/**
 * What the engine knows of one view: its id, tag name, name, scope, elements and data.
 */
public class ViewInfo {
    private String id;
    private String tagName;
    private String name;
    private String scope;
    private Attributes elements;
    /**
     * Free-form values by key: a missing key reads as null, and setting a key again replaces its
     * value.
     */
    private final Map<String, Object> data = new HashMap<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    public String getScope() {
        return scope;
    }

    void setScope(String scope) {
        this.scope = scope;
    }

    void setElements(Attributes elements) {
        this.elements = elements;
    }

    public Object getData(String key) {
        return data.get(key);
    }

    void setData(String key, Object value) {
        data.put(key, value);
    }
}
