package com.dorrobex.engine;

import java.util.Set;

/**
 * Element attributes and style declarations of one app, passed along the style pipeline.
 */
public class Attributes extends StyleMap {
    private String appId;

    /**
     * A new empty set that keeps this set's app id, so values built from it stay with the same
     * app.
     */
    public Attributes createEmpty() {
        Attributes attrs = new Attributes();
        attrs.setAppId(appId);
        return attrs;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public Object opt(String key) {
        return values.get(key);
    }

    /**
     * Same as opt: a missing key gives null rather than throwing.
     */
    public Object get(String key) {
        return opt(key);
    }

    public boolean has(String key) {
        return containsKey(key);
    }

    /**
     * The live key set: removing a key later also removes it from a set taken before.
     */
    public Set<String> keys() {
        return propertyNames();
    }

    public Object remove(String key) {
        return values.remove(key);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public void putAll(Attributes other) {
        values.putAll(other.values);
    }

    /**
     * Null, not an exception, when the key is missing or its value won't read as an integer.
     */
    public Integer getInteger(String key) {
        return optIntegerObject(key);
    }

    public Boolean getBoolean(String key) {
        return optBooleanObject(key);
    }

    public int optInteger(String key, int fallback) {
        Integer value = optIntegerObject(key);
        return value == null ? fallback : value;
    }

    /**
     * The nested attribute set under the key, or null when the value is of another kind.
     */
    public Attributes getAttributes(String key) {
        Object value = values.get(key);
        return value instanceof Attributes ? (Attributes) value : null;
    }
}
