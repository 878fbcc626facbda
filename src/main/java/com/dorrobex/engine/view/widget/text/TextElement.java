package com.dorrobex.engine.view.widget.text;

/**
 * A view that aligns its own text: 0 left, 1 right, 2 center.
 */
public interface TextElement {
    /**
     * Takes one of the three codes in the comment above; the view sets its own alignment.
     */
    void setTextAlign(int align);
}
