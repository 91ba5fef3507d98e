/*
 * Tests the login screen's refresh button against the stub server. A successful login saves the
 * user ID, while a stopped server or a missing network leaves the screen as it was.
 */
package com.midenor.step;

import static org.junit.Assert.assertEquals;

import com.midenor.step.config.ConstValue;
import com.midenor.step.config.SysConfiguration;
import com.midenor.step.ui.HomeFragment;
import com.midenor.step.ui.LoginFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The login screen's refresh button logs the device in. */
public class LoginTest extends AppTestBase {
    @Test
    public void refreshLogsInAndSavesUserId() throws Exception {
        startApp();

        click(R.id.btn_refresh);

        waitForScreen(HomeFragment.Name);
        // The stub server gives 10001 as the first user ID, and the same ID must also be in the
        // saved config file.
        assertEquals(10001, app.SysConfig.LastLoginUserID);
        assertEquals(10001, SysConfiguration.Build(app.privateDataAccess, ConstValue.DefaultSysconfigFileName).LastLoginUserID);
    }

    @Test
    public void unreachableServerLeavesLoginAsItWas() throws Exception {
        startApp();
        // The server is stopped after start, so the network check passes and the call itself
        // fails.
        server.stop();

        clickAndWaitForCall(R.id.btn_refresh);

        assertEquals(LoginFragment.Name, MainActivity.currentFragment.GetFragmentName());
        assertEquals(0, app.SysConfig.LastLoginUserID);
        // Nothing was saved, so reading the config returns null.
        assertEquals(null, SysConfiguration.Build(app.privateDataAccess, ConstValue.DefaultSysconfigFileName));
    }

    @Test
    public void noNetworkShowsToast() throws Exception {
        startApp();
        // Without the internet capability the app shows the no-network toast instead of calling
        // the server.
        setNetwork(false);

        click(R.id.btn_refresh);

        waitFor(() -> app.getString(R.string.toast_no_net_service).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginFragment.Name, MainActivity.currentFragment.GetFragmentName());
    }
}
