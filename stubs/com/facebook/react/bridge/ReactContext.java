// Stand-in for React Native's ReactContext (React Native needs JNI libraries that the JVM cannot
// load). Calls to JavaScript modules land in jsCalls, in order, for a caller playing JavaScript.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReactContext extends ContextWrapper {
    /** The arguments of each call that reached the JavaScript side, e.g. an event's name and map. */
    public final List<Object[]> jsCalls = new ArrayList<>();
    private final Map<String, NativeModule> nativeModules = new HashMap<>();

    public ReactContext(Context base) {
        super(base);
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> moduleInterface) {
        return moduleInterface.cast(Proxy.newProxyInstance(moduleInterface.getClassLoader(),
                new Class<?>[] {moduleInterface}, (proxy, method, args) -> {
                    jsCalls.add(args);
                    return null;
                }));
    }

    /** How JavaScript's NativeModules finds a module: by the name its getName() gives. */
    public NativeModule getNativeModule(String moduleName) {
        return nativeModules.get(moduleName);
    }

    public void addNativeModules(List<NativeModule> modules) {
        for (NativeModule module : modules) {
            nativeModules.put(module.getName(), module);
        }
    }
}
