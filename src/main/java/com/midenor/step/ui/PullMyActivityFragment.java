/*
 * Shows a text message pulled for the logged-in user. onCreateView clears the text and calls
 * pullInfo, which runs a PullMyActivityRunnable on a new thread with the device ID and the last
 * login user ID. On success the message is read from the runnable's static msg and set on the UI
 * thread; on failure the text stays empty. Back returns to UserFragment.
 */
package com.midenor.step.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.midenor.step.MainActivity;
import com.midenor.step.R;
import com.midenor.step.StepApplication;
import com.midenor.step.biz.PullMyActivityRunnable;
import com.midenor.step.tools.DeviceIdUtil;

public class PullMyActivityFragment extends Fragment implements INamedFragment, IGoBackFragment {
    public static String Name = "PullMyActivityFragment";

    public String GetFragmentName()
    {
        return Name;
    }

    public boolean goBack() {
        MainActivity.SetOuterFragment(new UserFragment(), 0, 0);
        return true;
    }

    private TextView msgTv = null;

    private StepApplication app = null;
    private PullMyActivityRunnable pullMyActivityRunnable = null;

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        app = MainActivity.app;

        View view = inflater.inflate(R.layout.fragment_my_activity, container, false);
        view.setOnClickListener(null);

        msgTv = view.findViewById(R.id.tv_content);

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        SetContent("");

        pullInfo();
        return view;
    }

    public void onStart() {
        super.onStart();
    }

    /**
     * The null check ignores calls made before onCreateView has found the text view.
     */
    public void SetContent(String content)
    {
        if(msgTv!=null)
            msgTv.setText(content);
    }

    public void pullInfo()
    {
        // Allows only one pull at a time; both callbacks reset the field.
        if(pullMyActivityRunnable!=null) return;

        String deviceId = DeviceIdUtil.getDeviceId(app);

        long userId = app.SysConfig.LastLoginUserID;

        pullMyActivityRunnable = new PullMyActivityRunnable(
                app,
                deviceId,
                userId,
                new Runnable() {
                    @Override
                    public void run()
                    {
                        pullMyActivityRunnable = null;

                        if(app==null || app.mainActivity==null )
                            return;

                        // Reads the static PullMyActivityRunnable.msg, so the text shown is
                        // whatever the last finished pull stored there.
                        app.mainActivity.runOnUiThread(
                                () -> PullMyActivityFragment.this.SetContent(PullMyActivityRunnable.msg)
                        );

                    }

                },
                new Runnable() {
                    @Override
                    public void run()
                    {
                        pullMyActivityRunnable = null;
                    }
        });

        Thread thread = new Thread(pullMyActivityRunnable);
        thread.start();
    }
}
