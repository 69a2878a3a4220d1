// Stand-in for React Native's ReactInstanceManager (React Native needs JNI libraries that the JVM
// cannot load): makes the one context on first use, holding every module the packages create.
package com.facebook.react;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public class ReactInstanceManager {
    private final Context applicationContext;
    private final List<ReactPackage> packages;
    private ReactApplicationContext currentReactContext;

    ReactInstanceManager(Context applicationContext, List<ReactPackage> packages) {
        this.applicationContext = applicationContext;
        this.packages = packages;
    }

    public ReactApplicationContext getCurrentReactContext() {
        // Made on first call; React Native's gives null before startup.
        if (currentReactContext == null) {
            currentReactContext = new ReactApplicationContext(applicationContext);
            for (ReactPackage reactPackage : packages) {
                currentReactContext.addNativeModules(reactPackage.createNativeModules(currentReactContext));
            }
        }
        return currentReactContext;
    }
}
