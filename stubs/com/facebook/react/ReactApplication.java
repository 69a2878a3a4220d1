// Stand-in for React Native's ReactApplication (React Native needs JNI libraries that the JVM
// cannot load).
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
