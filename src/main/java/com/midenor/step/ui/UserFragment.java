/*
 * Shows the device id, a QR code built from it and the last logged-in user id, and links to the
 * home, UpdateFragment, ChangeUserIdFragment, PullMyActivityFragment and login screens.
 * onCreateView binds the views, wires each button to a MainActivity.SetOuterFragment call, then
 * fills the views through UpdateUI. Logout stops the app's service first, then runs LogoutRunnable
 * on a new thread. Its callback clears the login id, the mute flag and the step and earnings
 * counters in the shared StepApplication, saves the config and switches to LoginFragment on the UI
 * thread.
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
import com.midenor.step.biz.LogoutRunnable;
import com.midenor.step.tools.DeviceIdUtil;
import com.midenor.step.tools.Tools;

public class UserFragment extends Fragment implements INamedFragment, IGoBackFragment {

    public static String Name = "UserFragment";
    private TextView devidTv = null;
    private ImageView devQrCodeImg = null;
    private TextView tipTextView = null;
    private TextView logoutBtn = null;
    private StepApplication app = null;
    /**
     * Static, so the bitmap outlives any single fragment instance; each UpdateUI call replaces it.
     */
    private static Bitmap myQrcodeBitmap = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Taken from MainActivity's static field; both the logout callback and UpdateUI read
        // settings and counters from it.
        this.app = MainActivity.app;
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        // Setting a click listener, even a null one, makes the root view clickable, so taps on
        // empty space are consumed here instead of reaching views beneath the fragment.
        view.setOnClickListener(null);
        this.devidTv = view.findViewById(R.id.devid_text);
        this.devQrCodeImg = view.findViewById(R.id.image_dev_qrcode);
        this.tipTextView = view.findViewById(R.id.tip_text);
        this.logoutBtn = view.findViewById(R.id.btn_logout);
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.SetOuterFragment(new HomeFragment(),0, 0);
            }
        });
        view.findViewById(R.id.btn_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.SetOuterFragment(new UpdateFragment(), 0, 0);
            }
        });
        view.findViewById(R.id.btn_change_user_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.SetOuterFragment(new ChangeUserIdFragment(), 0, 0);
            }
        });

        view.findViewById(R.id.btn_my_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.SetOuterFragment(new PullMyActivityFragment(), 0, 0);
            }
        });

        this.logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The service is stopped right away on the click, before the logout thread is even
                // created.
                app.StopService();
                new Thread(new LogoutRunnable(app,new Runnable() {
                    @Override
                    public void run() {
                        // Saving after zeroing makes the reset persist; a later UpdateUI would
                        // then show "用户ID:0".
                        app.SysConfig.LastLoginUserID = 0;
                        app.SysConfig.IsMuteMode = false;
                        app.SaveSysConfig();

                        app.LastPushStepCount=0;
                        app.RecentStepCount=0;
                        app.todaySportEarnedMoneyFen=0;
                        // Navigation is posted with runOnUiThread because fragment changes belong
                        // on the UI thread; when app.mainActivity is null the screen stays as is,
                        // though the state above is still cleared.
                        if (app.mainActivity != null) {
                            app.mainActivity.runOnUiThread(()->MainActivity.SetOuterFragment(new LoginFragment(),0, 0));
                        }
                    }
                })).start();
            }
        });

        // Called last because UpdateUI writes to the views bound above.
        UpdateUI();
        return view;
    }
    @Override
    public String GetFragmentName() {
        return UserFragment.Name;
    }

    @Override
    public boolean goBack() {
        MainActivity.SetOuterFragment(new HomeFragment(),0, 0);
        return true;
    }

    /**
     * Needs onCreateView to have run first, since it writes to the bound views; the QR bitmap is
     * regenerated on every call.
     */
    public void UpdateUI() {
        String devId= DeviceIdUtil.getDeviceId(app);
        this.devidTv.setText(devId);
        // The QR payload is the fixed prefix "midenor_step_device:" followed by the device id, with
        // 400 as the size argument.
        UserFragment.myQrcodeBitmap = Tools.GenerateQrCodeImage("midenor_step_device:"+devId, 400);
        this.devQrCodeImg.setImageBitmap(myQrcodeBitmap);
        // For example, a LastLoginUserID of 1024 shows as "用户ID:1024".
        String tip="用户ID:"+this.app.SysConfig.LastLoginUserID;
        this.tipTextView.setText(tip);
    }
}
