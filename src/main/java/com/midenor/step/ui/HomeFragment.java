/*
 * Main screen. It shows whether the server allows earning, the current time, today's earned
 * amount, a mute toggle, and a start/stop button for the app's service. On creation it loads money
 * info with an InitMoneyInfoRunnable on a background thread; when that calls back, UpdateUI is
 * rerun on the UI thread, and onResume also calls UpdateUI. All displayed state is read from the
 * shared StepApplication, so the Update methods only copy its fields into the views. Tapping the
 * amount opens WithdrawFragment and tapping the user icon opens UserFragment.
 */
package com.midenor.step.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.midenor.step.MainActivity;
import com.midenor.step.R;
import com.midenor.step.StepApplication;
import com.midenor.step.biz.InitMoneyInfoRunnable;
import com.midenor.step.tools.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HomeFragment extends Fragment implements INamedFragment, IGoBackFragment {
    public static String Name = "HomeFragment";

    public String GetFragmentName()
    {
        return Name;
    }

    /**
     * Returns false and switches to no other screen.
     */
    public boolean goBack() {
        return false;
    }

    private TextView modeText = null;
    private TextView timeText = null;
    private TextView dayEarnedText = null;
    private ImageView voiceBtn = null;
    private ImageView userBtn = null;
    private TextView startBtn = null;

    private StepApplication app = null;

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        app = MainActivity.app;

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Marks the root clickable so touches on blank areas are not passed to views behind it.
        view.setOnClickListener(null);

        modeText = view.findViewById(R.id.mode_text);
        timeText = view.findViewById(R.id.time_text);
        dayEarnedText = view.findViewById(R.id.money_text);
        voiceBtn = view.findViewById(R.id.image_voice);
        userBtn = view.findViewById(R.id.image_user);
        startBtn = view.findViewById(R.id.btn_start);

        dayEarnedText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivity.SetOuterFragment(new WithdrawFragment(), 0, 0);
                    }
                }
        );

        voiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips and saves the mute flag only when the config is loaded; UpdateVoiceImage
                // repeats the same null check, so the icon is left unchanged otherwise.
                if(app != null && app.SysConfig != null)
                {
                    app.SysConfig.IsMuteMode = !app.SysConfig.IsMuteMode;
                    app.SaveSysConfig();
                }

                UpdateVoiceImage();
            }
        });

        userBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.SetOuterFragment(new UserFragment(), 0, 0);
            }
        });

        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Captures the state before toggling, because the button is redrawn for the
                // opposite state at once, before the service actually starts or stops.
                boolean isServiceStarted = app.IsServiceStarted;

                UpdateStartBtn(!isServiceStarted);

                if(isServiceStarted==false)
                {
                    // The begin and end sounds play only when not muted, and always before the
                    // service call.
                    if(app.SysConfig.IsMuteMode==false)
                        app.smallAudioManager.PlayBeginSound();

                    app.StartService();
                }
                else
                {
                    if(app.SysConfig.IsMuteMode==false)
                        app.smallAudioManager.PlayEndSound();

                    app.StopService();
                }

            }
        });

        // Only a completion callback is passed; when the runnable calls it, the fragment refreshes
        // all its views.
        InitMoneyInfoRunnable initMoneyInfoRunnable = new InitMoneyInfoRunnable(
                app,
                new Runnable() {

                    @Override
                    public void run()
                    {
                        // Skipped if the application or activity is gone by the time the worker
                        // finishes.
                        if (app == null || app.mainActivity == null)
                            return;

                        app.mainActivity.runOnUiThread(
                                () -> HomeFragment.this.UpdateUI()
                        );
                    }
                });

        Thread thread = new Thread(initMoneyInfoRunnable);
        thread.start();

        return view;
    }

    public void onResume() {
        super.onResume();
        UpdateUI();
    }

    /**
     * Refreshes every view from StepApplication; it runs on resume and after the money info loads.
     * Each view is set from current state, so repeated calls give the same result.
     */
    public void UpdateUI()
    {
        UpdateCloudComtrol();
        UpdateMoneyInfo();
        UpdateVoiceImage();
        UpdateTime();
        // Uses the application's real service state, which overrides the early redraw done by the
        // start button handler.
        UpdateStartBtn(app.IsServiceStarted);
    }

    public void UpdateCloudComtrol()
    {
        if(app.isServerAllowEarn)
        {
            modeText.setText(
                    app.getResources().getString(R.string.mode_on_text)
            );
        }
        else
        {
            modeText.setText(
                    app.getResources().getString(R.string.mode_off_text)
            );
        }
    }

    /**
     * Shows a 24-hour clock in the default locale, e.g. 2:05 pm becomes "14:05". The text changes
     * only when UpdateUI runs, not every minute.
     */
    public void UpdateTime()
    {
        String text = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        timeText.setText(text);
    }

    public void UpdateVoiceImage()
    {
        if(app == null || app.SysConfig == null)
            return;

        if(app.SysConfig.IsMuteMode)
        {
            voiceBtn.setImageResource(R.mipmap.voice_off);
        }
        else {
            voiceBtn.setImageResource(R.mipmap.voice_on);
        }
    }

    /**
     * Redraws the button for the given state: the stop background and text when started, the start
     * ones otherwise.
     */
    public void UpdateStartBtn(boolean isStarted)
    {
        if(isStarted)
        {
            startBtn.setBackgroundResource(R.drawable.border_round_corner_stop);
            startBtn.setText(
                    app.getResources().getString(R.string.stop_btn_text)
            );
        }
        else {
            startBtn.setBackgroundResource(R.drawable.border_round_corner_start);
            startBtn.setText(
                    app.getResources().getString(R.string.start_btn_text)
            );
        }
    }

    /**
     * Shows today's earnings, held in fen, as the text returned by Tools.TransMoneyFromFenToYuan.
     */
    public void UpdateMoneyInfo()
    {
        dayEarnedText.setText(
                Tools.TransMoneyFromFenToYuan(app.todaySportEarnedMoneyFen)
        );
    }
}
