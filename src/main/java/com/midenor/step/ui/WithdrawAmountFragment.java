/*
 * Lets the user pick one of twelve fixed withdrawal amounts (1 to 10, 15 and 20) and submits it
 * through WithdrawToAliRunnalbe on a background thread. ProcAmountChoose stores the chosen value
 * in withdrawMoney and marks its button green and every other button gray; the withdraw button
 * hands that value to a new request. The field withdrawRunnalbe serves as an in-flight flag: it is
 * set when a request starts and cleared by the success or the failure callback, and taps are
 * ignored while it is non-null. Success switches to WithdrawSuccessFragment; failure either opens
 * SetAliPayFragment for withdrawal-account errors or shows the error as a toast.
 */
package com.midenor.step.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.midenor.step.MainActivity;
import com.midenor.step.R;
import com.midenor.step.StepApplication;
import com.midenor.step.biz.WithdrawToAliRunnalbe;
import com.midenor.step.tools.Tools;

public class WithdrawAmountFragment extends Fragment implements INamedFragment, IGoBackFragment {

    public static String Name = "WithdrawAmountFragment";
    private TextView withdrawMoneyTipTextView = null;
    /**
     * One selectable amount button per value; the suffix is the number ProcAmountChoose stores for
     * that button.
     */
    private View btnMoneyValue1=null;
    private View btnMoneyValue2=null;
    private View btnMoneyValue3=null;
    private View btnMoneyValue4=null;
    private View btnMoneyValue5=null;
    private View btnMoneyValue6=null;
    private View btnMoneyValue7=null;
    private View btnMoneyValue8=null;
    private View btnMoneyValue9=null;
    private View btnMoneyValue10=null;
    private View btnMoneyValue15=null;
    private View btnMoneyValue20=null;
    private TextView withdrawBtn = null;
    private StepApplication app = null;
    /**
     * Starts at 1 to match the ProcAmountChoose(1) call in onCreateView; it is only assigned
     * inside ProcAmountChoose's switch, so it only ever holds one of the twelve button values.
     */
    private int withdrawMoney = 1;
    private ProgressDialog mLoadingDialog;
    /**
     * Set when a withdrawal starts and cleared by its success or failure callback; the withdraw
     * button does nothing while it is non-null.
     */
    public WithdrawToAliRunnalbe withdrawRunnalbe = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.app = MainActivity.app;
        View view = inflater.inflate(R.layout.fragment_withdraw_amount, container, false);
        // Makes the root clickable so taps on blank areas stay within this screen.
        view.setOnClickListener(null);
        this.withdrawMoneyTipTextView = view.findViewById(R.id.withdraw_money_tip);
        this.btnMoneyValue1 = view.findViewById(R.id.money_value_1);
        this.btnMoneyValue2 = view.findViewById(R.id.money_value_2);
        this.btnMoneyValue3 = view.findViewById(R.id.money_value_3);
        this.btnMoneyValue4 = view.findViewById(R.id.money_value_4);
        this.btnMoneyValue5 = view.findViewById(R.id.money_value_5);
        this.btnMoneyValue6 = view.findViewById(R.id.money_value_6);
        this.btnMoneyValue7 = view.findViewById(R.id.money_value_7);
        this.btnMoneyValue8 = view.findViewById(R.id.money_value_8);
        this.btnMoneyValue9 = view.findViewById(R.id.money_value_9);
        this.btnMoneyValue10 = view.findViewById(R.id.money_value_10);
        this.btnMoneyValue15 = view.findViewById(R.id.money_value_15);
        this.btnMoneyValue20 = view.findViewById(R.id.money_value_20);
        this.withdrawBtn = view.findViewById(R.id.btn_withdraw_alipay);
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        // Each amount button passes its own value; ProcAmountChoose clears all highlights before
        // marking the one tapped.
        btnMoneyValue1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProcAmountChoose(1);
            }
        });
        btnMoneyValue2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProcAmountChoose(2);
            }
        });
        btnMoneyValue3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProcAmountChoose(3);
            }
        });
        btnMoneyValue4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProcAmountChoose(4);
            }
        });
        btnMoneyValue5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProcAmountChoose(5);
            }
        });
        btnMoneyValue6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProcAmountChoose(6);
            }
        });
        btnMoneyValue7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProcAmountChoose(7);
            }
        });
        btnMoneyValue8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProcAmountChoose(8);
            }
        });
        btnMoneyValue9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProcAmountChoose(9);
            }
        });
        btnMoneyValue10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProcAmountChoose(10);
            }
        });
        btnMoneyValue15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProcAmountChoose(15);
            }
        });
        btnMoneyValue20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProcAmountChoose(20);
            }
        });
        this.withdrawBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against double submission: a second tap while a request is pending
                // returns without starting another thread.
                if(WithdrawAmountFragment.this.withdrawRunnalbe != null)return;
                // withdrawMoney is read as the constructor argument at the moment of the tap, so
                // changing the selection afterwards does not alter the request already started.
                WithdrawAmountFragment.this.withdrawRunnalbe = new WithdrawToAliRunnalbe(app,new Runnable() {
                    @Override
                    public void run() {
                        // Only the screen switch is posted to the UI thread; the flag below is
                        // cleared right after posting, without waiting for the switch to happen.
                        WithdrawAmountFragment.this.app.mainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MainActivity.SetOuterFragment(new WithdrawSuccessFragment(), 0, 0);
                            }
                        });
                        // Clearing the flag lets a later tap start a new request if this fragment
                        // is still shown.
                        WithdrawAmountFragment.this.withdrawRunnalbe = null;

                    }
                }, new Runnable() {
                    // Failure handler: the error text comes from the static
                    // WithdrawToAliRunnalbe.errMsg rather than from a parameter.
                    @Override
                    public void run() {
                        // When app.mainActivity is null nothing is shown, but the flag below is
                        // still cleared so a retry stays possible.
                        if(WithdrawAmountFragment.this.app.mainActivity != null) {
                            WithdrawAmountFragment.this.app.mainActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The two messages saying the withdrawal account is not set
                                    // ("未设置提款账户") or is incomplete ("提款账户不完整") send the user to
                                    // SetAliPayFragment instead of showing a toast.
                                    if("未设置提款账户".equals(WithdrawToAliRunnalbe.errMsg)
                                            ||"提款账户不完整".equals(WithdrawToAliRunnalbe.errMsg)
                                    ){
                                        MainActivity.SetOuterFragment(new SetAliPayFragment(),0, 0);
                                    }else{
                                        // When Tools.IsNullOrEmpty is true for the message, the
                                        // generic "申请提款失败" (withdrawal request failed) is shown,
                                        // and it is also written back into the static field.
                                        if(Tools.IsNullOrEmpty(WithdrawToAliRunnalbe.errMsg)){
                                            WithdrawToAliRunnalbe.errMsg = "申请提款失败";
                                        }
                                        MainActivity.ShowToast(WithdrawToAliRunnalbe.errMsg);
                                    }
                                }
                            });
                        }
                        // Cleared right after posting, so the flag can already be null before the
                        // toast or screen change actually runs.
                        WithdrawAmountFragment.this.withdrawRunnalbe = null;
                    }
                },WithdrawAmountFragment.this.withdrawMoney);
                // The request runs off the UI thread; the callbacks reach the UI only through
                // runOnUiThread.
                new Thread(WithdrawAmountFragment.this.withdrawRunnalbe).start();
            }
        });
        // Marks the 1 button as selected so the highlight matches the initial withdrawMoney.
        ProcAmountChoose(1);
        // Shows the daily-limit tip from app.moneyInfo as it is already loaded.
        UpdateUI();
        return view;
    }

    @Override
    public String GetFragmentName() {
        return WithdrawAmountFragment.Name;
    }
    @Override
    public boolean goBack() {
        MainActivity.SetOuterFragment(new WithdrawFragment(),0, 0);
        return true;
    }

    /**
     * Shows the day's withdrawal limit ("今日提款额度…元") after Tools.TransMoneyFromFenToYuan
     * conversion; when DayMaxWithdraw is zero or negative the tip is set to an empty string, which
     * clears any earlier text.
     */
    public void UpdateUI() {
        String tipText = "";
        if(app.moneyInfo.DayMaxWithdraw >0){
            tipText = "今日提款额度"+ Tools.TransMoneyFromFenToYuan(app.moneyInfo.DayMaxWithdraw) +"元";
        }
       this.withdrawMoneyTipTextView.setText(tipText);
    }
    /**
     * Applies a selection in two passes: first every button goes gray, then the switch turns the
     * matching one green and stores the value. For ProcAmountChoose(15), all twelve turn gray,
     * btnMoneyValue15 turns green and withdrawMoney becomes 15. A value with no case, such as 11,
     * leaves all buttons gray and withdrawMoney unchanged.
     */
    private void ProcAmountChoose(int value){
        btnMoneyValue1.setBackgroundResource(R.drawable.border_round_corner_gray_hollow);
        btnMoneyValue2.setBackgroundResource(R.drawable.border_round_corner_gray_hollow);
        btnMoneyValue3.setBackgroundResource(R.drawable.border_round_corner_gray_hollow);
        btnMoneyValue4.setBackgroundResource(R.drawable.border_round_corner_gray_hollow);
        btnMoneyValue5.setBackgroundResource(R.drawable.border_round_corner_gray_hollow);
        btnMoneyValue6.setBackgroundResource(R.drawable.border_round_corner_gray_hollow);
        btnMoneyValue7.setBackgroundResource(R.drawable.border_round_corner_gray_hollow);
        btnMoneyValue8.setBackgroundResource(R.drawable.border_round_corner_gray_hollow);
        btnMoneyValue9.setBackgroundResource(R.drawable.border_round_corner_gray_hollow);
        btnMoneyValue10.setBackgroundResource(R.drawable.border_round_corner_gray_hollow);
        btnMoneyValue15.setBackgroundResource(R.drawable.border_round_corner_gray_hollow);
        btnMoneyValue20.setBackgroundResource(R.drawable.border_round_corner_gray_hollow);
        // The reset above must come first; otherwise the previously chosen button would stay green
        // alongside the new one.
        switch (value){
            case 1:
                btnMoneyValue1.setBackgroundResource(R.drawable.border_round_corner_green_hollow);
                this.withdrawMoney = 1;
                break;
            case 2:
                btnMoneyValue2.setBackgroundResource(R.drawable.border_round_corner_green_hollow);
                this.withdrawMoney = 2;
                break;
            case 3:
                btnMoneyValue3.setBackgroundResource(R.drawable.border_round_corner_green_hollow);
                this.withdrawMoney = 3;
                break;
            case 4:
                btnMoneyValue4.setBackgroundResource(R.drawable.border_round_corner_green_hollow);
                this.withdrawMoney = 4;
                break;
            case 5:
                btnMoneyValue5.setBackgroundResource(R.drawable.border_round_corner_green_hollow);
                this.withdrawMoney = 5;
                break;
            case 6:
                btnMoneyValue6.setBackgroundResource(R.drawable.border_round_corner_green_hollow);
                this.withdrawMoney = 6;
                break;
            case 7:
                btnMoneyValue7.setBackgroundResource(R.drawable.border_round_corner_green_hollow);
                this.withdrawMoney = 7;
                break;
            case 8:
                btnMoneyValue8.setBackgroundResource(R.drawable.border_round_corner_green_hollow);
                this.withdrawMoney = 8;
                break;
            case 9:
                btnMoneyValue9.setBackgroundResource(R.drawable.border_round_corner_green_hollow);
                this.withdrawMoney = 9;
                break;
            case 10:
                btnMoneyValue10.setBackgroundResource(R.drawable.border_round_corner_green_hollow);
                this.withdrawMoney = 10;
                break;
            case 15:
                btnMoneyValue15.setBackgroundResource(R.drawable.border_round_corner_green_hollow);
                this.withdrawMoney = 15;
                break;
            case 20:
                btnMoneyValue20.setBackgroundResource(R.drawable.border_round_corner_green_hollow);
                this.withdrawMoney = 20;
                break;
        }
    }
}
