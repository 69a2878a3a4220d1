// Stand-in for React Native's Arguments (React Native needs JNI libraries that the JVM cannot
// load).
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableMap();
    }
}
