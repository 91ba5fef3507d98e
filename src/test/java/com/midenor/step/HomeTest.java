/*
 * Drives the home screen for a logged-in user. It checks today's earnings, the mode, clock and
 * start button texts, the mute toggle's saved state and the moves to the withdraw and user
 * screens. It also checks that a time tick rebuilds home but that a refresh leaves other screens
 * as they are.
 */
package com.midenor.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.midenor.step.config.ConstValue;
import com.midenor.step.config.SysConfiguration;
import com.midenor.step.ui.HomeFragment;
import com.midenor.step.ui.INamedFragment;
import com.midenor.step.ui.UserFragment;
import com.midenor.step.ui.WithdrawFragment;

import org.junit.Test;

/** The home screen; the minute tick and the refresh broadcast rebuild it. */
public class HomeTest extends AppTestBase {
    @Test
    public void homeShowsTodayAndSavesMute() throws Exception {
        // By the test's expectation, 500 pushed steps earn 5 fen on the stub server, which is
        // shown as 0.05.
        earn(loggedIn(), 500);

        startApp();

        // The amount comes from a server call, so the test waits for it instead of checking at
        // once.
        waitFor(() -> text(R.id.money_text).equals("0.05"));
        assertEquals(app.getString(R.string.mode_on_text), text(R.id.mode_text));
        assertTrue(text(R.id.time_text).matches("\\d\\d:\\d\\d"));
        assertEquals(app.getString(R.string.start_btn_text), text(R.id.btn_start));

        // Each tap flips mute and writes the config; reading it back from storage proves the save,
        // not just the field.
        click(R.id.image_voice);
        assertTrue(SysConfiguration.Build(app.privateDataAccess, ConstValue.DefaultSysconfigFileName).IsMuteMode);
        click(R.id.image_voice);
        assertTrue(!SysConfiguration.Build(app.privateDataAccess, ConstValue.DefaultSysconfigFileName).IsMuteMode);

        click(R.id.money_text);
        assertEquals(WithdrawFragment.Name, MainActivity.currentFragment.GetFragmentName());
        click(R.id.btn_back);
        click(R.id.image_user);
        assertEquals(UserFragment.Name, MainActivity.currentFragment.GetFragmentName());
    }

    @Test
    public void minuteTickRebuildsHomeOnly() throws Exception {
        loggedIn();
        startApp();
        INamedFragment home = MainActivity.currentFragment;

        // The tick broadcast leads to a refresh that puts a new home fragment instance in place of
        // the old one.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();

        assertEquals(HomeFragment.Name, MainActivity.currentFragment.GetFragmentName());
        assertNotSame(home, MainActivity.currentFragment);

        click(R.id.image_user);
        INamedFragment user = MainActivity.currentFragment;
        // On the user screen a refresh keeps the same fragment instance.
        app.RefreshUI();
        idle();
        assertSame(user, MainActivity.currentFragment);
    }
}
