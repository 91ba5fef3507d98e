/*
 * Tests the wallet screen, withdrawing a chosen amount and the payout account screen. The test
 * sets server state itself through the HTTP helpers (earn, setAccount, get), then checks what the
 * app shows and reads the withdrawn total back from the server. Refusals lead either to the
 * account screen or to a toast with the server's message, and then the amount screen stays.
 */
package com.midenor.step;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.midenor.step.config.SysConfiguration;
import com.midenor.step.crypter.ParamCrypter;
import com.midenor.step.ui.SetAliPayFragment;
import com.midenor.step.ui.WithdrawAmountFragment;
import com.midenor.step.ui.WithdrawSuccessFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/** The wallet, withdrawing an amount and setting the payout account. */
public class WalletTest extends AppTestBase {
    /**
     * Set by openAmounts or by the test itself, and read later by withdrawn() to query the same
     * user.
     */
    private long uid;

    /** Logs in with 2.50 yuan earned and opens the amount screen through home and the wallet. */
    private void openAmounts(String name, String account) throws Exception {
        uid = loggedIn();
        earn(uid, 25000);
        // A null name skips the account setup, so the first withdrawal is refused for having no
        // payout account.
        if (name != null) setAccount(uid, name, account);
        startApp();
        click(R.id.money_text);
        // The wallet figures arrive from the server, so the test waits for the 2.50 available
        // before opening the amounts.
        waitFor(() -> text(R.id.available_money_text).equals("2.50"));
        click(R.id.btn_withdraw);
    }

    private void withdraw(int moneyValueId) throws Exception {
        click(moneyValueId);
        clickAndWaitForCall(R.id.btn_withdraw_alipay);
    }

    /**
     * The server takes uid and amount crypted, and the crypted text is URL-encoded so that it
     * survives the query string.
     */
    private static String crypted(String value) {
        return URLEncoder.encode(ParamCrypter.crypt(value));
    }

    private long withdrawn() throws Exception {
        // Asks the server for this user's money figures, and "to" is the withdrawn total in fen,
        // for example 200 after a 2-yuan withdrawal.
        String money = get(SysConfiguration.MoneyInfoUrl + "?op=get_user_momey_info_profile_3&uid="
                + crypted(String.valueOf(uid)));
        return new JSONObject(money).getLong("to");
    }

    @Test
    public void walletShowsTheServersFigures() throws Exception {
        uid = loggedIn();
        earn(uid, 25000);
        setAccount(uid, "ZhangSan", "13800000000");
        get(SysConfiguration.AliTransUrl + "?op=trans_step&uid=" + crypted(String.valueOf(uid))
                + "&transm=" + crypted("1") + "&subtype=" + crypted("10001") + "&ss=" + crypted("1"));
        startApp();

        click(R.id.money_text);

        // The 1-yuan transfer made straight on the server before start gives withdrawn 1.00,
        // available 2.50 - 1.00 = 1.50, and both the total in and the total earned stay 2.50.
        waitFor(() -> text(R.id.withdrawed_money).equals("1.00"));
        assertEquals("1.50", text(R.id.available_money_text));
        assertEquals("2.50", text(R.id.allin_money_text));
        assertEquals("2.50", text(R.id.all_earn_money_text));
    }

    @Test
    public void chosenAmountIsWithdrawn() throws Exception {
        // An email address is accepted as the payout account as well as a phone number.
        openAmounts("ZhangSan", "zhang@example.com");
        // Today's limit is the smaller of the 250 fen available and the daily withdrawal cap, so
        // 2.50.
        assertEquals("今日提款额度2.50元", text(R.id.withdraw_money_tip));

        withdraw(R.id.money_value_2);

        waitForScreen(WithdrawSuccessFragment.Name);
        // money_value_2 withdrew 200 fen, that is 2 yuan.
        assertEquals(200, withdrawn());
    }

    @Test
    public void refusalsLeadToAccountSetupOrTheirMessage() throws Exception {
        openAmounts(null, null);
        withdraw(R.id.money_value_1);
        waitForScreen(SetAliPayFragment.Name);

        // "12345" is neither an 11-digit number starting with 1 nor an email, so the account
        // counts as incomplete and the app goes back to account setup.
        setAccount(uid, "ZhangSan", "12345");
        click(R.id.btn_back);
        withdraw(R.id.money_value_1);
        waitForScreen(SetAliPayFragment.Name);

        setAccount(uid, "ZhangSan", "13800000000");
        click(R.id.btn_back);
        // money_value_3 is more than the 2.50 available. The server refuses with the
        // insufficient-balance message, the app shows it as a toast and stays on the amounts, and
        // nothing is withdrawn.
        withdraw(R.id.money_value_3);
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(WithdrawAmountFragment.Name, MainActivity.currentFragment.GetFragmentName());
        assertEquals(0, withdrawn());
    }

    @Test
    public void setAccountChecksInputThenSavesAndWithdrawalGoesThrough() throws Exception {
        openAmounts(null, null);
        withdraw(R.id.money_value_1);
        waitForScreen(SetAliPayFragment.Name);

        // With both fields empty, the name is checked first, and each check answers with a toast
        // at once, before any request.
        click(R.id.button_confirm);
        assertEquals(app.getString(R.string.toast_no_ali_realname), ShadowToast.getTextOfLatestToast());
        ((EditText) view(R.id.ali_realname)).setText("李雷");
        click(R.id.button_confirm);
        assertEquals(app.getString(R.string.toast_no_ali_account), ShadowToast.getTextOfLatestToast());
        ((EditText) view(R.id.ali_account)).setText("13800138000");
        // With both fields set, the account is saved and the app returns to the amounts, where the
        // same withdrawal now goes through.
        click(R.id.button_confirm);

        waitForScreen(WithdrawAmountFragment.Name);
        withdraw(R.id.money_value_2);
        waitForScreen(WithdrawSuccessFragment.Name);
        click(R.id.btn_back);
        click(R.id.money_text);
        // Back in the wallet, the 2-yuan withdrawal shows as 2.00 withdrawn.
        waitFor(() -> text(R.id.withdrawed_money).equals("2.00"));
    }

    @Test
    public void walletWithoutNetworkSaysSo() throws Exception {
        loggedIn();
        startApp();
        // The network goes off only after the app has started, so only the wallet's request meets
        // no network and the no-service toast appears.
        setNetwork(false);

        click(R.id.money_text);

        waitFor(() -> app.getString(R.string.toast_no_net_service).equals(ShadowToast.getTextOfLatestToast()));
    }
}
