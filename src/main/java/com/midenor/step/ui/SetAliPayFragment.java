/*
 * Form for an account holder's real name and an account entry, submitted for the logged-in user.
 * Confirm checks that both fields are non-empty, then runs an InitAlipayRunnable on a new thread
 * with the device ID, the last login user ID and the two values. Success returns to
 * WithdrawAmountFragment on the UI thread; failure only clears the pending field and leaves the
 * form as it is. The initAlipayRunnable field blocks a second submit while one is running.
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
import com.midenor.step.biz.InitAlipayRunnable;
import com.midenor.step.tools.DeviceIdUtil;
import com.midenor.step.tools.Tools;

public class SetAliPayFragment extends Fragment implements INamedFragment, IGoBackFragment {
    public static String Name = "SetAliPayFragment";

    public String GetFragmentName()
    {
        return Name;
    }

    /**
     * Both back and a successful submit lead to WithdrawAmountFragment.
     */
    public boolean goBack() {
        MainActivity.SetOuterFragment(new WithdrawAmountFragment(), 0, 0);
        return true;
    }

    private EditText nameTv = null;
    private EditText cellphoneTv = null;
    private TextView confirmBtn = null;

    private StepApplication app = null;
    private InitAlipayRunnable initAlipayRunnable = null;

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        app = MainActivity.app;

        View view = inflater.inflate(R.layout.fragment_set_alipay, container, false);
        view.setOnClickListener(null);

        nameTv = view.findViewById(R.id.ali_realname);
        cellphoneTv = view.findViewById(R.id.ali_account);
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
                // A non-null field means a submit is still running; both callbacks reset it.
                if(initAlipayRunnable!=null)
                    return;

                String deviceId = DeviceIdUtil.getDeviceId(app);

                // Both values are trimmed, so an entry of only spaces counts as empty.
                String nameStr = nameTv.getText().toString().trim();
                String cellphoneStr = cellphoneTv.getText().toString().trim();

                // The name is checked first, so with both fields empty only the name toast shows.
                if(Tools.IsNullOrEmpty(nameStr))
                {
                    MainActivity.ShowToast(
                            app.getResources().getString(R.string.toast_no_ali_realname)
                    );
                    return;
                }

                if(Tools.IsNullOrEmpty(cellphoneStr))
                {
                    MainActivity.ShowToast(
                            app.getResources().getString(R.string.toast_no_ali_account)
                    );
                    return;
                }

                initAlipayRunnable = new InitAlipayRunnable(
                        app,
                        deviceId,
                        app.SysConfig.LastLoginUserID,
                        nameStr,
                        cellphoneStr,
                        new Runnable() {
                            @Override
                            public void run()
                            {
                                initAlipayRunnable = null;

                                if (app == null || app.mainActivity == null)
                                    return;

                                // goBack is posted to the UI thread because it replaces the
                                // fragment.
                                app.mainActivity.runOnUiThread(
                                        () -> SetAliPayFragment.this.goBack()
                                );
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run()
                            {
                                // No toast on failure; the form keeps its values and confirm can
                                // be tapped again.
                                initAlipayRunnable = null;
                            }
                        });

                Thread thread = new Thread(initAlipayRunnable);
                thread.start();
            }
        });

        return view;
    }

    public void onStart() {
        super.onStart();
    }
}
