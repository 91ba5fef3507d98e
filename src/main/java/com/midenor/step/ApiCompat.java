/*
 * Static wrappers, each forwarding one call to an Android O constructor or method. They cover
 * notification builder and channel creation, starting a foreground service, registering a receiver
 * with flags, and building an audio focus request. Each wrapper returns the platform result
 * unchanged.
 */
package com.midenor.step;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Wrappers for API 26 calls. Every method must only be reached on API 26 or higher; callers
 * check Build.VERSION.SDK_INT first.
 */
public final class ApiCompat {
    /**
     * The private constructor means the class is only used through its static methods.
     */
    private ApiCompat() {}

    @RequiresApi(Build.VERSION_CODES.O)
    public static Notification.Builder newBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static NotificationChannel newChannel(String channelId, CharSequence name, int importance) {
        return new NotificationChannel(channelId, name, importance);
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static ComponentName startForegroundService(StepApplication app, Intent intent) {
        // Returns the started service's component. After a foreground start on API 26+, the
        // service must call startForeground within the platform's time limit.
        return app.startForegroundService(intent);
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static Intent registerReceiverCompat(MainActivity activity, BroadcastReceiver receiver,
                                                IntentFilter filter, int exported) {
        // The int is passed to registerReceiver as its flags argument. The returned Intent is any
        // sticky broadcast matching the filter, or null.
        return activity.registerReceiver(receiver, filter, exported);
    }

    @SuppressLint("InlinedApi")
    @RequiresApi(Build.VERSION_CODES.O)
    @TargetApi(Build.VERSION_CODES.O)
    public static AudioFocusRequest.Builder newFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

}
