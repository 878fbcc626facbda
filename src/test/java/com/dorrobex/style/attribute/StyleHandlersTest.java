/*
 * Drives each style handler through the single entry that AttributeHandler.create builds, with an
 * empty sheet so only the given attributes act. style() adds the view under the root if it has no
 * parent, applies the key/value pairs and returns the view for chained checks; params() and
 * ratio() read back what the handlers wrote. A percent value goes to the RatioStyle while the
 * pixel field stays at wrap content, and plain numbers double at the test density.
 */
package com.dorrobex.style.attribute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrobex.engine.App;
import com.dorrobex.engine.Attributes;
import com.dorrobex.engine.EngineContext;
import com.dorrobex.engine.UiContext;
import com.dorrobex.engine.style.StyleRules;
import com.dorrobex.engine.ui.widget.container.ContainerView;
import com.dorrobex.engine.view.widget.layout.params.StyleLayoutParams;
import com.dorrobex.engine.view.widget.layout.ratio.RatioStyle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The box, position, flex, transform, background, image and scroll handlers, through the
 * pipeline's entry, at xhdpi (1 dp is 2 px).
 */
@RunWith(RobolectricTestRunner.class)
public class StyleHandlersTest {
    private UiContext page;
    private ContainerView root;
    private AttributeHandler handler;

    @Before
    public void setUp() {
        page = new UiContext(Robolectric.buildActivity(Activity.class).setup().get());
        root = new ContainerView(page);
        handler = AttributeHandler.create(new EngineContext(new App("app"), new StyleRules(""), root));
    }

    private View style(View view, Object... pairs) {
        // Checking for a parent lets the same view be styled again; adding a view that already has
        // a parent would throw.
        if (view.getParent() == null) {
            root.addView(view);
        }
        Attributes attrs = new Attributes();
        for (int i = 0; i < pairs.length; i += 2) {
            attrs.put((String) pairs[i], pairs[i + 1]);
        }
        handler.apply(view, attrs);
        return view;
    }

    private static StyleLayoutParams params(View view) {
        return (StyleLayoutParams) view.getLayoutParams();
    }

    private static RatioStyle ratio(View view) {
        return params(view).getRatioStyle();
    }

