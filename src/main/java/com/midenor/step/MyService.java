/*
 * Runs the step-tracking foreground service, driven by start and stop intents that carry an op
 * extra. A start posts the ongoing notification, starts step sensing into fields of
 * MainActivity.app, takes a partial wake lock and launches a ticker thread. The ticker wakes every
 * 5 seconds. Every 12 wakes it advances a minute counter, resets daily totals on a new day,
 * refreshes the notification and pushes step info when the count changed. Each hour it stops the
 * service and starts it again 1 s later through the application. State shared with the application
 * includes IsServiceStarted, LastServiceId and the two step counts.
 */
package com.midenor.step;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.RemoteViews;

import com.midenor.step.biz.PushStepInfoRunnable;
import com.midenor.step.tools.StepCounterUtil;

public class MyService extends Service {
    /**
     * onStartCommand acts only on StartService and StopService. Any other op, including 0 from a
     * missing extra, does nothing.
     */
    public static final int StartService = 1;
    public static final int StopService = 2;
    public static final int SetServiceForeground = 3;
    public static final int StopServiceForeground = 4;

    /**
     * On API 26+ the channel is registered again on every notification build. Re-creating an
     * existing id keeps the user's settings for that channel.
     */
    public static final String NOTIFI_CHANNEL_ID = "com.midenor.step.channel004";
    public static final String NOTIFI_CHANNEL_Name = "ekstepchannel004";
    /**
     * Show and update both pass this id to startForeground, so an update replaces the posted
     * notification instead of adding a second one.
     */
    public static final int NOTIFICATION_ID = 87653901;

    public static String Name = "com.midenor.step.MyService";
    public static String opIntKey = "op";
    public static String isPlayingBoolKey = "isplaying";

    private StepCounterUtil stepCounterUtil;
    private PowerManager.WakeLock mWakeLock;
    private AudioFocusRequest mAudioFocusRequest;
    private AudioManager mAudioManager;
    private MediaPlayer mMediaPlayer;
    private MyOnAudioFocusChangeListener mListener = null;
    /**
     * mediaLoopCount counts completions of the bundled track, and every third one triggers a push.
     * timeCount counts 5 s ticker wakes.
     */
    private int mediaLoopCount = 0;
    private int timeCount = 0;
    /**
     * Static, so the minute count survives across service instances and the hourly restart. It
     * appears in the notification text and drives the hourly check.
     */
    private static long runMinutes = 0;
    private TimeCounterRunnable timeCounterRunnable = null;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onStartService() {
        MainActivity.app.IsServiceStarted = true;
        initStepSensor();
        acquireWakeLock();

        // The ticker needs IsServiceStarted already true, or it returns on its first wake.
        // Incrementing LastServiceId gives the new ticker a fresh id. A ticker from an earlier
        // start then sees a mismatch and returns at its next wake.
        MainActivity.app.LastServiceId += 1;
        timeCounterRunnable = new TimeCounterRunnable(MainActivity.app.LastServiceId);
        Thread th = new Thread(timeCounterRunnable);
        th.start();
    }

    /**
     * Clearing IsServiceStarted also stops a ticker this instance holds no reference to. Either
     * way the thread only ends at its next wake, up to 5 s later.
     */
    public void onStopService() {
        MainActivity.app.IsServiceStarted = false;
        stopStepSensor();
        releaseWakeLock();
        if (timeCounterRunnable != null) {
            timeCounterRunnable.exit();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // With START_STICKY, the system redelivers a null intent when it recreates the service
            // after the process was killed. That case starts nothing, so sensing and the ticker
            // resume only on a later start op.
            if (intent == null) {
                return START_STICKY;
            }
            int op = intent.getIntExtra(opIntKey, 0);
            switch (op) {
                case StartService:
                    doStart();
                    break;
                case StopService:
                    doStop();
                    break;
            }
        } catch (Exception ex) {

        }
        // Any exception above is swallowed, and START_STICKY still asks the system to recreate the
        // service if it is killed.
        return START_STICKY;
    }

    /**
     * The notification goes up first so startForeground follows the foreground start promptly.
     * Only then does the work begin and the UI get a refresh broadcast.
     */
    private void doStart() {
        this.showNotification();
        this.onStartService();
        MainActivity.app.RefreshUI();
    }

