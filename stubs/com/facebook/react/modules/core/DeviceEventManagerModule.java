// Stand-in for React Native's DeviceEventManagerModule (React Native needs JNI libraries that the
// JVM cannot load).
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
