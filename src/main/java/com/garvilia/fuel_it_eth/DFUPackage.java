/*
 * Each call to createNativeModules builds a new DFUModule bound to the context passed in. Both
 * returned lists are fixed, one holding that module and the other empty.
 */
package com.garvilia.fuel_it_eth;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Hands DFUModule to React Native; the app has no native views for JavaScript.
 */
public class DFUPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The singleton list makes DFUModule the only native module this package adds to the
        // context.
        return Collections.singletonList(new DFUModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
