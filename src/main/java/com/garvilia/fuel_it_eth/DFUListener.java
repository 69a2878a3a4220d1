/*
 * Relays Nordic DFU progress callbacks to JavaScript as React Native device events. Each
 * overridden callback builds an event name of the form DFUListener_<callback>, logs it, packs its
 * arguments into a new map and emits it through sendEvent on the shared ReactContext. The listener
 * receives nothing until DFUModule registers it with DfuServiceListenerHelper, so the events
 * describe uploads started by DFUModule.startFirmwareUpload.
 */
package com.garvilia.fuel_it_eth;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;

public class DFUListener extends DfuProgressListenerAdapter {
    /**
     * Serves both as the Android log tag and as the prefix of every emitted event name, so
     * JavaScript subscribers must listen for the prefixed names.
     */
    private final String EVENT_PREFIX = "DFUListener";
    private final ReactContext reactContext;

    DFUListener(ReactContext reactContext) {
        this.reactContext = reactContext;
    }

    /**
     * Emits through RCTDeviceEventEmitter, so JavaScript receives the event only if a module of
     * the bridge is subscribed to that exact name; a map is handed over once, which is why each
     * callback builds its own.
     */
    private void sendEvent(String eventName, WritableMap eventParams) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, eventParams);
    }

    /**
     * For example, getEventName("onError") returns "DFUListener_onError", the name JavaScript must
     * subscribe to.
     */
    private String getEventName(String methodName) {
        return EVENT_PREFIX + "_" + methodName;
    }

    @Override
    public void onDeviceConnecting(String deviceAddress) {
        String eventName = this.getEventName("onDeviceConnecting");
        Log.d(EVENT_PREFIX, eventName);
        WritableMap params = Arguments.createMap();
        params.putString("deviceAddress", deviceAddress);
        sendEvent(eventName, params);
    }

    @Override
    public void onDfuProcessStarting(String deviceAddress) {
        String eventName = this.getEventName("onDfuProcessStarting");
        Log.d(EVENT_PREFIX, eventName);
        WritableMap params = Arguments.createMap();
        params.putString("deviceAddress", deviceAddress);
        sendEvent(eventName, params);
    }

    @Override
    public void onEnablingDfuMode(String deviceAddress) {
        String eventName = this.getEventName("onEnablingDfuMode");
        Log.d(EVENT_PREFIX, eventName);
        WritableMap params = Arguments.createMap();
        params.putString("deviceAddress", deviceAddress);
        sendEvent(eventName, params);
    }

    @Override
    public void onFirmwareValidating(String deviceAddress) {
        String eventName = this.getEventName("onFirmwareValidating");
        Log.d(EVENT_PREFIX, eventName);
        WritableMap params = Arguments.createMap();
        params.putString("deviceAddress", deviceAddress);
        sendEvent(eventName, params);
    }

    @Override
    public void onDeviceDisconnecting(String deviceAddress) {
        String eventName = this.getEventName("onDeviceDisconnecting");
        Log.d(EVENT_PREFIX, eventName);
        WritableMap params = Arguments.createMap();
        params.putString("deviceAddress", deviceAddress);
        sendEvent(eventName, params);
    }

    @Override
    public void onDfuCompleted(String deviceAddress) {
        String eventName = this.getEventName("onDfuCompleted");
        Log.d(EVENT_PREFIX, eventName);
        WritableMap params = Arguments.createMap();
        params.putString("deviceAddress", deviceAddress);
        sendEvent(eventName, params);
    }

    /**
     * Along with onDfuCompleted and onError, this marks the end of an upload attempt, so
     * JavaScript can treat any of the three as final.
     */
    @Override
    public void onDfuAborted(String deviceAddress) {
        String eventName = this.getEventName("onDfuAborted");
        Log.d(EVENT_PREFIX, eventName);
        WritableMap params = Arguments.createMap();
        params.putString("deviceAddress", deviceAddress);
        sendEvent(eventName, params);
    }

    /**
     * Carries the most fields of any event; percent, currentPart and partsTotal pass through as
     * ints unchanged.
     */
    @Override
    public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
        String eventName = this.getEventName("onProgressChanged");
        Log.d(EVENT_PREFIX, eventName);
        WritableMap params = Arguments.createMap();
        params.putString("deviceAddress", deviceAddress);
        params.putInt("percent", percent);
        // speed and avgSpeed arrive as floats, but the map stores only doubles, so they are
        // widened; 1.5f reaches JavaScript as 1.5.
        params.putDouble("speed", speed);
        params.putDouble("avgSpeed", avgSpeed);
        params.putInt("currentPart", currentPart);
        params.putInt("partsTotal", partsTotal);
        sendEvent(eventName, params);
    }

    /**
     * error and errorType are library codes passed through unconverted, so JavaScript must
     * interpret them with the Nordic DFU constants.
     */
    @Override
    public void onError(String deviceAddress, int error, int errorType, String message) {
        String eventName = this.getEventName("onError");
        Log.d(EVENT_PREFIX, eventName);
        WritableMap params = Arguments.createMap();
        params.putString("deviceAddress", deviceAddress);
        params.putInt("error", error);
        params.putInt("errorType", errorType);
        params.putString("message", message);
        sendEvent(eventName, params);
    }
}
