/*
 * Returns the system's ANDROID_ID string for this device, read through the context's content
 * resolver.
 */
package com.midenor.step.tools;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备ID：系统的 ANDROID_ID
 */
public class DeviceIdUtil {
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
