/*
 * Values from setters that were never called read back as null from get, and int and boolean
 * arguments come back boxed as Integer and Boolean. Calling the same setter twice keeps only the
 * last value, because each put replaces the map entry. build copies the builder's map, so setter
 * calls made after build do not change an instance that is already built, and one builder can
 * produce several independent instances.
 */
package com.xm.ark.adcore.core;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Stand-in for the ad SDK's start-up parameters (the SDK, an ad service, cannot be had here). The
 * builder keeps each value under the name of the setter that gave it; {@link #get} reads it back.
 */
public final class SceneAdParams {

    private final Map<String, Object> values;

    private SceneAdParams(Map<String, Object> values) {
        this.values = values;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Object get(String setter) {
        return values.get(setter);
    }

    public static final class Builder {

        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String setter, Object value) {
            values.put(setter, value);
            return this;
        }

        public Builder o000o0O(String value) {
            return put("o000o0O", value);
        }

        public Builder O0000OOO(Class<?> value) {
            return put("O0000OOO", value);
        }

        public Builder o0ooOO0O(Class<?> value) {
            return put("o0ooOO0O", value);
        }

        public Builder oOoOOo0O(int value) {
            return put("oOoOOo0O", value);
        }

        public Builder oOoOo0oO(String value) {
            return put("oOoOo0oO", value);
        }

        public Builder oo0O00o(String value) {
            return put("oo0O00o", value);
        }

        public Builder oo0O00Oo(String value) {
            return put("oo0O00Oo", value);
        }

        public Builder oo0ooOOo(String value) {
            return put("oo0ooOOo", value);
        }

        public Builder oOo000O0(int value) {
            return put("oOo000O0", value);
        }

        public Builder oO0OO0Oo(int value) {
            return put("oO0OO0Oo", value);
        }

        public Builder o0o0Oo0o(String value) {
            return put("o0o0Oo0o", value);
        }

        public Builder o0oo00Oo(String value) {
            return put("o0oo00Oo", value);
        }

        public Builder ooO00o00(String value) {
            return put("ooO00o00", value);
        }

        public Builder oOooo0Oo(String value) {
            return put("oOooo0Oo", value);
        }

        public Builder o0o00O0O(String value) {
            return put("o0o00O0O", value);
        }

        public Builder o000oOoo(String value) {
            return put("o000oOoo", value);
        }

        public Builder oOoOO000(String value) {
            return put("oOoOO000", value);
        }

        public Builder o000ooOO(String value) {
            return put("o000ooOO", value);
        }

        public Builder oO0O0OOo(int value) {
            return put("oO0O0OOo", value);
        }

        public Builder oOoOOO0(String value) {
            return put("oOoOOO0", value);
        }

        public Builder o00ooo00(Runnable value) {
            return put("o00ooo00", value);
        }

        public Builder oo0o0OOo(Supplier<JSONObject> value) {
            return put("oo0o0OOo", value);
        }

        public Builder oooo0O(boolean value) {
            return put("oooo0O", value);
        }

        public Builder oO0o0oO0(String value) {
            return put("oO0o0oO0", value);
        }

        public Builder oo0o0Ooo(String value) {
            return put("oo0o0Ooo", value);
        }

        public Builder o0oOooO(String value) {
            return put("o0oOooO", value);
        }

        public Builder oOOoo0oO(String value) {
            return put("oOOoo0oO", value);
        }

        public Builder o0ooooo0(String value) {
            return put("o0ooooo0", value);
        }

        public Builder o0OO0Ooo(String value) {
            return put("o0OO0Ooo", value);
        }

        public Builder O0O00(String value) {
            return put("O0O00", value);
        }

        public Builder oO0oooo(String value) {
            return put("oO0oooo", value);
        }

        public Builder oOoo0OOO(String value) {
            return put("oOoo0OOO", value);
        }

        public Builder oOOOO0oO(String value) {
            return put("oOOOO0oO", value);
        }

        public Builder O0000000(String value) {
            return put("O0000000", value);
        }

        public Builder o00oo0(String value) {
            return put("o00oo0", value);
        }

        public Builder oO000OO(boolean value) {
            return put("oO000OO", value);
        }

        public Builder oO00oO0(String value) {
            return put("oO00oO0", value);
        }

        public Builder o0OO00OO(boolean value) {
            return put("o0OO00OO", value);
        }

        public Builder O000OO0O(boolean value) {
            return put("O000OO0O", value);
        }

        public Builder o000o00O(String value) {
            return put("o000o00O", value);
        }

        public Builder ooooooOo(String value) {
            return put("ooooooOo", value);
        }

        public Builder OOO0OO(String value) {
            return put("OOO0OO", value);
        }

        public Builder o0O0OO0o(String value) {
            return put("o0O0OO0o", value);
        }

        public Builder o00OO(boolean value) {
            return put("o00OO", value);
        }

        public Builder o0000Oo(List<String> value) {
            return put("o0000Oo", value);
        }

        public Builder OO0O0O0(int value) {
            return put("OO0O0O0", value);
        }

        public SceneAdParams build() {
            return new SceneAdParams(new HashMap<>(values));
        }
    }
}
