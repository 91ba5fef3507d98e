/*
 * Drives step earning end to end with a stub sensor and a stub server, while the test plays the
 * system that runs MyService. A start tap queues a service command, and the service counts steps
 * and pushes them each minute. Earning stops at the daily cap, the sixtieth minute restarts the
 * service, and a stop tap stops it. A push sends only the steps read before its call, and the day
 * reset follows the stored date.
 */
package com.midenor.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;

import com.midenor.step.audio.SmallAudioManager;
import com.midenor.step.biz.PushStepInfoRunnable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

/** Step earning through MyService, its minute timer, the hourly restart and the new day. */
public class StepEarningTest extends AppTestBase {
    /**
     * Set by the tests that add a step counter; walk needs it.
     */
    private SensorManager sensors;

    /**
     * Sends one counter reading to the current listeners; like the real sensor, the reading is a
     * running total.
     */
    private void walk(float stepCounter) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER))
                .setValues(new float[] {stepCounter}).setTimestamp(1).build());
    }

    /** Plays the system: hands the next command that the app sent to MyService to it. */
    private Intent nextServiceCommand() {
        // Robolectric only records started services, so each command is taken from that queue and
        // run by hand; a missing command fails at once.
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull(intent);
        return intent;
    }

    /** Logs in, starts the app, taps start and hands the start command to MyService. */
    private ServiceController<MyService> startedService() throws Exception {
        loggedIn();
        startApp();
        click(R.id.btn_start);
        // Builds the service with the queued intent and runs it as start id 1, as the system would
        // after the tap.
        ServiceController<MyService> service = Robolectric.buildService(MyService.class, nextServiceCommand())
                .create().startCommand(0, 1);
        idle();
        return service;
    }

    private static MediaPlayer player(String name) throws Exception {
        // The players are private fields of the app's audio manager, so they are read by
        // reflection.
        Field field = SmallAudioManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return (MediaPlayer) field.get(MainActivity.app.smallAudioManager);
    }

    @Test
    public void minutePushEarnsPlaysAndStopsAtCapThenRestartsHourly() throws Exception {
        // Every media source reports a 60 second length, so the players can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Gives the phone a step counter, so MyService has a sensor to register with.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        long uid = loggedIn();
        earn(uid, 29500); // 2.95 yuan today, 5 fen below the server's daily cap
        Field runMinutes = MyService.class.getDeclaredField("runMinutes");
        runMinutes.setAccessible(true);
        // Setting the private static minute count to 59 makes the next timer minute the sixtieth,
        // which starts the hourly restart.
        runMinutes.set(null, 59L);
        startApp();
        // Waits for home to show the 295 fen already earned.
        waitFor(() -> text(R.id.money_text).equals("2.95"));

        click(R.id.btn_start);
        Intent start = nextServiceCommand();
        assertEquals(MyService.StartService, start.getIntExtra(MyService.opIntKey, 0));
        ServiceController<MyService> service = Robolectric.buildService(MyService.class, start).create().startCommand(0, 1);
        idle();
        // The started service runs in the foreground with a notification and holds a wake lock.
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(app.getString(R.string.stop_btn_text), text(R.id.btn_start));
        // The first reading is the baseline, and the second one adds the 600 steps.
        walk(1000);
        walk(1600);

        // the service's own timer pushes the 600 new steps after a minute
        waitFor(() -> app.todaySportEarnedMoneyFen == 300 && MainActivity.currentFragment != null
                && text(R.id.money_text).equals("3.00"), 90000);
        // At the 300 fen total the mode text turns off, the last pushed total is the 1600 reading,
        // and both sounds are playing.
        assertEquals(app.getString(R.string.mode_off_text), text(R.id.mode_text));
        assertEquals(1600, app.LastPushStepCount);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player("moneyPlayer")).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player("coinPlayer")).getState());

        // the sixtieth minute restarts the service: stop now, start a second later
        Intent stop = nextServiceCommand();
        assertEquals(MyService.StopService, stop.getIntExtra(MyService.opIntKey, 0));
        // The stop command runs as start id 2; it clears the started flag, releases the wake lock
        // and unregisters the sensor.
        service.withIntent(stop).startCommand(0, 2);
        assertFalse(app.IsServiceStarted);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        // Moving the main looper on by one second lets the delayed start command be sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MyService.StartService, nextServiceCommand().getIntExtra(MyService.opIntKey, 0));
    }

    @Test
    public void stopButtonStopsTheService() throws Exception {
        ServiceController<MyService> service = startedService();

        // A second tap on the same button queues a stop command, which is handed to the running
        // service.
        click(R.id.btn_start);
        service.withIntent(nextServiceCommand()).startCommand(0, 2);
        idle();

        assertFalse(app.IsServiceStarted);
        // The service stops itself rather than being stopped from outside.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(app.getString(R.string.start_btn_text), text(R.id.btn_start));
    }

    @Test
    public void startButtonStartsTheServiceWhenTheBeginSoundFails() throws Exception {
        // the phone's player reports a state error with no message
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            throw new IllegalStateException();
        });
        loggedIn();
        startApp();

        click(R.id.btn_start);

        // A failing sound player does not block the start command.
        assertEquals(MyService.StartService, nextServiceCommand().getIntExtra(MyService.opIntKey, 0));
    }

    @Test
    public void stepsCountedWhileAPushIsInFlightGoWithTheNextPush() throws Exception {
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        ServiceController<MyService> service = startedService();
        walk(1000);
        walk(1600);

        synchronized (server) { // the server answers nothing until the block ends
            // Starts a push while the server is locked; the push runs on another thread, which the
            // stack scan below finds.
            service.get().ProcPushStepInfo();
            // the push has read the count and waits for the answer
            waitFor(() -> Thread.getAllStackTraces().values().stream().anyMatch(stack -> Arrays.stream(stack)
                    .anyMatch(frame -> frame.getClassName().equals(PushStepInfoRunnable.class.getName()))
                    && Arrays.stream(stack).anyMatch(frame -> frame.getMethodName().equals("PostDataCore"))));
            // This reading comes after the push has read 1600, so it must not count as pushed.
            walk(1700);
        }

        // Once the blocked answer arrives, the recorded total leaves the 1000 baseline. It must be
        // 1600, the total the push sent, which leaves the last 100 steps for the next push.
        waitFor(() -> app.LastPushStepCount != 1000);
        assertEquals(1600, app.LastPushStepCount);
    }

    @Test
    public void newDayClearsTodayButAnEarlierDateKeepsIt() throws Exception {
        startApp();
        // Today's date as the app stored it at start.
        long today = app.LastIntDate;
        app.todaySportEarnedMoneyFen = 50;
        app.LastIntDate = today + 1; // the clock was set back
        // A stored date later than today is treated as a clock change, and today's earnings are
        // kept.
        app.newDayReset();
        assertEquals(50, app.todaySportEarnedMoneyFen);

        // A stored date earlier than today starts a new day: earnings drop to zero and the stored
        // date becomes today.
        app.LastIntDate = today - 1;
        app.newDayReset();
        assertEquals(0, app.todaySportEarnedMoneyFen);
        assertEquals(today, app.LastIntDate);
    }
}
