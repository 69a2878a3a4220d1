// Stand-in for React Native's ReactActivity: React Native needs JNI libraries that the JVM cannot
// load. It takes the host's context and shows a plain root view for the main component.
package com.facebook.react;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public abstract class ReactActivity extends AppCompatActivity {
    protected abstract String getMainComponentName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As React Native does on start: the host makes its context with the packages' modules.
        ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext();
        // No JavaScript engine runs here: the root view only names the component it stands for.
        TextView rootView = new TextView(this);
        rootView.setText(getMainComponentName());
        setContentView(rootView);
    }
}
