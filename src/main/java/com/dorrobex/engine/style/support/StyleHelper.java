/*
 * Helpers the styling code uses to reach and change a view's StyleLayoutParams. getLayoutParams
 * makes sure the view carries such params, and the setters write sizes and limits into them, with
 * width and height reset before the new value is written.
 */
package com.dorrobex.engine.style.support;

import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.engine.view.widget.layout.params.StyleLayoutParams;
import com.dorrobex.engine.view.widget.layout.ratio.RatioStyle;

public class StyleHelper {
    /**
     * The view's style params; other params are copied into new ones, and a view without params
     * gets wrap content. The result is set on the view.
     */
    public static StyleLayoutParams getLayoutParams(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof StyleLayoutParams) {
            return (StyleLayoutParams) params;
        }
        // Copying existing params keeps their width and height. Setting the result back on the
        // view means later calls find StyleLayoutParams and return them at once, without
        // converting again.
        StyleLayoutParams style = params != null ? new StyleLayoutParams(params)
                : new StyleLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(style);
        return style;
    }

    public static RatioStyle getRatioStyle(StyleLayoutParams params) {
        return params.getRatioStyle();
    }

    /**
     * Matches by prefix, so both the shorthand "margin" and side keys such as "marginTop" count.
     */
    public static boolean isMarginKey(String key) {
        return key.startsWith("margin");
    }

    public static boolean isPaddingKey(String key) {
        return key.startsWith("padding");
    }

    public static void setWidth(int px, StyleLayoutParams params) {
        // The reset runs before the value is written, so whatever resetWidth clears can't undo the
        // new width.
        params.resetWidth();
        params.setWidthValue(px);
    }

    public static void setHeight(int px, StyleLayoutParams params) {
        params.resetHeight();
        params.setHeightValue(px);
    }

    public static void setMinWidth(int px, StyleLayoutParams params) {
        params.minWidth = px;
    }

    public static void setMinHeight(int px, StyleLayoutParams params) {
        params.minHeight = px;
    }

    public static void setMaxWidth(int px, StyleLayoutParams params) {
        params.maxWidth = px;
    }

    public static void setMaxHeight(int px, StyleLayoutParams params) {
        params.maxHeight = px;
    }
}
