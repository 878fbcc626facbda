package com.dorrobex.engine.ui.widget.contract;

/**
 * Marks a component that shows text.
 */
public interface TextWidget {
}
