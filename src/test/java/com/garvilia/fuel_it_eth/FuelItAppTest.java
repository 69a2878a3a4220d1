/*
 * Drives the app end to end on the JVM. MainActivity builds the React context through
 * MainApplication's host. The test fetches DFUModule from that context as JavaScript would, starts
 * an upload and inspects the queued service intent. It then plays the DFU service by sending local
 * broadcasts, and reads the events recorded in the context's jsCalls. ADDRESS and the helpers are
 * shared with DFUServiceTest, and Robolectric makes a new application for each test, so the
 * context and its jsCalls start fresh every time.
 */
package com.garvilia.fuel_it_eth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactApplicationContext;

import java.io.InputStream;
import java.util.Map;

import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.error.GattError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts with DFUModule reachable from JavaScript, which uploads and hears progress. */
@RunWith(RobolectricTestRunner.class)
public class FuelItAppTest {
    /**
     * The device address each upload targets and each broadcast carries; events are checked
     * against it.
     */
    static final String ADDRESS = "AA:BB:CC:DD:EE:FF";

    /** The context that MainApplication's host gives JavaScript. */
    static ReactApplicationContext reactContext() {
        // The host makes its instance manager and context on the first call and returns the same
        // ones after, so every helper call sees one jsCalls list.
        return ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext();
    }

    /** JavaScript's NativeModules.DFUModule. */
    static DFUModule dfuModule() {
        // Looked up by the name the module's getName() reports; null if no package registered it.
        return (DFUModule) reactContext().getNativeModule("DFUModule");
    }

