/*
 * Update screen that shows the installed version code and either a check button or, once an APK is
 * present, an install button. Checking stops the app's service and runs an UpdateRunnable on a new
 * thread; its two callbacks post UpdateText and UpdateUI to the UI thread. The static info string
 * holds the text that UpdateText copies into versionTextView, so it outlives any one instance of
 * this fragment.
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
import com.midenor.step.biz.UpdateRunnable;

public class UpdateFragment extends Fragment implements INamedFragment, IGoBackFragment {
    public static String Name = "UpdateFragment";
    /**
     * Set in onCreateView and by UpdateUI, then shown by UpdateText.
     */
    public static String info = "";

    public String GetFragmentName()
    {
        return Name;
    }

    public boolean goBack() {
        MainActivity.SetOuterFragment(new UserFragment(), 0, 0);
        return true;
    }

    private TextView versionTextView = null;
    private TextView checkBtn = null;
    private TextView installBtn = null;

    private StepApplication app = null;
    private UpdateRunnable updateRunnalbe = null;

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        app = MainActivity.app;

        View view = inflater.inflate(R.layout.fragment_update, container, false);
        view.setOnClickListener(null);

        versionTextView = view.findViewById(R.id.version_text);
        checkBtn = view.findViewById(R.id.btn_update);
        installBtn = view.findViewById(R.id.btn_install);

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.SetOuterFragment(new UserFragment(), 0, 0);
            }
        });

        checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while this field holds a runnable, that is while a check runs.
                if(updateRunnalbe!=null)
                    return;

                // The service is stopped before the update check begins.
                app.StopService();

                updateRunnalbe = new UpdateRunnable(app,
                        new Runnable() {
                            @Override
                            public void run()
                            {
                                if(app.mainActivity!=null)
                                    app.mainActivity.runOnUiThread(() -> UpdateText());
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run()
                            {
                                if(app.mainActivity!=null)
                                    app.mainActivity.runOnUiThread(() -> UpdateUI());
                            }
                        }

                );

                // The wrapper clears the field only after run returns, which re-enables the check
                // button. The first callback refreshes the text and the second rechecks whether an
                // APK exists.
                Thread thread = new Thread(() -> {
                    updateRunnalbe.run();
                    updateRunnalbe = null;
                });
                thread.start();
            }
        });

        installBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Installation is handed to MainActivity.
                app.mainActivity.InstallNewVersion();
            }
        });

        // Reset on every creation to a version label followed by the current code, e.g. version
        // code 12 ends in "12".
        info = "当前版本号为:" + app.GetAppVersionCode();

        UpdateUI();

        return view;
    }

    public void UpdateText()
    {
        versionTextView.setText(info);
    }

    public void UpdateUI()
    {
        // With a downloaded APK, the text becomes a download-complete prompt and only the install
        // button shows; otherwise only the check button shows and info keeps its text.
        if(app.hasApk()) {
            info = "下载完成，点击安装";
            checkBtn.setVisibility(View.GONE);
            installBtn.setVisibility(View.VISIBLE);
        }
        else {
            checkBtn.setVisibility(View.VISIBLE);
            installBtn.setVisibility(View.GONE);
        }

        UpdateText();
    }
}
