/*
 * Checks that each generated view binding can inflate its layout. A binding throws while binding
 * if its layout lacks a view it expects, so this one test covers all of the layouts.
 */
package com.midenor.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;

import com.midenor.step.databinding.ActivityStartBinding;
import com.midenor.step.databinding.FragmentChangeUserBinding;
import com.midenor.step.databinding.FragmentHomeBinding;
import com.midenor.step.databinding.FragmentLoginBinding;
import com.midenor.step.databinding.FragmentMyActivityBinding;
import com.midenor.step.databinding.FragmentSetAlipayBinding;
import com.midenor.step.databinding.FragmentUpdateBinding;
import com.midenor.step.databinding.FragmentUserBinding;
import com.midenor.step.databinding.FragmentWithdrawAmountBinding;
import com.midenor.step.databinding.FragmentWithdrawBinding;
import com.midenor.step.databinding.FragmentWithdrawSuccessBinding;
import com.midenor.step.databinding.NotificationBinding;

import org.junit.Test;

/** Every view binding inflates its layout and finds all of its views. */
public class BindingTest extends AppTestBase {
    @Test
    public void everyBindingInflatesItsLayout() {
        // The inflater comes from the started activity, so the layouts resolve against its theme
        // and resources.
        LayoutInflater inflater = LayoutInflater.from(startApp());

        // Also checks that the start layout's container carries the outer_container id.
        assertEquals(R.id.outer_container, ActivityStartBinding.inflate(inflater).outerContainer.getId());
        FragmentHomeBinding home = FragmentHomeBinding.inflate(inflater);
        // On the home layout the root view is itself the outer panel, so the binding returns the
        // same object for both.
        assertSame(home.getRoot(), home.outerPanel);
        // Layouts whose views are not checked are still inflated, so a missing or renamed view
        // makes this call throw.
        FragmentLoginBinding.inflate(inflater);
        FragmentChangeUserBinding.inflate(inflater);
        FragmentMyActivityBinding.inflate(inflater);
        FragmentSetAlipayBinding.inflate(inflater);
        FragmentUpdateBinding.inflate(inflater);
        FragmentUserBinding.inflate(inflater);
        FragmentWithdrawBinding.inflate(inflater);
        FragmentWithdrawAmountBinding.inflate(inflater);
        FragmentWithdrawSuccessBinding.inflate(inflater);
        NotificationBinding.inflate(inflater);
    }
}
