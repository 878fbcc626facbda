/*
 * Text view that, when its layout params fix its height, sets its line count to as many whole
 * lines as fit in that height. The fit is posted to the view's message queue on attach unless the
 * view is single-line, and it runs again each time single-line mode is turned off. setLines and
 * setSingleLine keep private copies of their last values, so the fit can skip a setLines call that
 * would not change the count.
 */
package com.dorrobex.ui.text;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.dorrobex.engine.css.TextStyleHelper;
import com.dorrobex.engine.ui.widget.contract.TextWidget;
import com.dorrobex.engine.view.widget.layout.params.StyleLayoutParams;

public class AutoLinesTextView extends TextView implements TextWidget {
    /**
     * Last count passed to setLines; it is compared with the new fit so that an unchanged count
     * does not call setLines again.
     */
    private int lines;
    private boolean singleLine;

    public AutoLinesTextView(Context context) {
        super(context);
        // Text starts in the top-left corner instead of the TextView default.
        setGravity(Gravity.TOP | Gravity.LEFT);
        TextStyleHelper.applyDefaults(this);
    }

    // Fits the line count to the current height when the layout params ask for it.
    private void adjustLines() {
        StyleLayoutParams params = (StyleLayoutParams) getLayoutParams();
        if (params != null && params.hasFixedHeight()) {
            int height = getHeight();
            int singleLineHeight = getLineHeight();
            // A zero height, as before layout, or a zero line height skips the fit.
            if (height != 0 && singleLineHeight != 0) {
                // Integer division drops a partial line: a height of 100 px with a line height of
                // 24 px gives 4 lines.
                int newLines = height / singleLineHeight;
                if (this.lines != newLines) {
                    setLines(newLines);
                }
            }
        }
    }

    public boolean isSingleLine() {
        return this.singleLine;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isSingleLine()) {
            post(new Runnable() {
                @Override
                public void run() {
                    AutoLinesTextView.this.adjustLines();
                }
            });
        }
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        this.lines = lines;
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        this.singleLine = singleLine;
        if (!singleLine) {
            adjustLines();
        }
    }
}
