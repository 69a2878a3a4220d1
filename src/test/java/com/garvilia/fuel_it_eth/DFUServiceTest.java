/*
 * Runs an upload through DFUService and checks the notification path back into the app. The first
 * test takes the service intent DFUModule queued, handles it synchronously as a Robolectric intent
 * service, then drains the main looper so the service's broadcasts reach the listener. The second
 * test creates NotificationActivityDFU once as task root and once not, covering both branches of
 * its onCreate.
 */
package com.garvilia.fuel_it_eth;

import static com.garvilia.fuel_it_eth.FuelItAppTest.ADDRESS;
import static com.garvilia.fuel_it_eth.FuelItAppTest.dfuModule;
import static com.garvilia.fuel_it_eth.FuelItAppTest.event;
import static com.garvilia.fuel_it_eth.FuelItAppTest.reactContext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import java.util.Map;

import no.nordicsemi.android.dfu.DfuBaseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** DFUService runs the module's upload and reports to JavaScript; its notification leads back. */
@RunWith(RobolectricTestRunner.class)
public class DFUServiceTest {
    @Test
    public void uploadRunsInDFUServiceAndReportsToJavaScript() {
        DFUModule module = dfuModule();
        // Reports reach JavaScript only while the listener is registered, so it is started before
        // the upload.
        module.startListener(value -> { });
        module.startFirmwareUpload(ADDRESS, "FuelIt", value -> { });
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();

        DFUService service = Robolectric.buildIntentService(DFUService.class, intent).create().handleIntent().get();
        // Delivers the local broadcasts the service sent while it handled the intent.
        shadowOf(Looper.getMainLooper()).idle();

        // The firmware package is read and the connection tried; the device here is off.
        assertEquals(1, reactContext().jsCalls.size());
        Map<?, ?> error = event(0, "DFUListener_onError");
        assertEquals(ADDRESS, error.get("deviceAddress"));
        assertEquals(DfuBaseService.ERROR_BLUETOOTH_DISABLED, error.get("error"));
        Notification running = shadowOf(service).getLastForegroundNotification();
        // The notification's content intent, read back from its pending intent, targets
        // NotificationActivityDFU and carries the device address.
        Intent tapped = shadowOf(running.contentIntent).getSavedIntent();
        assertEquals(NotificationActivityDFU.class.getName(), tapped.getComponent().getClassName());
        assertEquals(ADDRESS, tapped.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
    }

    @Test
    public void notificationActivityStartsTheAppOnlyWhenItIsNotRunning() {
        // The same intent a tapped DFU notification sends, with its address extra.
        Intent tapped = new Intent(RuntimeEnvironment.getApplication(), NotificationActivityDFU.class)
                .putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, ADDRESS);

        NotificationActivityDFU root = Robolectric.buildActivity(NotificationActivityDFU.class, tapped).create().get();
        Intent started = shadowOf(root).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(ADDRESS, started.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        // MainActivity receives the tapped intent's extras and the new-task flag, and the
        // notification activity finishes itself.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(root.isFinishing());

        ActivityController<NotificationActivityDFU> above = Robolectric.buildActivity(NotificationActivityDFU.class, tapped);
        // Set before create(), since onCreate reads isTaskRoot() only once.
        shadowOf(above.get()).setIsTaskRoot(false);
        above.create();
        // With the app's task already beneath it, nothing is started, yet the activity still
        // finishes.
        assertNull(shadowOf(above.get()).getNextStartedActivity());
        assertTrue(above.get().isFinishing());
    }
}
