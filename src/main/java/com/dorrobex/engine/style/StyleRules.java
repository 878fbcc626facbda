package com.dorrobex.engine.style;

import com.dorrobex.engine.Attributes;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A style sheet of "selector { name: value; ... }" blocks, with the selectors tag, .class,
 * tag.class, #id and tag#id.
 */
public class StyleRules {
    /**
     * Blocks can't nest. The selector is all text back to the previous block, trimmed.
     */
    private static final Pattern BLOCK = Pattern.compile("([^{}]+)\\{([^{}]*)\\}");

    private final Map<String, StyleRule> rules = new HashMap<>();

    public StyleRules(String sheet) {
        Matcher matcher = BLOCK.matcher(sheet);
        while (matcher.find()) {
            // A repeated selector replaces the earlier block; a comma list stays one key.
            rules.put(matcher.group(1).trim(), new StyleRule(parse(matcher.group(2))));
        }
    }

    /**
     * Parses declarations "name: value; ..." into attributes, names kept as written.
     */
    public static Attributes parse(String declarations) {
        Attributes attrs = new Attributes();
        for (String declaration : declarations.split(";")) {
            int colon = declaration.indexOf(':');
            // Skips a declaration with no name before its colon; the value keeps any later colons.
            if (colon > 0) {
                attrs.put(declaration.substring(0, colon).trim(), declaration.substring(colon + 1).trim());
            }
        }
        return attrs;
    }

    /**
     * Each name's tag.name rule, else its .name rule, merged in the order of the names; null when
     * no name has a rule.
     */
    public StyleRule findClassRule(String tag, String[] names) {
        Attributes merged = null;
        for (String name : names) {
            StyleRule rule = find(tag + "." + name, "." + name);
            if (rule != null) {
                if (merged == null) {
                    merged = new Attributes();
                }
                // For the same key, a later name's value replaces an earlier name's.
                merged.putAll(rule.getAttributes());
            }
        }
        return merged == null ? null : new StyleRule(merged);
    }

    public StyleRule findIdRule(String tag, String id) {
        return find(tag + "#" + id, "#" + id);
    }

    /**
     * The rule for the given tag name, else the one for the view's own tag.
     */
    public StyleRule findTagRule(String viewTag, String tagName) {
        // The explicit tag name is looked up first, the view's own tag second.
        return find(tagName, viewTag);
    }

    private StyleRule find(String selector, String fallback) {
        StyleRule rule = rules.get(selector);
        return rule != null ? rule : rules.get(fallback);
    }
}
