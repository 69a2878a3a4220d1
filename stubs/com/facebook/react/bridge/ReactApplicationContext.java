// Stand-in for React Native's ReactApplicationContext (React Native needs JNI libraries that the
// JVM cannot load).
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }
}
