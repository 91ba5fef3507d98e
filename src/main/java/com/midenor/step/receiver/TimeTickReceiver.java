/*
 * Answers every broadcast it receives by asking the app to refresh its screen, which keeps the
 * home clock current.
 */
package com.midenor.step.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenor.step.MainActivity;

/**
 * 每分钟的时间广播：请求刷新界面，使首页时钟更新
 */
public class TimeTickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MainActivity.app.RefreshUI();
    }
}