    private void doStop() {
        this.hideNotification();
        this.onStopService();
        this.stopSelf();
    }


    /**
     * On API 26+ the notification comes from a channel-bound builder so it carries the channel id;
     * below that a bare Notification is used. Icon, ticker text, custom layout and tap intent are
     * then set directly as fields. isUpdate only changes the PendingIntent flags.
     */
    public Notification generateNotification(boolean isUpdate) {
        Notification notification = new Notification();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = ApiCompat.newChannel(NOTIFI_CHANNEL_ID, NOTIFI_CHANNEL_Name, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setSound(null, null);
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.enableLights(false);
            notificationChannel.setBypassDnd(true);
            ((NotificationManager) this.getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
            Notification.Builder builder = ApiCompat.newBuilder(getApplicationContext(), NOTIFI_CHANNEL_ID);
            notification = builder.build();
        }

        // Zero defaults means no default sound, vibration or lights.
        notification.defaults = 0;
        notification.icon = R.mipmap.ic_launcher_round;
        notification.tickerText = MainActivity.app.getResources().getString(R.string.notification_text);

        notification.when = System.currentTimeMillis();
        // FLAG_ONGOING_EVENT 在顶部常驻，可以调用 stopForeground 关闭
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        // FLAG_NO_CLEAR 表明该通知不能被状态栏的清除按钮给清除掉,也不能被“通知的全部清除”功能清除.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.flags |= Notification.FLAG_INSISTENT;

        RemoteViews contentView = new RemoteViews(this.getPackageName(), R.layout.notification);
        // The text ends with the minute count, for example 5 after five ticker minutes.
        contentView.setTextViewText(R.id.content, "运动奖励获取中..." + runMinutes);
        notification.contentView = contentView;

        // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is always added
        // there. For example, an update on API 33 gives UPDATE_CURRENT|IMMUTABLE, while a first
        // show on API 28 gives 0.
        int newFlag = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            newFlag = isUpdate ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_IMMUTABLE;
        } else {
            newFlag = isUpdate ? PendingIntent.FLAG_UPDATE_CURRENT : 0;
        }
        // The same request code and intent are used every time, so all calls resolve to one
        // PendingIntent. With flags 0 the existing one is returned as is.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(MainActivity.app.getBaseContext(), MainActivity.class), newFlag);
        notification.contentIntent = contentIntent;

        return notification;
    }


