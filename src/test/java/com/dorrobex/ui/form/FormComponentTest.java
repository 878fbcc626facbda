/*
 * Tests a FormComponent that collects named input values on submit and clears its inputs on reset;
 * events reach a registered emitter only when the matching flag is enabled. setUp builds a form
 * holding one named input directly and a nested group with one named and one unnamed input. Names
 * are set through the same handler pipeline that real attributes use, and each event and its data
 * are recorded in two lists.
 */
package com.dorrobex.ui.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.engine.App;
import com.dorrobex.engine.Attributes;
import com.dorrobex.engine.EngineContext;
import com.dorrobex.engine.UiContext;
import com.dorrobex.engine.bridge.EventEmitter;
import com.dorrobex.engine.style.StyleRules;
import com.dorrobex.engine.ui.event.EventData;
import com.dorrobex.engine.ui.widget.container.ContainerView;
import com.dorrobex.style.attribute.AttributeHandler;
import com.dorrobex.ui.body.BodyComponent;
import com.dorrobex.ui.input.InputComponent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Form submit and reset, and the page body, on a page over an activity.
 */
@RunWith(RobolectricTestRunner.class)
public class FormComponentTest {
    private UiContext page;
    private AttributeHandler handler;
    private FormComponent form;
    private InputComponent user;
    private InputComponent city;
    private InputComponent unnamed;
    private final List<String> events = new ArrayList<>();
    private final List<EventData> data = new ArrayList<>();

    @Before
    public void setUp() {
        page = new UiContext(Robolectric.buildActivity(Activity.class).setup().get());
        form = new FormComponent(page);
        handler = AttributeHandler.create(new EngineContext(new App("app"),
                new StyleRules("body.x { width: 10px; } div.x { height: 5px; }"), form));
        ContainerView group = new ContainerView(page);
        form.addView(group);
        user = input(form, "user", "ann");
        city = input(group, "city", "Oslo");
        // This input never gets a name, so it gives no field value and must be left out of the
        // submit data.
        unnamed = input(group, null, "skip");
    }

    private InputComponent input(ContainerView parent, String name, String text) {
        InputComponent input = new InputComponent(page);
        parent.addView(input);
        if (name != null) {
            // The name goes through the attribute pipeline, which stores it where
            // InputComponent.getFieldValue reads it back.
            apply(input, "name", name);
        }
        input.setText(text);
        return input;
    }

    private void apply(View view, String key, String value) {
        Attributes attrs = new Attributes();
        attrs.put(key, value);
        handler.apply(view, attrs);
    }

    private void listen() {
        page.getEventBus().register(form, new EventEmitter() {
            @Override
            public void dispatch(String event, EventData eventData) {
                events.add(event);
                data.add(eventData);
            }
        });
    }

    @Test
    public void submitSendsTheNamedFieldsValues() {
        form.setSubmitEnabled(true);
        // This submit comes before any emitter is registered, so nothing from it reaches the
        // lists.
        form.submit();
        listen();
        form.submit();

        // Only the second submit is recorded. Its value map holds user and city, including the
        // input found inside the nested group, and leaves out the unnamed input.
        assertEquals(List.of("submit"), events);
        Map<String, Object> expected = new LinkedHashMap<>();
        expected.put("user", "ann");
        expected.put("city", "Oslo");
        assertEquals(expected, data.get(0).get("value"));

        // With submit disabled, no further event arrives.
        form.setSubmitEnabled(false);
        form.submit();
        assertEquals(1, events.size());
    }

    @Test
    public void resetEmptiesEveryFieldAndTellsOnlyWhenEnabled() {
        listen();
        // Reset clears every input, named or not, even while resetting is disabled; only the event
        // depends on the flag.
        form.reset();
        assertEquals("", user.getText().toString());
        assertEquals("", city.getText().toString());
        assertEquals("", unnamed.getText().toString());
        assertEquals(0, events.size());

        form.setResetEnabled(true);
        form.reset();
        assertEquals(List.of("reset"), events);
        // The reset event carries null data.
        assertNull(data.get(0));
    }

    @Test
    public void bodyTakesTheRulesOfItsTag() {
        BodyComponent body = new BodyComponent(page);
        form.addView(body);
        apply(body, "class", "x");
        // body.x sets the width (10px, so 20 px), while div.x's height does not apply, so the
        // height stays at wrap content.
        assertEquals("body", body.getType());
        assertEquals(20, body.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, body.getLayoutParams().height);
    }
}
