package com.dorrobex.engine.view.widget.element;

/**
 * Marks a view that also takes a style rule's extra attributes.
 */
public interface ExtendedElement {
}
