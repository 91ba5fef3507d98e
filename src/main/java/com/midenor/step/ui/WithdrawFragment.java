/*
 * Shows the pocket-money summary from app.moneyInfo (available balance, total in, total earned and
 * total withdrawn) and leads on to WithdrawAmountFragment or back to HomeFragment. It renders the
 * values already held at once, then runs UpdatePocketMoneyInfoRunnable on a new thread. That
 * thread's callback re-renders on the UI thread, so the figures change in place when the refresh
 * completes.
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
import com.midenor.step.biz.UpdatePocketMoneyInfoRunnable;
import com.midenor.step.tools.Tools;

public class WithdrawFragment extends Fragment implements INamedFragment, IGoBackFragment {

    public static String Name = "WithdrawFragment";
    private TextView availableMoneyTextView = null;
    private TextView allInMoneyTextView = null;
    private TextView allEarnedMoneyTextView = null;
    private TextView withdrawedMoneyTextView = null;
    private TextView withdrawBtn = null;
    private StepApplication app = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.app = MainActivity.app;
        View view = inflater.inflate(R.layout.fragment_withdraw, container, false);
        // Makes the root clickable so taps on empty space are not passed to views beneath.
        view.setOnClickListener(null);
        this.availableMoneyTextView = view.findViewById(R.id.available_money_text);
        this.allInMoneyTextView = view.findViewById(R.id.allin_money_text);
        this.allEarnedMoneyTextView = view.findViewById(R.id.all_earn_money_text);
        this.withdrawedMoneyTextView = view.findViewById(R.id.withdrawed_money);
        this.withdrawBtn = view.findViewById(R.id.btn_withdraw);
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        this.withdrawBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The amount is chosen on the next screen; this button only navigates.
                MainActivity.SetOuterFragment(new WithdrawAmountFragment(),0, 0);
            }
        });
        // Renders whatever app.moneyInfo already holds, so the screen shows figures while the
        // refresh runs.
        UpdateUI();
        // The callback only posts UpdateUI, which reads app.moneyInfo again and so shows whatever
        // the refresh left there.
        new Thread(new UpdatePocketMoneyInfoRunnable(app, new Runnable() {
            @Override
            public void run() {
                app.mainActivity.runOnUiThread(() -> UpdateUI());
            }
        })).start();
        return view;
    }
    @Override
    public String GetFragmentName() {
        return WithdrawFragment.Name;
    }
    @Override
    public boolean goBack() {
        MainActivity.SetOuterFragment(new HomeFragment(),0, 0);
        return true;
    }

    /**
     * Each of the four amounts goes through Tools.TransMoneyFromFenToYuan before display; the
     * views bound in onCreateView must exist first.
     */
    public void UpdateUI() {
        this.availableMoneyTextView.setText(Tools.TransMoneyFromFenToYuan(app.moneyInfo.AvailableMoney));
        this.allInMoneyTextView.setText(Tools.TransMoneyFromFenToYuan(app.moneyInfo.TotalIn));
        this.allEarnedMoneyTextView.setText(Tools.TransMoneyFromFenToYuan(app.moneyInfo.TotalEarned));
        this.withdrawedMoneyTextView.setText(Tools.TransMoneyFromFenToYuan(app.moneyInfo.TotalOut));
    }
}
