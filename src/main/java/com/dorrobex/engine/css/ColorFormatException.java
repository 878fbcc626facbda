/*
 * Checked error that ColorParser throws when a colour string can't be read.
 */
package com.dorrobex.engine.css;

public class ColorFormatException extends Exception {
    public ColorFormatException(String message) {
        super(message);
    }
}
