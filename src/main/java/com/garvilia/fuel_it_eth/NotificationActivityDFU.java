package com.garvilia.fuel_it_eth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened from the DFU notification: brings the app up and finishes, so the user lands where they
 * were.
 */
public class NotificationActivityDFU extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // As the root of its task, the app is not running: start it with the notification's extras.
        if (isTaskRoot()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Copies the notification's extras, such as the device address, so MainActivity
            // receives them.
            intent.putExtras(getIntent());
            startActivity(intent);
        }
        // Finishes in both cases, so this activity never stays on screen.
        finish();
    }
}
