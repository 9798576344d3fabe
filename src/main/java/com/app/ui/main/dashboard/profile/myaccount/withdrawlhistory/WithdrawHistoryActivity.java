/*
 * Uses the shared toolbar layout and takes progress dialogs, toasts and request error handling
 * unchanged from AppBaseActivity.
 */
package com.app.ui.main.dashboard.profile.myaccount.withdrawlhistory;

import com.R;
import com.app.appbase.AppBaseActivity;

/** Withdraw history; DATA true shows the affiliate withdrawals. This screen lies outside this part of the app: it shows its bar and title only. */
public class WithdrawHistoryActivity extends AppBaseActivity {

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_toolbar;
    }
}
