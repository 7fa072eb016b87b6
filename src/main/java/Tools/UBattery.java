/*
 * Holds one shared receiver that turns each battery broadcast into a percentage and hands it to
 * actionLayer for the battery bar.
 */
package Tools;

import Layers.actionLayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

public class UBattery {
    /** Registered by MainActivity for ACTION_BATTERY_CHANGED; sets the lock screen's battery bar. */
    public static BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Floating division keeps fractions, so level 40 of scale 80 gives 50.0.
            actionLayer.FixBateryLevelWidth(level * 100.0 / scale);
        }
    };
}