    /**
     * If building or promoting fails, the error is only printed and doStart continues.
     */
    public void showNotification() {
        try {
            Notification notification = generateNotification(false);
            startForeground(NOTIFICATION_ID, notification);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void hideNotification() {
        // Passing true removes the notification along with the foreground state.
        stopForeground(true);
    }

    public void updateNotification() {
        try {
            Notification notification = this.generateNotification(true);
            startForeground(NOTIFICATION_ID, notification);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requests lasting media audio focus. On API 26+ this goes through an AudioFocusRequest, and
     * below that through the stream-based call. The result of the request is not checked.
     */
    private void initAudioFocus() {
        mListener = new MyOnAudioFocusChangeListener();
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes mAudioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            mAudioFocusRequest = ApiCompat.newFocusRequestBuilder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(mAudioAttributes)
                    .setOnAudioFocusChangeListener(mListener)
                    .setAcceptsDelayedFocusGain(true)
                    .build();
            mAudioManager.requestAudioFocus(mAudioFocusRequest);
            return;
        }
        mAudioManager.requestAudioFocus(mListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * The bundled track is restarted by hand on each completion instead of using setLooping. This
     * lets every third completion also start a step push on a new thread.
     */
    private void initMediaPlayer() {
        try {
            mMediaPlayer = new MediaPlayer();

            AssetFileDescriptor aFD = getAssets().openFd("audios/emptyaudio_600s.mp3");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mMediaPlayer.setDataSource(aFD);
            }

            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.prepare();
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaLoopCount++;
                    mMediaPlayer.start();
                    // For example, completions 1 and 2 only restart the track, while the 3rd also
                    // resets the count to 0 and pushes.
                    if ((mediaLoopCount % 3) == 0) {
                        mediaLoopCount = 0;
                        new Thread(() -> {
                            ProcPushStepInfo();
                        }).start();
                    }
                }
            });
            mMediaPlayer.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initStepSensor() {
        stepCounterUtil = new StepCounterUtil(this);
        // While LastPushStepCount is 0, the first reading becomes the push baseline. Every reading
        // updates RecentStepCount, so ProcPushStepInfo pushes only once the two differ.
        stepCounterUtil.start(stepCount -> {
            if (MainActivity.app.LastPushStepCount == 0) {
                MainActivity.app.LastPushStepCount = stepCount;
            }
            MainActivity.app.RecentStepCount = stepCount;
        });
    }

    /**
     * An instance that never handled a start has no counter, and the stop goes on without it.
     */
    private void stopStepSensor() {
        if (stepCounterUtil != null) {
            stepCounterUtil.stop();
        }
    }

    private void acquireWakeLock() {
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "StepAudio::Lock");
        // The timeout is in milliseconds, so 9999999 ms makes the lock lapse by itself after about
        // 2.8 hours if it is never released.
        mWakeLock.acquire(9999999);

    }

    private void releaseWakeLock() {
        // Checking isHeld keeps release from throwing when the lock has already timed out.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    /**
     * Called by the ticker each minute and by the track completion hook. For example, a baseline
     * of 1200 and a recent count of 1250 start a push thread. A recent count of 1200 only
     * refreshes the UI.
     */
    public void ProcPushStepInfo() {
        try {
            if (MainActivity.app.RecentStepCount != MainActivity.app.LastPushStepCount) {
                Thread pushThread = new Thread(new PushStepInfoRunnable(MainActivity.app));
                pushThread.start();
            } else {
                MainActivity.app.RefreshUI();
            }
        } catch (Exception ex) {

        }
    }


    /**
     * One ticker loop per start. It ends when a newer start changes LastServiceId, when exit() is
     * called, or when the service flag is cleared.
     */
    private class TimeCounterRunnable implements Runnable {
        int serviceId = 0;

        public TimeCounterRunnable(int serviceId) {
            this.serviceId = serviceId;
        }

        boolean exit = false;
        public void exit(){
            exit = true;
        }

        @Override
        public void run() {
            try {
                while (true) {
                    try {
                        // Interruptions are ignored; the checks below run after every wake.
                        Thread.sleep(5 * 1000);
                    } catch (Exception ex) {
                    }
                    if (serviceId != MainActivity.app.LastServiceId){
                        return;
                    }
                    if (exit){
                        return;
                    }
                    if (!MainActivity.app.IsServiceStarted) {
                        return;
                    }

                    // Twelve wakes of 5 s make one minute of running.
                    timeCount += 1;
                    if ((timeCount % 12) == 0) {
                        timeCount = 0;
                        runMinutes += 1;
                        MainActivity.app.newDayReset();
                        updateNotification();
                        ProcPushStepInfo();
                    }

                    // runMinutes is moved past the multiple at once so this fires once per hour;
                    // for example, 60 becomes 61 and the next restart comes at 120. After the
                    // stop, the old ticker returns at its next wake, either on the cleared flag or
                    // on the newer LastServiceId.
                    if (runMinutes > 0 && (runMinutes % 60) == 0) {  //每1小时重启一次服务
                        runMinutes += 1;
                        if (!MainActivity.app.SysConfig.IsMuteMode) {
                            MainActivity.app.smallAudioManager.PlayTickSound();
                        }
                        MainActivity.app.StopService();
                        // The delayed start goes through the main looper because this plain thread
                        // has no Looper of its own.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    MainActivity.app.StartService();
                                },
                                1000);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Every focus change is ignored, so playback goes on when another app takes focus.
     */
    private class MyOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int i) {
        }
    }

    /**
     * Each call makes its own player and releases it when playback completes or fails.
     */
    public void playOnceVoice(String url) {
        MediaPlayer oncePlayer = new MediaPlayer();
        try {
            // prepare() is synchronous and blocks the caller until the source is ready.
            oncePlayer.setDataSource(url);
            oncePlayer.prepare();
            oncePlayer.start();
            oncePlayer.setOnCompletionListener(mediaPlayer -> mediaPlayer.release());
        } catch (Exception ex) {
            ex.printStackTrace();
            // A clip that cannot be loaded never completes, so its player is released here.
            oncePlayer.release();
        }

    }
}
