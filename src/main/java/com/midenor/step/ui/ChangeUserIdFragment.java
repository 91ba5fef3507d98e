/*
 * Lets the signed-in user switch to another numeric user ID. The confirm handler checks the typed
 * ID, then runs a ChangeUserIdRunnable on a new thread, passing the device ID, the current ID and
 * the new ID. On success, reLogin runs a LoginRunnable on another thread and, once that succeeds,
 * shows HomeFragment on the UI thread; on failure a toast is posted instead. The two runnable
 * fields act as busy flags: each is set before its thread starts and cleared in its callbacks, so
 * a tap while a change is pending does nothing. Back returns to UserFragment.
 */
package com.midenor.step.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.midenor.step.MainActivity;
import com.midenor.step.R;
import com.midenor.step.StepApplication;
import com.midenor.step.biz.ChangeUserIdRunnable;
import com.midenor.step.biz.LoginRunnable;
import com.midenor.step.tools.DeviceIdUtil;
import com.midenor.step.tools.Tools;

public class ChangeUserIdFragment extends Fragment implements INamedFragment, IGoBackFragment {
    public static String Name = "ChangeUserIdFragment";

    public String GetFragmentName()
    {
        return Name;
    }

    /**
     * Returns true after replacing the screen with UserFragment, unlike HomeFragment and
     * LoginFragment, which return false.
     */
    public boolean goBack() {
        MainActivity.SetOuterFragment(new UserFragment(), 0, 0);
        return true;
    }

    private EditText newUserIdTv = null;
    private TextView confirmBtn = null;

    private StepApplication app = null;
    private ChangeUserIdRunnable changeUserIdRunnable = null;
    private LoginRunnable loginRunnable = null;

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        app = MainActivity.app;

        View view = inflater.inflate(R.layout.fragment_change_user, container, false);
        // Setting a null listener still marks the root view clickable, so touches on its empty
        // areas are not passed through to views behind it.
        view.setOnClickListener(null);

        newUserIdTv = view.findViewById(R.id.tv_new_user_id);
        confirmBtn = view.findViewById(R.id.button_confirm);

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null runnable means a change request is still running; both of its
                // callbacks reset this field to null.
                if(changeUserIdRunnable!=null)
                    return;

                String deviceId = DeviceIdUtil.getDeviceId(app);

                // Trimmed so that surrounding spaces neither count as input nor make the parse
                // fail.
                String newUserIdStr = newUserIdTv.getText().toString().trim();

                if(Tools.IsNullOrEmpty(newUserIdStr))
                {
                    MainActivity.ShowToast(
                            app.getResources().getString(R.string.toast_no_new_user_id)
                    );
                    return;
                }

                // Stays 0 when parsing throws, so input like "abc", or a number beyond the long
                // range, ends in the invalid-ID toast below instead of an exception.
                long newUserId = 0;

                try {
                    newUserId = Long.parseLong(newUserIdStr);
                }
                catch (Exception e)
                {}

                // Rejects zero and negatives as well as unparsable text: "-5" parses to -5 and is
                // refused here.
                if(newUserId <= 0)
                {
                    MainActivity.ShowToast(
                            app.getResources().getString(R.string.toast_invalid_new_user_id)
                    );
                    return;
                }

                // Switching to the ID that is already logged in is refused before any request is
                // made.
                if(app.SysConfig.LastLoginUserID == newUserId)
                {
                    MainActivity.ShowToast(
                            app.getResources().getString(R.string.toast_same_new_user_id)
                    );
                    return;
                }

                // The first callback handles success and starts reLogin; the second handles
                // failure and only shows a toast.
                changeUserIdRunnable = new ChangeUserIdRunnable(
                        app,
                        deviceId,
                        app.SysConfig.LastLoginUserID,
                        newUserId,
                        new Runnable() {
                            @Override
                            public void run()
                            {
                                // Cleared before reLogin so that a later change can be started
                                // again.
                                changeUserIdRunnable = null;
                                reLogin();
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run()
                            {
                                changeUserIdRunnable = null;

                                // Posted to the UI thread, since the request runs on the worker
                                // thread started below.
                                app.mainActivity.runOnUiThread(
                                        () -> MainActivity.ShowToast(
                                                app.getResources().getString(R.string.toast_change_user_id_fail)
                                        )
                                );
                            }
                        });

                Thread thread = new Thread(changeUserIdRunnable);
                thread.start();

            }
        });

        return view;
    }

    /**
     * Starts a login on its own thread after the ID change. On success HomeFragment is shown
     * through the UI thread; on failure only the busy field is cleared and this screen stays.
     */
    private void reLogin()
    {
        loginRunnable = new LoginRunnable(app,
                new Runnable() {
                    @Override
                    public void run()
                    {
                        loginRunnable = null;

                        // Skips the screen switch if the application or activity is gone by the
                        // time the login finishes.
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
    }

    public void onStart() {
        super.onStart();
    }
}
