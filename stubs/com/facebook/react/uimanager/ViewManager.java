// Stand-in for React Native's ViewManager, a type only (React Native needs JNI libraries that the
// JVM cannot load).
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
