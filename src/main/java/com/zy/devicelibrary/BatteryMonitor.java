/*
 * register adds a fresh receiver; because ACTION_BATTERY_CHANGED is sticky, the last broadcast
 * arrives at once. Each delivery sets level first and then publishes this receiver through
 * current.
 */
package com.zy.devicelibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Keeps the latest battery reading in current, from the ACTION_BATTERY_CHANGED broadcast.
 */
public class BatteryMonitor extends BroadcastReceiver {

    public static volatile BatteryMonitor current;

    /** The charge as a percentage. */
    public float level;

    public static void register(Context context) {
        context.registerReceiver(new BatteryMonitor(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A percentage by float division, e.g. level 3 of scale 5 gives 60.0; a missing scale
        // extra counts as 100.
        level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100f
                / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Because level is written before this volatile write, a thread that reads current also
        // sees that level.
        current = this;
    }
}
