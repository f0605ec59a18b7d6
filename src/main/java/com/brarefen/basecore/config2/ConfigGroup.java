/*
 * Holds keyed ad rules plus the confirm flags and texts of the config's advanced section. Rules
 * live in a HashMap, so a later putRule with the same key replaces the earlier rule.
 */
package com.brarefen.basecore.config2;

import java.util.HashMap;
import java.util.Map;

/**
 * The "advanced" part of the config: rules by key, and the confirm flags and texts. The same
 * confirm objects are handed out each time, so later payloads update them field by field.
 */
public class ConfigGroup {

    /**
     * One ad position's rule; AdHelper shows an interstitial only when enabled is true.
     */
    public static class Rule {
        /**
         * False by default, so a rule created but never filled keeps its ad off.
         */
        public boolean enabled;
        public int repeat;
        public int threshold;
    }

    public static class ConfirmFlags {
        public boolean enabled, auto, visible;
    }

    public static class ConfirmTexts {
        /**
         * Each text starts empty, never null.
         */
        public String title = "", autoText = "", visibleText = "", noteText = "";
    }

    private final Map<String, Rule> rules = new HashMap<>();
    private final ConfirmFlags confirm = new ConfirmFlags();
    private final ConfirmTexts confirmTexts = new ConfirmTexts();

    public void putRule(String key, Rule rule) {
        rules.put(key, rule);
    }

    /**
     * Null for a key that was never put, so callers must check.
     */
    public Rule getRule(String key) {
        return rules.get(key);
    }

    public ConfirmFlags getConfirm() {
        return confirm;
    }

    public ConfirmTexts getConfirmTexts() {
        return confirmTexts;
    }
}
