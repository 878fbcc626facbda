/*
 * Tests TextStyler, which writes text style keys from a StyleMap onto a TextView and reads some of
 * them back, and AutoLinesTextView, which limits its lines to what fits a fixed height. Most tests
 * style a single EditText set as the activity's content; set() builds the map from key/value pairs
 * and returns that view. Sizes double at the test density, so the expected values are in pixels.
 */
package com.dorrobex.ui.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrobex.engine.App;
import com.dorrobex.engine.Attributes;
import com.dorrobex.engine.EngineContext;
import com.dorrobex.engine.StyleMap;
import com.dorrobex.engine.UiContext;
import com.dorrobex.engine.style.StyleRules;
import com.dorrobex.engine.ui.widget.container.ContainerView;
import com.dorrobex.style.attribute.AttributeHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * TextStyler's keys and readers, and AutoLinesTextView, at xhdpi (1 dp is 2 px).
 */
@RunWith(RobolectricTestRunner.class)
public class TextStylerTest {
    private Activity activity;
    private UiContext page;
    private TextStyler<TextView> styler;
    private TextView view;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new UiContext(activity);
        styler = new TextStyler<>(page);
        view = new EditText(page);
        // The view is attached to the activity so that it is laid out when the main looper is
        // idled.
        activity.setContentView(view);
    }

    private TextView set(Object... pairs) {
        StyleMap map = new StyleMap();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        styler.set(view, map);
        return view;
    }

    @Test
    public void textKeepsTheRawTextAndRendersMarkupWhenEnabled() {
        set("text", "<b>bc</b>");
        // With markup off, the tags show as plain text; turning markupEnabled on renders them, yet
        // value still returns the raw markup.
        assertEquals("<b>bc</b>", view.getText().toString());
        set("markupEnabled", true);
        assertEquals("bc", view.getText().toString());
        assertEquals("<b>bc</b>", styler.get(view, "value"));

        set("markupEnabled", false, "text", "bc", "content", "\"A\"");
        // The quoted content "A" is put before the text without its quotes, giving "Abc".
        assertEquals("Abc", view.getText().toString());
    }

    @Test
    public void colorFallsBackToTheThemesTextColor() {
        set("color", "rgb(0, 255, 0)");
        // rgb(0, 255, 0) parses to Color.GREEN and reads back as an int.
        assertEquals(Color.GREEN, styler.get(view, "color"));
        set("color", "no-color");
        TypedArray theme = activity.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        // An unparsable color falls back to the theme's primary text color instead of keeping the
        // green.
        assertEquals(theme.getColorStateList(0).getDefaultColor(), view.getCurrentTextColor());
    }

    @Test
    public void fontKeys() {
        set("fontSize", "20", "fontWeight", "700", "fontStyle", "italic");
        // fontSize 20 gives 40 px, and weight 700 with italic gives a bold italic typeface.
        assertEquals(40f, view.getTextSize(), 0);
        assertEquals(Typeface.BOLD_ITALIC, view.getTypeface().getStyle());
        set("fontWeight", "normal", "fontFamily", "'serif', sans-serif");
        // Weight normal drops bold but keeps italic, and only the first family, with its quotes
        // removed, is used.
        assertEquals(Typeface.create("serif", Typeface.ITALIC), view.getTypeface());
    }

    @Test
    public void alignmentSpacingAndIndent() {
        set("text", "abc", "textAlign", "center", "lineHeight", "30", "fontSize", "16", "letterSpacing", "8", "textIndent", "10");
        // lineHeight 30 reads back as 60 px, and letterSpacing 8 over fontSize 16 gives 0.5 em.
        assertEquals(Gravity.CENTER_HORIZONTAL, view.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals("center", styler.get(view, "textAlign"));
        assertEquals(60f, styler.get(view, "lineHeight"));
        assertEquals(0.5f, view.getLetterSpacing(), 0.001f);
        LeadingMarginSpan[] indents = ((Spanned) view.getText()).getSpans(0, 3, LeadingMarginSpan.class);
        // textIndent 10 becomes a 20 px margin on the first line only, with 0 on the lines after
        // it.
        assertEquals(20, indents[0].getLeadingMargin(true));
        assertEquals(0, indents[0].getLeadingMargin(false));

        // Runs pending main-looper work before the percent indent is set; the 10% indent then
        // comes out as 64 px.
        shadowOf(Looper.getMainLooper()).idle();
        set("text", "abc", "textIndent", "10%");
        indents = ((Spanned) view.getText()).getSpans(0, 3, LeadingMarginSpan.class);
        assertEquals(64, indents[0].getLeadingMargin(true));
    }

    @Test
    public void textShadowWithTwoThreeAndFourValues() {
        set("textShadow", "1 2");
        // Two numbers give radius 1, dx 2 and dy 4 with a black color. A third number sets the
        // radius to twice its value, and a trailing color replaces the black.
        assertEquals(1f, view.getShadowRadius(), 0);
        assertEquals(2f, view.getShadowDx(), 0);
        assertEquals(4f, view.getShadowDy(), 0);
        assertEquals(Color.BLACK, view.getShadowColor());
        set("textShadow", "1 2 #ff0000");
        assertEquals(4f, view.getShadowDy(), 0);
        assertEquals(Color.RED, view.getShadowColor());
        set("textShadow", "1 2 3");
        assertEquals(6f, view.getShadowRadius(), 0);
        set("textShadow", "1 2 3 blue");
        assertEquals(Color.BLUE, view.getShadowColor());
    }

    @Test
    public void layoutAndDecorationKeys() {
        set("textDecoration", "underline", "direction", "rtl", "whiteSpace", "nowrap",
                "textOverflow", "ellipsis", "wordBreak", "break-all", "fontVariant", "small-caps");
        // Each key maps to one TextView setting: the underline paint flag, right-to-left text
        // direction, single line, an end ellipsis, break strategy 1, and small-caps as the smcp
        // font feature.
        assertTrue((view.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertEquals(View.TEXT_DIRECTION_RTL, view.getRawTextDirection());
        assertTrue(view.isSingleLine());
        assertEquals(TextUtils.TruncateAt.END, view.getEllipsize());
        assertEquals(1, view.getBreakStrategy());
        assertEquals("smcp", view.getFontFeatureSettings());
    }

    @Test
    public void maxLinesPlaceholderAndSelectable() {
        set("maxLines", "3", "placeholder", "Name", "placeholder-color", "#123456", "selectable", "true");
        // maxLines reads back as an int and also sets an end ellipsis, and placeholder-color
        // #123456 reads back as fully opaque.
        assertEquals(3, styler.get(view, "maxLines"));
        assertEquals(TextUtils.TruncateAt.END, view.getEllipsize());
        assertEquals("Name", styler.get(view, "placeholder"));
        assertEquals(0xFF123456, view.getCurrentHintTextColor());
        assertTrue(view.isTextSelectable());

        set("maxLines", null, "selectable", null);
        // Null values undo both keys: the line limit reads null, the ellipsis is cleared and
        // selection is off. Any unknown key also reads null.
        assertNull(styler.get(view, "maxLines"));
        assertNull(view.getEllipsize());
        assertFalse(view.isTextSelectable());
        assertNull(styler.get(view, "unknown"));
    }

    @Test
    public void autoLinesFitAFixedHeight() {
        ContainerView root = new ContainerView(page);
        AutoLinesTextView fitted = new AutoLinesTextView(page);
        AutoLinesTextView single = new AutoLinesTextView(page);
        // single is single-line, so it must stay at one line however tall it is.
        single.setSingleLine(true);
        root.addView(fitted);
        root.addView(single);
        AttributeHandler handler = AttributeHandler.create(new EngineContext(new App("app"), new StyleRules(""), root));
        for (TextView text : new TextView[]{fitted, single}) {
            Attributes attrs = new Attributes();
            attrs.put("height", "100");
            // height 100 gives both views a fixed 200 px height through the pipeline.
            handler.apply(text, attrs);
        }
        activity.setContentView(root);
        // Idling the looper runs layout, so the heights and line heights read afterwards are real
        // values.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(200, fitted.getHeight());
        assertNotEquals(0, fitted.getLineHeight());
        // The limit is the number of whole lines that fit, 200 divided by the line height and
        // rounded down.
        assertEquals(200 / fitted.getLineHeight(), fitted.getMaxLines());
        assertEquals(1, single.getMaxLines());
    }
}
