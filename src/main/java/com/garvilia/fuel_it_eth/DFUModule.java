/*
 * Exposes firmware update operations to JavaScript under the name DFUModule. startListener and
 * stopListener register and unregister the one DFUListener built in the constructor, so progress
 * events reach JavaScript only between those calls. startFirmwareUpload builds a request for a
 * firmware zip bundled as a raw resource and hands it to DFUService, which performs the transfer
 * in the background.
 */
package com.garvilia.fuel_it_eth;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

public class DFUModule extends ReactContextBaseJavaModule {
    private DFUListener listener;
    private ReactApplicationContext context;

    DFUModule(ReactApplicationContext context) {
        super(context);
        this.listener = new DFUListener(context);
        this.context = context;
    }

    @Override
    public String getName() {
        return "DFUModule";
    }

    /**
     * Called by the JavaScript NativeEventEmitter; events are emitted whether or not anyone
     * subscribed, so nothing is tracked here or in removeListeners.
     */
    @ReactMethod
    public void addListener(String eventName) {
    }

    @ReactMethod
    public void removeListeners(Integer count) {
    }

    @ReactMethod
    public void startListener(Promise promise) {
        // Registering the same listener object that stopListener later unregisters keeps the pair
        // symmetric.
        DfuServiceListenerHelper.registerProgressListener(context, listener);
        promise.resolve(null);
    }

    @ReactMethod
    public void stopListener(Promise promise) {
        DfuServiceListenerHelper.unregisterProgressListener(context, listener);
        promise.resolve(null);
    }

    @ReactMethod
    public void startFirmwareUpload(String deviceAddress, String deviceName, Promise promise) {
        Resources res = context.getResources();
        int resFile = R.raw.ethr31x1113231740;
        // Firmware package bundled as a raw resource, addressed via an android.resource:// URI
        Uri resourceUri = new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(res.getResourcePackageName(resFile))
                .appendPath(res.getResourceTypeName(resFile))
                .appendPath(res.getResourceEntryName(resFile))
                .build();

        DfuServiceInitiator fuelItDfuServiceInitiator = new DfuServiceInitiator(deviceAddress)
                .setDeviceName(deviceName)
                .setKeepBond(true)
                .setForceDfu(true)
                .setPacketsReceiptNotificationsEnabled(true)
                .setPacketsReceiptNotificationsValue(12)
                .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);

        fuelItDfuServiceInitiator.setZip(resourceUri);
        // Only the application part of the package is sent.
        fuelItDfuServiceInitiator.setScope(DfuServiceInitiator.SCOPE_APPLICATION);

        // Android 8.0 and later need a notification channel before the service can post its
        // progress notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DfuServiceInitiator.createDfuNotificationChannel(this.context);
        }

        fuelItDfuServiceInitiator.start(context, DFUService.class);

        // Resolves as soon as the service is asked to start, not when the upload ends; the outcome
        // arrives only as DFUListener events.
        promise.resolve(null);
    }
}