    @Test
    public void sizesInDpAndAsRatios() {
        // width "100" gives 200 px, height "50%" gives ratio 0.5 with WRAP_CONTENT, and minWidth
        // "10px" gives 20 px.
        View view = style(new View(page), "width", "100", "height", "50%", "minWidth", "10px",
                "maxHeight", "25%");
        assertEquals(200, params(view).width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params(view).height);
        assertEquals(0.5f, ratio(view).heightRatio, 0);
        assertEquals(20, params(view).minWidth);
        assertEquals(0.25f, ratio(view).maxHeightRatio, 0);

        // "100%" becomes MATCH_PARENT rather than a ratio of 1.0, and maxWidth 3 gives 6 px.
        style(view, "width", "100%", "maxWidth", "3", "minHeight", "10%");
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params(view).width);
        assertEquals(6, params(view).maxWidth);
        assertEquals(0.1f, ratio(view).minHeightRatio, 0);
    }

    @Test
    public void marginShorthandAndSideKeys() {
        // margin "1 2" sets top and bottom to 1 (2 px) and left and right to 2 (4 px); marginLeft
        // 5 then sets left to 10 px over the shorthand.
        View view = style(new View(page), "margin", "1 2", "marginLeft", "5");
        StyleLayoutParams params = params(view);
        assertEquals(10, params.leftMargin);
        assertEquals(2, params.topMargin);
        assertEquals(4, params.rightMargin);
        assertEquals(2, params.bottomMargin);

        // Four values go top, right, bottom, left, so left 4 gives 8 and bottom 3 gives 6; a
        // single value sets all four sides.
        style(view, "margin", "1 2 3 4");
        assertEquals(8, params.leftMargin);
        assertEquals(6, params.bottomMargin);
        style(view, "margin", "7");
        assertEquals(14, params.rightMargin);

        style(view, "marginLeft", "25%", "marginRight", "25%", "marginBottom", "150%");
        assertEquals(0.25f, ratio(view).marginLeftRatio, 0);
        assertEquals(0.75f, ratio(view).marginRightRatio, 0);
        assertEquals(0.5f, ratio(view).marginBottomRatio, 0);
    }

    @Test
    public void paddingAddsTheBackgroundsOwnPadding() {
        // Counts setPadding calls to check that one styling pass sets the padding once, however
        // many padding keys it holds.
        final int[] paddingCalls = {0};
        View view = new View(page) {
            @Override
            public void setPadding(int left, int top, int right, int bottom) {
                paddingCalls[0]++;
                super.setPadding(left, top, right, bottom);
            }
        };
        // The background reports 3 px of padding on each side, which ends up added to the style
        // padding.
        ShapeDrawable background = new ShapeDrawable();
        background.setPadding(3, 3, 3, 3);
        view.setBackground(background);
        // setBackground can itself call setPadding, so the counter is cleared before styling
        // begins.
        paddingCalls[0] = 0;

        style(view, "padding", "4", "paddingTop", "50%");
        // padding 4 gives 8 px plus the background's 3, so 11, while the top goes to a ratio
        // instead.
        assertEquals(11, view.getPaddingLeft());
        assertEquals(11, view.getPaddingBottom());
        assertEquals(0.5f, ratio(view).paddingTopRatio, 0);
        assertEquals(1, paddingCalls[0]);

        // A paddingLeft that gives the same padding again makes no second setPadding call.
        style(view, "paddingLeft", "4");
        assertEquals(1, paddingCalls[0]);
    }

    @Test
    public void overflowClipsAGroup() {
        // hidden turns child clipping on and visible turns it off.
        LinearLayout group = (LinearLayout) style(new LinearLayout(page), "overflow", "hidden");
        assertTrue(group.getClipChildren());
        style(group, "overflow", "visible");
        assertFalse(group.getClipChildren());
    }

    @Test
    public void positionZIndexAndOffsets() {
        // position absolute with no zIndex gives z-index 0 and makes the view clickable. left 5
        // goes to leftOffset (10 px) rather than to the margin, and top 10% goes to the top offset
        // ratio.
        View view = style(new View(page), "position", "absolute", "left", "5", "top", "10%");
        assertEquals(0, params(view).getZIndex());
        assertTrue(view.isClickable());
        assertEquals(10, params(view).leftOffset);
        assertEquals(0, params(view).leftMargin);
        assertEquals(0.1f, ratio(view).topRatio, 0);

        // zIndex 3 keeps its value even though position comes after it.
        View stacked = style(new View(page), "zIndex", "3", "position", "absolute");
        assertEquals(3, params(stacked).getZIndex());

        // Without a position the same keys become margins: left 5 gives leftMargin 10 and bottom
        // 20% gives the bottom margin ratio.
        View inFlow = style(new View(page), "left", "5", "bottom", "20%");
        assertEquals(10, params(inFlow).leftMargin);
        assertEquals(0, params(inFlow).leftOffset);
        assertEquals(0.2f, ratio(inFlow).marginBottomRatio, 0);
    }

    @Test
    public void displayAndVisibility() {
        // display none gives GONE and display flex gives VISIBLE again, while visibility "4"
        // matches View.INVISIBLE's value.
        View view = style(new View(page), "display", "none");
        assertEquals(View.GONE, view.getVisibility());
        style(view, "display", "flex");
        assertEquals(View.VISIBLE, view.getVisibility());
        style(view, "visibility", "4");
        assertEquals(View.INVISIBLE, view.getVisibility());
    }

    @Test
    public void flexTransformBackgroundImageAndScroll() {
        // flexDirection row makes the container horizontal, and flex 2 sets weight 2 in a child's
        // params.
        ContainerView row = (ContainerView) style(new ContainerView(page), "flexDirection", "row");
        assertEquals(LinearLayout.HORIZONTAL, row.getOrientation());
        View cell = style(new View(page), "flex", "2");
        assertEquals(2f, params(cell).weight, 0);

        // The translation doubles to 20 and 10 px, the rotation stays at 45 degrees, and the
        // single scale factor also covers Y.
        style(cell, "transform", "translate(10, 5) rotate(45deg) scale(2)");
        assertEquals(20f, cell.getTranslationX(), 0);
        assertEquals(10f, cell.getTranslationY(), 0);
        assertEquals(45f, cell.getRotation(), 0);
        assertEquals(2f, cell.getScaleY(), 0);

        style(cell, "backgroundColor", "#f00");
        // #f00 parses to opaque red and lands on the view as a ColorDrawable.
        assertEquals(Color.RED, ((ColorDrawable) cell.getBackground()).getColor());

        ImageView image = (ImageView) style(new ImageView(page), "objectFit", "cover");
        assertEquals(ImageView.ScaleType.CENTER_CROP, image.getScaleType());

        // false turns off both scroll bars at once.
        style(cell, "showScrollbar", false);
        assertFalse(cell.isVerticalScrollBarEnabled());
        assertFalse(cell.isHorizontalScrollBarEnabled());
    }

    @Test
    public void unclaimedKeysPassThroughTheChain() {
        Attributes attrs = new Attributes();
        attrs.put("foo", "bar");
        attrs.put("width", "1");
        View view = new View(page);
        root.addView(view);
        // foo is claimed by no handler and is the only key left, because width was consumed along
        // the way.
        Attributes left = handler.apply(view, attrs);
        assertEquals("bar", left.optString("foo"));
        assertEquals(1, left.keys().size());
    }
}
