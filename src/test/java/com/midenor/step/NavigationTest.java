/*
 * Puts each screen in place directly, presses back and checks which screen follows. Only home and
 * login send the task to the background instead of changing screen.
 */
package com.midenor.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import com.midenor.step.ui.ChangeUserIdFragment;
import com.midenor.step.ui.HomeFragment;
import com.midenor.step.ui.LoginFragment;
import com.midenor.step.ui.PullMyActivityFragment;
import com.midenor.step.ui.SetAliPayFragment;
import com.midenor.step.ui.UpdateFragment;
import com.midenor.step.ui.UserFragment;
import com.midenor.step.ui.WithdrawAmountFragment;
import com.midenor.step.ui.WithdrawFragment;
import com.midenor.step.ui.WithdrawSuccessFragment;

import org.junit.Test;

/** The back key runs each screen's goBack; home and login move the task to the back. */
public class NavigationTest extends AppTestBase {
    /**
     * Skips the normal path to a screen by setting it as the outer fragment, then dispatches back
     * as the system key would. Idling after each step lets the fragment changes run.
     */
    private void assertBackLeadsTo(Fragment screen, String expected) {
        MainActivity.SetOuterFragment(screen, 0, 0);
        idle();
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(expected, MainActivity.currentFragment.GetFragmentName());
    }

    @Test
    public void backGoesToEachScreensParent() throws Exception {
        // A saved login makes the activity start on home.
        loggedIn();
        MainActivity activity = startApp();

        assertBackLeadsTo(new UserFragment(), HomeFragment.Name);
        assertBackLeadsTo(new ChangeUserIdFragment(), UserFragment.Name);
        assertBackLeadsTo(new PullMyActivityFragment(), UserFragment.Name);
        assertBackLeadsTo(new UpdateFragment(), UserFragment.Name);
        assertBackLeadsTo(new WithdrawFragment(), HomeFragment.Name);
        assertBackLeadsTo(new WithdrawAmountFragment(), WithdrawFragment.Name);
        assertBackLeadsTo(new SetAliPayFragment(), WithdrawAmountFragment.Name);
        assertBackLeadsTo(new WithdrawSuccessFragment(), HomeFragment.Name);
        // This is checked before home, so it shows that none of the other screens moved the task
        // back.
        assertFalse(shadowOf(activity).isTaskMovedToBack());

        // Back on home keeps home in place and moves the task to the back instead.
        assertBackLeadsTo(new HomeFragment(), HomeFragment.Name);
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void backOnLoginMovesTaskToBack() {
        MainActivity activity = startApp();

        // Without a saved login the app starts on login, where back also moves the task to the
        // back.
        activity.getOnBackPressedDispatcher().onBackPressed();

        assertEquals(LoginFragment.Name, MainActivity.currentFragment.GetFragmentName());
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }
}
