/*
 * Confirmation screen shown after a withdrawal succeeds. It has only a back button, and both that
 * button and goBack lead to HomeFragment rather than to the amount or summary screens.
 */
package com.midenor.step.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.midenor.step.MainActivity;
import com.midenor.step.R;
import com.midenor.step.StepApplication;

public class WithdrawSuccessFragment extends Fragment implements INamedFragment, IGoBackFragment {

    public static String Name = "WithdrawSuccessFragment";
    private StepApplication app = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.app = MainActivity.app;
        View view = inflater.inflate(R.layout.fragment_withdraw_success, container, false);
        // Makes the root clickable so taps on empty space are not passed to views beneath.
        view.setOnClickListener(null);
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        return view;
    }
    @Override
    public String GetFragmentName() {
        return WithdrawSuccessFragment.Name;
    }
    @Override
    public boolean goBack() {
        // Goes to HomeFragment, not WithdrawAmountFragment, so the back action cannot return to
        // the amount screen and resubmit from there.
        MainActivity.SetOuterFragment(new HomeFragment(),0, 0);
        return true;
    }
}
