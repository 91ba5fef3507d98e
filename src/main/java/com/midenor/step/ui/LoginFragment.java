/*
 * Login screen that shows this device's ID as text and as a QR code, with a refresh button.
 * Refresh rebuilds both and, if no login is pending, runs a LoginRunnable on a new thread. Success
 * switches to HomeFragment on the UI thread; failure only clears the pending field. The
 * loginRunnable field serves as the busy flag.
 */
package com.midenor.step.ui;

import android.graphics.Bitmap;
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
import com.midenor.step.biz.LoginRunnable;
import com.midenor.step.tools.DeviceIdUtil;
import com.midenor.step.tools.Tools;

public class LoginFragment extends Fragment implements INamedFragment, IGoBackFragment {
    public static String Name = "LoginFragment";

    public String GetFragmentName()
    {
        return Name;
    }

    public boolean goBack() {
        return false;
    }

    private TextView devidTv = null;
    private ImageView devQrCodeImg = null;
    private TextView refreshBtn = null;
    /**
     * Static, so the most recent QR bitmap is shared by every instance of this screen.
     */
    private static Bitmap myQrcodeBitmap = null;

    private StepApplication app = null;
    private LoginRunnable loginRunnable = null;

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        app = MainActivity.app;

        View view = inflater.inflate(R.layout.fragment_login, container, false);
        view.setOnClickListener(null);

        devidTv = view.findViewById(R.id.devid_text);
        devQrCodeImg = view.findViewById(R.id.image_dev_qrcode);
        refreshBtn = view.findViewById(R.id.btn_refresh);

        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The code is rebuilt even while a login is pending; only the new login request is
                // skipped.
                LoginFragment.this.UpdateUI();

                if(loginRunnable!=null) return;

                loginRunnable = new LoginRunnable(app,
                        new Runnable() {
                            @Override
                            public void run()
                            {
                                loginRunnable = null;

                                if (app == null || app.mainActivity == null)
                                    return;

                                app.mainActivity.runOnUiThread(
                                        () -> MainActivity.SetOuterFragment(new HomeFragment(), 0, 0)
                                );
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run()
                            {
                                loginRunnable = null;
                            }
                        });

                Thread thread = new Thread(loginRunnable);
                thread.start();
            };
        });

        // UpdateUI also runs in onStart, so the QR code is built twice when the screen first
        // appears.
        UpdateUI();

        return view;
    }

    private void UpdateUI()
    {
        String deviceId = DeviceIdUtil.getDeviceId(app);
        devidTv.setText(deviceId);

        // The payload is a fixed prefix plus the device ID, e.g. device ID X gives
        // "midenor_step_device:X"; 400 is passed as the image size.
        myQrcodeBitmap = Tools.GenerateQrCodeImage("midenor_step_device:" + deviceId, 400);
        devQrCodeImg.setImageBitmap(myQrcodeBitmap);
    }

    public void onStart() {
        super.onStart();

        UpdateUI();
    }
}
