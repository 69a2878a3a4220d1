// Stand-in for React Native's WritableMap (React Native needs JNI libraries that the JVM cannot
// load): a map whose null values stay null, as JavaScript receives them.
package com.facebook.react.bridge;

import java.util.HashMap;

public class WritableMap extends HashMap<String, Object> {
    public void putString(String key, String value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putDouble(String key, double value) {
        put(key, value);
    }
}
