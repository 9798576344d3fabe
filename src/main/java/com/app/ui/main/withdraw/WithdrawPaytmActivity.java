/*
 * Reached through goToWithdrawActivityPaytm; it sets the toolbar layout and inherits everything
 * else from AppBaseActivity.
 */
package com.app.ui.main.withdraw;

import com.R;
import com.app.appbase.AppBaseActivity;

/** Withdraw to Paytm. This screen lies outside this part of the app: it shows its bar and title only. */
public class WithdrawPaytmActivity extends AppBaseActivity {

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_toolbar;
    }
}
