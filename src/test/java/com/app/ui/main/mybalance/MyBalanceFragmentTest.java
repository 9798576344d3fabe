/*
 * Tests the balance screen against TestSupport's fresh server: the wallet it shows and keeps in
 * the stored user, the zero state and error toasts, where each tap leads, and the bonus info
 * tooltip. Screens are built with Robolectric and taps are read back through the activity shadow's
 * record of started intents and toasts.
 */
package com.app.ui.main.mybalance;

import static com.app.TestSupport.signIn;
import static com.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.R;
import com.app.TestSupport;
import com.app.appbase.UserPrefs;
import com.app.ui.main.dashboard.profile.myaccount.withdrawlhistory.WithdrawHistoryActivity;
import com.app.ui.main.invite.InviteActivity;
import com.app.ui.main.transactionhistory.TransactionHistoryActivity;
import com.app.ui.main.withdraw.WithdrawActivity;
import com.app.ui.main.withdraw.WithdrawPaytmActivity;
import com.app.ui.main.withdrawoption.WithdrawOptionActivity;
import com.app.ui.main.addcash.AddCashActivity;
import com.app.ui.main.mybalance.fragment.MyBalanceFragment;
import com.medy.retrofitwrapper.WebRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyBalanceFragmentTest extends TestSupport {
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheServersWalletAndKeepsItInTheUser() throws Exception {
        signIn("{\"is_affiliate\":true,\"settings\":{\"paytm_available\":true}}");
        Activity activity = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        // 175.00 is the deposit of 100, plus 50 winning, plus 25 bonus. The 10 affiliate is shown
        // apart and is not included. The wait is on the exact figure, because the view may show
        // something else before the answer arrives.
        waitFor(() -> text(activity, R.id.tv_total_balance).equals("₹175.00"));
        assertEquals("₹100.00", text(activity, R.id.tv_deposit_balance));
        assertEquals("₹50.00", text(activity, R.id.tv_winning_balance));
        assertEquals("₹25.00", text(activity, R.id.tv_bonus_balance));
        assertEquals("₹10.00", text(activity, R.id.tv_affiliate_balance));
        // The referral section shows because the user has is_affiliate true. paytm_available true
        // gives rl_paytm the Paytm button background.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_referral_earning).getVisibility());
        assertEquals(R.drawable.profile_bg_paytm_button,
                shadowOf(activity.findViewById(R.id.rl_paytm).getBackground()).getCreatedFromResId());
        // The wallet from the answer is written back into the stored user. A new UserPrefs reads
        // it here.
        assertEquals("100.00", new UserPrefs(activity).getUserModel().getWallet().getDeposit_walletText());
    }

    @Test
    public void showsZerosWithoutUserAndTheServersMessageOrNetworkError() throws Exception {
        Activity activity = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        // With no user signed in, the balances show ₹0 without decimals and the referral section
        // is hidden.
        waitFor(() -> text(activity, R.id.tv_total_balance).equals("₹0"));
        assertEquals("₹0", text(activity, R.id.tv_affiliate_balance));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_referral_earning).getVisibility());

        MyBalanceFragment fragment = (MyBalanceFragment) ((MyBalanceActivity) activity).getFm()
                .findFragmentById(R.id.fragment_my_balance);
        // These responses are handed to the fragment directly, with no network. An error answer
        // toasts the server's message whether the status is 200 or 401.
        fragment.onWebRequestResponse(new WebRequest(33, 200, "{\"error\":true,\"message\":\"Wallet blocked\"}"));
        assertEquals("Wallet blocked", ShadowToast.getTextOfLatestToast());
        fragment.onWebRequestResponse(new WebRequest(33, 401, "{\"error\":true,\"message\":\"Session expired\"}"));
        assertEquals("Session expired", ShadowToast.getTextOfLatestToast());

        // With the server stopped, a new screen's request fails with the network_error toast. The
        // first activity is used only to read that string.
        server.stop();
        Robolectric.buildActivity(MyBalanceActivity.class).setup();
        String networkError = activity.getString(R.string.network_error);
        waitFor(() -> networkError.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Gives null when the tap started no activity.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Boolean data, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // A null DATA stands both for no extras at all and for extras without DATA.
        assertEquals(data, intent.getExtras() == null ? null : intent.getExtras().get("DATA"));
    }

    @Test
    public void eachTapOpensItsScreen() {
        signIn("{\"is_affiliate\":true,\"settings\":{\"paytm_available\":false}}");
        Activity activity = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        assertOpens(AddCashActivity.class, null, click(activity, R.id.rl_add_cash));
        assertOpens(TransactionHistoryActivity.class, null, click(activity, R.id.rl_transaction_history));
        // Both taps open the same withdraw history screen. DATA false marks the normal one and
        // true the affiliate one.
        assertOpens(WithdrawHistoryActivity.class, false, click(activity, R.id.rl_withdrawl_amount));
        assertOpens(WithdrawHistoryActivity.class, true, click(activity, R.id.rl_withdrawl_amount_affiliate));
        assertOpens(InviteActivity.class, null, click(activity, R.id.ll_refer));
        assertOpens(WithdrawActivity.class, null, click(activity, R.id.rl_bank));
        assertOpens(WithdrawActivity.class, true, click(activity, R.id.tv_withdrawl_affiliate));
        assertOpens(WithdrawOptionActivity.class, null, click(activity, R.id.rl_withdraw));

        // With paytm_available false, the tap starts nothing and shows a toast. Signing in again
        // with it true changes the result on the same open screen, so the flag is read at tap
        // time.
        assertNull(click(activity, R.id.rl_paytm));
        assertEquals("Currently paytm withdraw not available", ShadowToast.getTextOfLatestToast());
        signIn("{\"settings\":{\"paytm_available\":true}}");
        assertOpens(WithdrawPaytmActivity.class, null, click(activity, R.id.rl_paytm));
    }

    @Test
    public void infoIconShowsItsTooltip() {
        Activity activity = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        activity.findViewById(R.id.iv_info_bonus).performClick();
        // The tooltip appears only after posted main-looper work runs.
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(hasText(popup.getContentView(), "Money that you can use to join any public contests"));
    }

    /**
     * Depth-first search on exact full text. A TextView, including subclasses, is only compared
     * and not searched further, and hidden views are searched too.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
