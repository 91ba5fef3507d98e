/*
 * Sends the steps counted since the last accepted push to the step controller and applies the
 * server's answer to shared app state. doInBackground builds the JSON by hand from the device id,
 * user id, step delta and current time, then posts it. Only a ret of "0" advances
 * LastPushStepCount, adds the returned voice amount to todaySportEarnedMoneyFen and copies the
 * stop flag into isServerAllowEarn. onPostExecute then plays the reward sounds and refreshes the
 * UI.
 */
package com.midenor.step.biz;

import com.midenor.step.MainActivity;
import com.midenor.step.StepApplication;
import com.midenor.step.config.SysConfiguration;
import com.midenor.step.net.NetTools;
import com.midenor.step.tools.DeviceIdUtil;
import com.midenor.step.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class PushStepInfoRunnable implements Runnable {
    private StepApplication app;
    private boolean _retSuccess = false;
    private int voice = 0;
    private boolean isServerAllowEarn = true;

    public PushStepInfoRunnable(StepApplication app) {
        this.app = app;
    }

    @Override
    public void run() {
        try {
            OnPre();
            doInBackground();
            onPostExecute();
        } catch (Exception ex) {

        }

    }

    public void OnPre() {

    }

    protected Boolean doInBackground() throws JSONException {
        // Without a network the push is skipped, but onPostExecute still refreshes the UI, with no
        // sounds.
        if (!NetTools.isNetworkAvailable(app)) {
            return false;
        }

        byte[] sentResult = null;
        String url = SysConfiguration.StepControllerUrl + "/pushstep";
        String devid = DeviceIdUtil.getDeviceId(app);
        String userId = String.valueOf(app.SysConfig.LastLoginUserID);
        // The count is read once, so steps counted while the request is in flight go with the
        // next push.
        long pushedStepCount = app.RecentStepCount;
        // Example: RecentStepCount 1500 and LastPushStepCount 1200 send 300. A failed push leaves
        // 1200 in place, so those steps are sent again inside the next delta. A count below the
        // baseline is sent as 0.
        long currentPushStep = pushedStepCount - app.LastPushStepCount;
        if (currentPushStep < 0) {
            currentPushStep = 0;
        }
        String stepData = "{" + "\"devid\":\"" + devid + "\"," + "\"uid\":\"" + userId + "\"," + "\"step\":\"" + String.valueOf(currentPushStep) + "\"," + "\"time\":\"" + String.valueOf(System.currentTimeMillis()) + "\"" + "}";
        sentResult = MainActivity.PostDataCore(url, "stepData", Tools.StringToByteArray(stepData));

        if (sentResult != null) {
            String responseInfo = Tools.ByteArrayToString(sentResult);
            JSONObject ro = new JSONObject(responseInfo);
            String ret = ro.optString("ret");
            if ("0".equals(ret)) {
                _retSuccess = true;
            }

            this.voice = ro.optInt("voice");
            // getInt throws when stop is missing; the exception leaves doInBackground before any
            // app state changes and run drops it, so that push gets neither sounds nor RefreshUI.
            this.isServerAllowEarn = ro.getInt("stop") == 0;


        }

        if (_retSuccess) {
            app.LastPushStepCount = pushedStepCount;
            app.todaySportEarnedMoneyFen += voice;
            app.isServerAllowEarn = this.isServerAllowEarn;
        }

        return _retSuccess;
    }

    protected void onPostExecute() {
        // Sounds only for a push that the server took.
        if (_retSuccess && !app.SysConfig.IsMuteMode) {
            app.smallAudioManager.PlayMoneySound(voice);
            app.smallAudioManager.PlayCoinSound();
        }

        app.RefreshUI();
    }
}
