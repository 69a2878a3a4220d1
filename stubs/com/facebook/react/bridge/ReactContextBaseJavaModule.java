// Stand-in for React Native's ReactContextBaseJavaModule (React Native needs JNI libraries that
// the JVM cannot load).
package com.facebook.react.bridge;

public abstract class ReactContextBaseJavaModule implements NativeModule {
    /**
     * Drops the context, unlike React Native, which keeps it.
     */
    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    }
}
