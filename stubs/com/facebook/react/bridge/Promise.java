// Stand-in for React Native's Promise (React Native needs JNI libraries that the JVM cannot load).
package com.facebook.react.bridge;

public interface Promise {
    /**
     * Only resolve here; React Native's Promise also has reject.
     */
    void resolve(Object value);
}
