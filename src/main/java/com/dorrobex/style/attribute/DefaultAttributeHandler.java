/*
 * Top-level attribute applier. apply runs every key through applyAttribute, which handles
 * element-level keys (visibility, reparenting, id, name, enabled state, data and scope keys) on
 * the view itself. It also expands class, id, tagName and style into the attributes of matching
 * style rules and applies those recursively. The values that come back are merged into one set,
 * which then passes through the handler list built in initHandlers, each handler receiving only
 * what the previous one left. The result is whatever no handler consumed, or null when nothing
 * remains.
 */
package com.dorrobex.style.attribute;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dorrobex.engine.Attributes;
import com.dorrobex.engine.EngineContext;
import com.dorrobex.engine.style.StyleParser;
import com.dorrobex.engine.style.StyleRule;
import com.dorrobex.engine.style.StyleRules;
import com.dorrobex.engine.util.ViewWalker;
import com.dorrobex.engine.view.ViewInfo;
import com.dorrobex.engine.view.ViewState;
import com.dorrobex.engine.view.widget.element.ElementHost;
import com.dorrobex.engine.view.widget.element.ExtendedElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class DefaultAttributeHandler extends AttributeHandler {
    /**
     * The style rules from the context, looked up by class, id and tag name.
     */
    private StyleRules rules;
    /**
     * The order set in initHandlers decides which handler sees a key first.
     */
    private List<AttributeHandler> handlers;

    public DefaultAttributeHandler(EngineContext ctx) {
        super(ctx);
        rules = ctx.getStyleRules();
        initHandlers();
    }

    /**
     * For a class list such as "a b", the names are split and one class rule is looked up for the
     * view's tag. Extended elements first apply the rule's extra attributes, then the rule's own
     * attributes are applied. Returns null for an empty list or when no rule matches.
     */
    private Object resolveAttribute(View view, String names) {
        Attributes style = null;
        if (!TextUtils.isEmpty(names)) {
            String[] namesArray = StyleParser.splitNames(names);
            String tagName = ViewState.getTagName(view);
            StyleRule rule = rules.findClassRule(tagName, namesArray);
            Attributes more = null;
            if (view instanceof ExtendedElement) {
                Attributes moreAttrs = rule != null ? rule.getExtraAttributes() : null;
                if (moreAttrs != null) {
                    more = apply(view, moreAttrs);
                }
            }
            Attributes attrs = rule != null ? rule.getAttributes() : null;
            if (attrs != null) {
                Attributes returnAttrs = apply(view, attrs);
                // When both applies left keys, the rule's leftovers are added into the extra
                // leftovers. When extra leftovers exist but the rule left none, the extra set is
                // kept unchanged.
                if (returnAttrs != null && more != null) {
                    more.putAll(returnAttrs);
                } else if (more == null) {
                    // with no extra leftovers the rule's own result is kept
                    more = returnAttrs;
                }
            }
            style = more;
        }
        return style;
    }

    /**
     * This follows the return convention used by apply. Null means the key was fully handled, an
     * Attributes value is merged into the output, and any other value is kept under its key.
     */
    private Object applyAttribute(View view, String key, Attributes attrs) {
        switch (key) {
            case "hidden":
                applyHidden(view, attrs);
                return null;
            case "parent":
                reparent(view, attrs);
                return null;
            case "id":
                return applyId(view, attrs);
            case "name":
                return applyName(view, attrs);
            case "class":
                return resolveAttribute(view, attrs.optString("class"));
            case "style":
                return applyStyle(view, attrs);
            case "tagName":
                return applyTagName(view, attrs);
            case "enabled":
                applyEnabled(view, attrs);
                return null;
            case "disabled":
                applyDisabled(view, attrs);
                return null;
            case "tapmode":
                applyTapMode(view, attrs);
                return null;
        }
        if (key.startsWith("data-")) {
            setDataAttribute(view, key, attrs);
            return null;
        }

        if (key.startsWith("scope")) {
            setScope(view, key, attrs);
            return null;
        }

        // Unrecognised keys fall through with their raw value, so the style handlers can try them.
        Object value = attrs.opt(key);
        if (value instanceof Attributes) {
            if ("text".equals(key)) {
                // nested text values are passed on as a placeholder
                value = "[object]";
            } else {
                // other nested values pass the whole attribute set on
                value = attrs;
            }
        }
        return value;
    }

    private void detachFromParent(View child) {
        ViewParent oldParent = child.getParent();
        if (oldParent instanceof ViewGroup) {
            ((ViewGroup) oldParent).removeView(child);
        }
    }

    /**
     * Throws when no ViewGroup with parentId exists in the view tree; a negative index appends the
     * child at the end.
     */
    private void attachToParent(View child, String parentId, int index) {
        ViewGroup target = context.getViewTree().findById(parentId, ViewGroup.class);
        if (target == null) {
            throw new RuntimeException("Can not find view parent with id " + parentId + " for view " + child);
        }
        if (index >= 0) {
            target.addView(child, index);
        } else {
            target.addView(child);
        }
    }

    /**
     * True makes the view INVISIBLE, so it keeps its layout space, and false makes it VISIBLE. A
     * null result leaves it alone.
     */
    private void applyHidden(View view, Attributes attrs) {
        Boolean hidden = attrs.getBoolean("hidden");
        if (hidden != null) {
            if (hidden) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Applies the state to every View that ViewWalker visits, starting from this view.
     */
    private void setEnabled(View view, final boolean state) {
        ViewWalker.walk(view, new ViewWalker.Visitor<View>(View.class) {
            @Override
            public void visit(View view) {
                view.setEnabled(state);
            }
        });
    }

    /**
     * The view is always detached first, so a null parent id just removes it from its old parent.
     * Otherwise it is added under the new parent at the given index, and its elements are stored
     * and passed to an ElementHost.
     */
    private void reparent(View child, Attributes attrs) {
        detachFromParent(child);
        String parentId = attrs.optString("parent");
        if (null == parentId) {
            return;
        }
        int index = attrs.optInteger("index", -1);
        attachToParent(child, parentId, index);
        Attributes parentAttrs = attrs.getAttributes("elements");
        ViewState.setElements(child, parentAttrs);
        if (child instanceof ElementHost) {
            // pass the elements on to the view itself
            ((ElementHost) child).onElementsChanged(parentAttrs);
        }
    }

    /**
     * The prefix is stripped before storing, so "data-user" is saved as the data key "user".
     */
    private void setDataAttribute(View view, String key, Attributes attrs) {
        ViewState.setData(view, key.substring("data-".length()), attrs.opt(key));
    }

    /**
     * Accepts either an Attributes object or a style string parsed by StyleRules. The set is
     * tagged with the app id before it is applied, and any other value type yields null.
     */
    private Object applyStyle(View view, Attributes attrs) {
        Object style = attrs.opt("style");
        if (style == null) {
            return null;
        }
        Attributes styleAttrs = null;
        if (style instanceof Attributes) {
            styleAttrs = (Attributes) style;
        } else if (style instanceof String) {
            styleAttrs = StyleRules.parse(style.toString());
        }
        if (null != styleAttrs) {
            styleAttrs.setAppId(getAppId());
            return apply(view, styleAttrs);
        }
        return null;
    }

    private void applyTapMode(View view, Attributes attrs) {
    }

    private void initHandlers() {
        handlers = new ArrayList<>();
        handlers.add(new FlexHandler(context));
        handlers.add(new BoxStyleHandler(context));
        handlers.add(new PositionHandler(context));
        handlers.add(new TransformHandler(context));
        handlers.add(new BackgroundHandler(context));
        handlers.add(new ImageHandler(context));
        handlers.add(new ScrollHandler(context));
    }

    private void setScope(View view, String key, Attributes treeAttrs) {
        ViewState.setScope(view, key);
    }

    /**
     * Stores the id on the view's info, then applies the matching id rule for the view's tag and
     * returns its leftovers.
     */
    private Object applyId(View view, Attributes attrs) {
        String id = attrs.optString("id");
        ViewInfo holder = ViewState.getInfo(view);
        holder.setId(id);
        String tagName = holder.getTagName();
        StyleRule idRule = rules.findIdRule(tagName, id);
        Attributes returnAttrs = null;
        if (idRule != null) {
            returnAttrs = idRule.getAttributes();
        }
        if (returnAttrs != null) {
            return apply(view, returnAttrs);
        }
        return null;
    }

    /**
     * Returns the name itself, so it stays in the output and reaches the handlers too.
     */
    private Object applyName(View view, Attributes attrs) {
        String name = attrs.optString("name");
        if (name != null) {
            ViewState.setName(view, name);
        }
        return name;
    }

    private Object applyTagName(View view, Attributes attrs) {
        String tagName = attrs.optString("tagName");
        String viewTagName = ViewState.getTagName(view);
        StyleRule tagNameRule = rules.findTagRule(viewTagName, tagName);
        Attributes returnAttrs = null;
        if (tagNameRule != null) {
            returnAttrs = tagNameRule.getAttributes();
        }
        if (returnAttrs != null) {
            return apply(view, returnAttrs);
        }
        return null;
    }

    private void applyEnabled(View view, Attributes attrs) {
        Boolean enable = attrs.getBoolean("enabled");
        if (null != enable) {
            setEnabled(view, enable);
        }
    }

    /**
     * The flag is inverted: disabled true turns the view off.
     */
    private void applyDisabled(View view, Attributes attrs) {
        Boolean disabled = attrs.getBoolean("disabled");
        if (null != disabled) {
            setEnabled(view, !disabled);
        }
    }

    @Override
    public final Attributes apply(View view, Attributes attrs) {
        if (attrs.isEmpty()) {
            return null;
        }
        Set<String> names = attrs.keys();
        // A parent key short-circuits: only the reparent runs, every other key in this set is
        // ignored, and null is returned.
        if (names.contains("parent")) {
            applyAttribute(view, "parent", attrs);
            return null;
        }
        Attributes out = attrs.createEmpty();
        for (String key : names) {
            Object value = applyAttribute(view, key, attrs);
            if (value == null) {
                continue;
            }
            if (value instanceof Attributes) {
                out.putAll((Attributes) value);
            } else {
                out.put(key, value);
            }
        }
        // empty
        if (out.isEmpty()) {
            return null;
        }
        // Each handler gets the previous leftovers. An empty result stops the chain with null, and
        // a null result makes the later handlers skip.
        for (AttributeHandler handler : handlers) {
            if (out != null && !out.isEmpty()) {
                out = handler.apply(view, out);
            }
            if (out != null && out.isEmpty()) {
                return null;
            }
        }
        return out;
    }
}
