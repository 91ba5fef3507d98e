/*
 * Plays short sound effects from the app's assets, using one reusable MediaPlayer per effect, so
 * different effects can sound at once and replaying one restarts it. The constructor opens
 * descriptors for four fixed clips. Each Play method resets its player, points it at its
 * descriptor's byte range, then prepares and starts it. The money clip is picked on each call and
 * its descriptor is reopened each time. After Dispose the players are null, so later Play calls
 * fail inside their catch and stay silent.
 */
package com.midenor.step.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.midenor.step.StepApplication;

import java.io.IOException;

public class SmallAudioManager {
    /**
     * Players are created with the object and reused for every call, and Dispose is the only place
     * that releases them.
     */
    MediaPlayer beginPlayer = new MediaPlayer();
    MediaPlayer endPlayer = new MediaPlayer();
    MediaPlayer tickPlayer = new MediaPlayer();
    MediaPlayer coinPlayer = new MediaPlayer();
    MediaPlayer moneyPlayer = new MediaPlayer();
    AssetFileDescriptor beginFileDescriptor;
    AssetFileDescriptor endFileDescriptor;
    AssetFileDescriptor coinFileDescriptor;
    AssetFileDescriptor tickFileDescriptor;
    AssetFileDescriptor moneyFileDescriptor;
    StepApplication app = null;

    public SmallAudioManager(Context context) {
        try {
            // The context must be the StepApplication itself, because the cast runs first and a
            // ClassCastException is not caught by the IOException handler below.
            app = (StepApplication) context;
            beginFileDescriptor = context.getAssets().openFd("audios/begin.mp3");
            endFileDescriptor = context.getAssets().openFd("audios/end.mp3");
            coinFileDescriptor = context.getAssets().openFd("audios/coindrop.mp3");
            tickFileDescriptor = context.getAssets().openFd("audios/tick.mp3");
        } catch (IOException e) {
            // If one asset fails to open, the later openFd calls are skipped and those descriptors
            // stay null; their Play methods then fail inside their own catch and play nothing.
            e.printStackTrace();
        }
    }

    /**
     * Release Audio Resource
     */
    public void Dispose() {
        try {
            // Each player is stopped before it is released; any exception ends the sequence here
            // and is swallowed, so Dispose never throws.
            if (beginPlayer != null) {
                beginPlayer.stop();
                beginPlayer.release();
            }
            if (endPlayer != null) {
                endPlayer.stop();
                endPlayer.release();
            }
            if (coinPlayer != null) {
                coinPlayer.stop();
                coinPlayer.release();
            }

            if (tickPlayer != null) {
                tickPlayer.stop();
                tickPlayer.release();
            }

            if (moneyPlayer != null) {
                moneyPlayer.stop();
                moneyPlayer.release();
            }

            beginPlayer = null;
            endPlayer = null;
            coinPlayer = null;
            tickPlayer = null;
            moneyPlayer = null;

            // The descriptors are closed last, once no player reads them.
            if (beginFileDescriptor != null) beginFileDescriptor.close();
            if (endFileDescriptor != null) endFileDescriptor.close();
            if (coinFileDescriptor != null) coinFileDescriptor.close();
            if (tickFileDescriptor != null) tickFileDescriptor.close();
            if (moneyFileDescriptor != null) moneyFileDescriptor.close();
        } catch (Exception e) {

        }
    }

    /**
     * 播放开始声音
     */
    public void PlayBeginSound() {
        try {
            // reset returns the player to its idle state, which setDataSource requires, so the
            // clip can be started again from the beginning even while the previous playback is
            // still running.
            beginPlayer.stop();
            beginPlayer.reset();
            beginPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // An asset inside the package is a slice of a larger file, so the start offset and
            // length limit the player to this clip's bytes.
            beginPlayer.setDataSource(beginFileDescriptor.getFileDescriptor(),
                    beginFileDescriptor.getStartOffset(), beginFileDescriptor.getLength());
            beginPlayer.prepare();
            beginPlayer.start();
        } catch (Exception ex) {
            Log.e("smallAudioManager", String.valueOf(ex.getMessage()));
        }
    }

    /**
     * 播放结束运动声音
     */
    public void PlayEndSound() {
        try {
            endPlayer.stop();
            endPlayer.reset();
            endPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            endPlayer.setDataSource(endFileDescriptor.getFileDescriptor(),
                    endFileDescriptor.getStartOffset(), endFileDescriptor.getLength());
            endPlayer.prepare();
            endPlayer.start();
        } catch (Exception e) {
        }
    }

    /**
     * 播放金币声音
     */
    public void PlayCoinSound() {
        try {
            coinPlayer.stop();
            coinPlayer.reset();
            coinPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            coinPlayer.setDataSource(coinFileDescriptor.getFileDescriptor(),
                    coinFileDescriptor.getStartOffset(), coinFileDescriptor.getLength());
            coinPlayer.prepare();
            coinPlayer.start();
        } catch (Exception e) {

        }
    }

    /**
     * 播放计时声音
     */
    public void PlayTickSound() {
        try {
            tickPlayer.stop();
            tickPlayer.reset();
            tickPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            tickPlayer.setDataSource(tickFileDescriptor.getFileDescriptor(),
                    tickFileDescriptor.getStartOffset(), tickFileDescriptor.getLength());
            tickPlayer.prepare();
            tickPlayer.start();
        } catch (Exception e) {

        }
    }

    /**
     * 播放金额声音
     *
     * @param money 金额，对应 audios/ 目录下的文件名
     */
    public void PlayMoneySound(int money) {
        // Zero or negative amounts play nothing; otherwise the amount names the clip, e.g. 25
        // opens audios/25.mp3, and a missing asset throws and is only logged.
        if (money <= 0)
            return;

        try {
            String path = "audios/" + money + ".mp3";
            // The previous clip's descriptor is closed before the next one replaces it.
            if (moneyFileDescriptor != null) moneyFileDescriptor.close();
            moneyFileDescriptor = app.getAssets().openFd(path);
            moneyPlayer.stop();
            moneyPlayer.reset();
            moneyPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            moneyPlayer.setDataSource(moneyFileDescriptor.getFileDescriptor(),
                    moneyFileDescriptor.getStartOffset(), moneyFileDescriptor.getLength());
            moneyPlayer.prepare();
            moneyPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
