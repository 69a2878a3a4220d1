// Stand-in for React Native's NativeModule (React Native needs JNI libraries that the JVM cannot
// load).
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
