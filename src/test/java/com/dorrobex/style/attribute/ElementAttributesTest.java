/*
 * Tests the pipeline built by AttributeHandler.create. Each test adds a view under a ContainerView
 * root, applies an Attributes map to it, then checks the layout params, the ViewInfo state and the
 * leftover attributes that apply returns. A shared sheet holds tag-qualified, class, id and tag
 * rules so their precedence can be checked.
 */
package com.dorrobex.style.attribute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorrobex.engine.App;
import com.dorrobex.engine.Attributes;
import com.dorrobex.engine.EngineContext;
import com.dorrobex.engine.UiContext;
import com.dorrobex.engine.style.StyleRule;
import com.dorrobex.engine.style.StyleRules;
import com.dorrobex.engine.ui.widget.container.ContainerView;
import com.dorrobex.engine.view.ViewInfo;
import com.dorrobex.engine.view.ViewState;
import com.dorrobex.engine.view.widget.element.ExtendedElement;
import com.dorrobex.engine.view.widget.layout.params.StyleLayoutParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Element attributes and style rules through the pipeline's entry, at xhdpi (1 dp is 2 px).
 */
@RunWith(RobolectricTestRunner.class)
public class ElementAttributesTest {
    /**
     * text.a sets width 100px only on a view with tag text and class a, while .a alone sets 5px.
     * Px values double at this density, so the merge test expects a width of 200, and .b's height
     * of 20px gives 40, overriding .a's 5px.
     */
    private static final String SHEET = "text.a { width: 100px; } .a { width: 5px; height: 5px; }"
            + " .b { height: 20px; color: red; } #main { minHeight: 30px; } button { minWidth: 40px; }";

    private UiContext page;
    private ContainerView root;
    private AttributeHandler handler;

    @Before
    public void setUp() {
        page = new UiContext(Robolectric.buildActivity(Activity.class).setup().get());
        root = new ContainerView(page);
        handler = AttributeHandler.create(new EngineContext(new App("app"), new StyleRules(SHEET), root));
    }

    private static Attributes attrs(Object... pairs) {
        Attributes attrs = new Attributes();
        // Keys and values alternate; an odd number of arguments throws on pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) {
            attrs.put((String) pairs[i], pairs[i + 1]);
        }
        return attrs;
    }

    private View child() {
        // Views are added to the root before they are styled, and params() then casts their params
        // to StyleLayoutParams.
        View view = new TextView(page);
        root.addView(view);
        return view;
    }

    private static StyleLayoutParams params(View view) {
        return (StyleLayoutParams) view.getLayoutParams();
    }

    @Test
    public void classRulesMergeInOrderAndTagClassWins() {
        View view = child();
        ViewState.getInfo(view).setTagName("text");
        // Classes a and b both match. Width comes from text.a (200) over .a, height comes from .b
        // (40) over .a, and color, which no handler claims, comes back among the leftovers.
        Attributes left = handler.apply(view, attrs("class", "a b"));
        assertEquals(200, params(view).width);
        assertEquals(40, params(view).height);
        assertEquals("red", left.optString("color"));
        // A class with no rule and no other keys gives null rather than an empty map.
        assertNull(handler.apply(view, attrs("class", "nothing")));
    }

    @Test
    public void extraLeftoversOfAClassRuleReachTheCaller() {
        // A stub rule set that answers every class lookup with the same rule: width 5 plus an
        // extra attribute foo.
        StyleRules rules = new StyleRules("") {
            @Override
            public StyleRule findClassRule(String tag, String[] names) {
                return new StyleRule(attrs("width", "5"), attrs("foo", "bar"));
            }
        };
        // The view implements ExtendedElement, so the rule's extra foo reaches the leftovers;
        // width 5 lands as 10 px.
        class Extended extends TextView implements ExtendedElement {
            Extended() {
                super(page);
            }
        }
        View view = new Extended();
        root.addView(view);
        Attributes left = AttributeHandler.create(new EngineContext(new App("app"), rules, root)).apply(view, attrs("class", "x"));
        assertEquals(10, params(view).width);
        assertEquals("bar", left.optString("foo"));
    }

    @Test
    public void idTagNameAndInlineStyleRulesLand() {
        View view = child();
        // Both id and tagName select rules: #main gives minHeight 30px (60 px) and the tag button
        // gives minWidth 40px (80 px).
        handler.apply(view, attrs("id", "main", "tagName", "button"));
        assertEquals("main", ViewState.getInfo(view).getId());
        assertEquals(60, params(view).minHeight);
        assertEquals(80, params(view).minWidth);

        // An inline style may be a CSS string or an Attributes map, and unknown style keys such as
        // foo come back among the leftovers.
        Attributes left = handler.apply(view, attrs("style", "width: 10px; foo: bar"));
        assertEquals(20, params(view).width);
        assertEquals("bar", left.optString("foo"));
        // A bare height of 7 doubles to 14 px.
        handler.apply(view, attrs("style", attrs("height", "7")));
        assertEquals(14, params(view).height);
    }

    @Test
    public void hiddenAndEnabledStates() {
        View view = child();
        // hidden accepts a boolean or its string form; true gives INVISIBLE, not GONE.
        handler.apply(view, attrs("hidden", true));
        assertEquals(View.INVISIBLE, view.getVisibility());
        handler.apply(view, attrs("hidden", "false"));
        assertEquals(View.VISIBLE, view.getVisibility());

        // Disabling the root also disables its child, and enabled "true" on the root turns the
        // child back on.
        handler.apply(root, attrs("disabled", true));
        assertFalse(root.isEnabled());
        assertFalse(view.isEnabled());
        handler.apply(root, attrs("enabled", "true"));
        assertTrue(view.isEnabled());
    }

    @Test
    public void nameDataAndScopeAreKept() {
        View view = child();
        // name, data-prefixed keys and scope-prefixed keys are stored in the view's ViewInfo. The
        // data key loses its prefix, the scope is kept as the whole key, and name also stays in
        // the leftovers.
        Attributes left = handler.apply(view, attrs("name", "user", "data-row", 3, "scope-list", "x"));
        ViewInfo info = ViewState.getInfo(view);
        assertEquals("user", info.getName());
        assertEquals(3, info.getData("row"));
        assertEquals("scope-list", info.getScope());
        assertEquals("user", left.optString("name"));
    }

    @Test
    public void parentMovesTheViewUnderTheGroupWithThatId() {
        ContainerView group = new ContainerView(page);
        root.addView(group);
        handler.apply(group, attrs("id", "g"));
        View first = new View(page);
        group.addView(first);
        View moved = child();
        View appended = child();

        // parent with index 0 moves the view to the front of group g, and width is consumed, so
        // nothing is left over.
        assertNull(handler.apply(moved, attrs("parent", "g", "index", 0, "width", "9")));
        assertSame(moved, group.getChildAt(0));
        // Without an index the view is appended after first and moved, at index 2.
        handler.apply(appended, attrs("parent", "g"));
        assertSame(appended, group.getChildAt(2));

        // An unknown parent id throws a RuntimeException, and by then the view has already been
        // taken off its old parent.
        try {
            handler.apply(moved, attrs("parent", "none"));
            fail();
        } catch (RuntimeException expected) {
            assertNull(moved.getParent());
        }
    }

    @Test
    public void emptyAttributesGiveNull() {
        // An empty map also gives null.
        assertNull(handler.apply(child(), new Attributes()));
    }
}
