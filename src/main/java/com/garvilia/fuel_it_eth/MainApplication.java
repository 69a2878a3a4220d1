/*
 * Supplies React Native's host for the application. One ReactNativeHost lives as long as the
 * application, runs with developer support off, and lists DFUPackage as its only package, so
 * DFUModule is the only native module it registers.
 */
package com.garvilia.fuel_it_eth;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.Collections;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {
  /**
   * Built with the application and returned on every call, so every caller shares this host and
   * its lazily made instance manager.
   */
  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    public boolean getUseDeveloperSupport() {
      // No development server: JavaScript comes from the bundle.
      return false;
    }

    @Override
    protected List<ReactPackage> getPackages() {
      return Collections.singletonList(new DFUPackage());
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }
}
