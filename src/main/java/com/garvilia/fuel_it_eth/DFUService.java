/*
 * Runs the Nordic DFU transfer for DFUModule, pointing its notification at NotificationActivityDFU
 * with library debug logging off.
 */
package com.garvilia.fuel_it_eth;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DFUService extends DfuBaseService {
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return NotificationActivityDFU.class;
    }

    @Override
    protected boolean isDebug() {
        return false;
    }
}
