package com.garvilia.fuel_it_eth;

import android.os.Bundle;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Passes null instead of the saved state, so the activity is always rebuilt from scratch
    // rather than restoring fragments after the process is recreated.
    super.onCreate(null);
  }

  /**
   * Returns the name of the main component registered from JavaScript. This is
   * used to schedule rendering of the component.
   */
  @Override
  protected String getMainComponentName() {
    return "FuelIt";
  }
}