    @Test
    public void startShowsFuelItWithDFUModuleReachable() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.getApplication() instanceof MainApplication);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content view's first child is the root view, whose text is the main component's
        // name.
        assertEquals("FuelIt", ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals("DFUModule", reactContext().getNativeModule("DFUModule").getName());
    }

    @Test
    public void startFirmwareUploadStartsDFUServiceWithBundledFirmware() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An array so the promise lambda can set it; it is checked right after the call, so the
        // resolve must happen synchronously.
        boolean[] resolved = {false};
        dfuModule().startFirmwareUpload(ADDRESS, "FuelIt", value -> resolved[0] = true);

        assertTrue(resolved[0]);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(DFUService.class.getName(), intent.getComponent().getClassName());
        assertEquals(ADDRESS, intent.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        assertEquals("FuelIt", intent.getStringExtra(DfuBaseService.EXTRA_DEVICE_NAME));
        Uri firmware = intent.getParcelableExtra(DfuBaseService.EXTRA_FILE_URI);
        // The URI names the raw firmware resource by package, type and entry.
        assertEquals("android.resource://com.garvilia.fuel_it_eth/raw/ethr31x1113231740", firmware.toString());
        // Reading both streams proves the URI resolves to exactly the bundled resource's bytes.
        try (InputStream uri = app.getContentResolver().openInputStream(firmware);
             InputStream raw = app.getResources().openRawResource(R.raw.ethr31x1113231740)) {
            assertArrayEquals(raw.readAllBytes(), uri.readAllBytes());
        }
        assertTrue(intent.getBooleanExtra(DfuBaseService.EXTRA_KEEP_BOND, false));
        assertTrue(intent.getBooleanExtra(DfuBaseService.EXTRA_FORCE_DFU, false));
        assertTrue(intent.getBooleanExtra(DfuBaseService.EXTRA_PACKET_RECEIPT_NOTIFICATIONS_ENABLED, false));
        assertEquals(12, intent.getIntExtra(DfuBaseService.EXTRA_PACKET_RECEIPT_NOTIFICATIONS_VALUE, 0));
        assertTrue(intent.getBooleanExtra(DfuBaseService.EXTRA_UNSAFE_EXPERIMENTAL_BUTTONLESS_DFU, false));
        assertEquals(DfuBaseService.TYPE_APPLICATION, intent.getIntExtra(DfuBaseService.EXTRA_FILE_TYPE, 0));
        // The DFU notification channel exists once the upload starts, ready for the service's
        // foreground notification.
        assertNotNull(app.getSystemService(NotificationManager.class)
                .getNotificationChannel(DfuBaseService.NOTIFICATION_CHANNEL_DFU));
    }

    @Test
    public void progressBroadcastsReachJavaScriptOnlyWhileListening() {
        DFUModule module = dfuModule();
        module.startListener(value -> { });

        // The first report carries every progress extra, and each one maps to a key of the event.
        broadcast(new Intent(DfuBaseService.BROADCAST_PROGRESS)
                .putExtra(DfuBaseService.EXTRA_DATA, 40)
                .putExtra(DfuBaseService.EXTRA_SPEED_B_PER_MS, 1.5f)
                .putExtra(DfuBaseService.EXTRA_AVG_SPEED_B_PER_MS, 1.25f)
                .putExtra(DfuBaseService.EXTRA_PART_CURRENT, 1)
                .putExtra(DfuBaseService.EXTRA_PARTS_TOTAL, 2));
        broadcast(new Intent(DfuBaseService.BROADCAST_PROGRESS)
                .putExtra(DfuBaseService.EXTRA_DATA, DfuBaseService.PROGRESS_COMPLETED));
        broadcast(new Intent(DfuBaseService.BROADCAST_ERROR)
                .putExtra(DfuBaseService.EXTRA_DATA, DfuBaseService.ERROR_FILE_INVALID)
                .putExtra(DfuBaseService.EXTRA_ERROR_TYPE, DfuBaseService.ERROR_TYPE_OTHER));

        Map<?, ?> progress = event(0, "DFUListener_onProgressChanged");
        assertEquals(ADDRESS, progress.get("deviceAddress"));
        assertEquals(40, progress.get("percent"));
        // The float extras arrive as doubles; 1.5 and 1.25 are exact in binary, so plain equality
        // holds.
        assertEquals(1.5, progress.get("speed"));
        assertEquals(1.25, progress.get("avgSpeed"));
        assertEquals(1, progress.get("currentPart"));
        assertEquals(2, progress.get("partsTotal"));
        // PROGRESS_COMPLETED becomes a completion event rather than a progress event.
        assertEquals(ADDRESS, event(1, "DFUListener_onDfuCompleted").get("deviceAddress"));
        Map<?, ?> error = event(2, "DFUListener_onError");
        assertEquals(ADDRESS, error.get("deviceAddress"));
        assertEquals(DfuBaseService.ERROR_FILE_INVALID, error.get("error"));
        assertEquals(DfuBaseService.ERROR_TYPE_OTHER, error.get("errorType"));
        assertEquals(GattError.parse(DfuBaseService.ERROR_FILE_INVALID), error.get("message"));
        // The library always names the error; a null message still reaches JavaScript as null.
        new DFUListener(reactContext()).onError(ADDRESS, 0, 0, null);
        // Called directly, the listener still appends to jsCalls, here as the fourth call.
        Map<?, ?> nullMessage = event(3, "DFUListener_onError");
        assertTrue(nullMessage.containsKey("message"));
        assertNull(nullMessage.get("message"));

        module.stopListener(value -> { });
        broadcast(new Intent(DfuBaseService.BROADCAST_PROGRESS)
                .putExtra(DfuBaseService.EXTRA_DATA, DfuBaseService.PROGRESS_COMPLETED));
        // Three broadcast events plus the direct error make four; the report sent after
        // stopListener added none.
        assertEquals(4, reactContext().jsCalls.size());
    }

    /** Sends a report as the DFU service does. */
    static void broadcast(Intent report) {
        // The address is added here as the service would add it, so callers supply only the action
        // and data.
        report.putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, ADDRESS);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(report);
        // LocalBroadcastManager delivers through the main looper, so the looper must run before
        // events are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The map of the JavaScript call at index, checked to be the named event. */
    static Map<?, ?> event(int index, String name) {
        Object[] call = reactContext().jsCalls.get(index);
        // Each entry holds emit's arguments: the event name first, then its map.
        assertEquals(name, call[0]);
        return (Map<?, ?>) call[1];
    }
}
