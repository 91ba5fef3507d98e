/*
 * Checks whether the system exempts this app from battery optimization, and opens the system
 * prompt that asks for that exemption. The two calls are independent, so a caller can check first
 * and ask only when the check is false.
 */
package com.midenor.step.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * 电池优化白名单
 */
public class BatteryOptimizationUtil {
    public static boolean isIgnoringBatteryOptimizations(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * Opens the system dialog that asks to leave this app out of battery optimization.
     */
    public static void requestIgnoreBatteryOptimizations(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        // The prompt expects its target as a package: URI that names this app's own package.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
