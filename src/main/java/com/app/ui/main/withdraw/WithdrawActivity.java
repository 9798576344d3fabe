/*
 * Only the layout is chosen here. The rest, including showing server messages for 401 and 412,
 * comes from AppBaseActivity.
 */
package com.app.ui.main.withdraw;

import com.R;
import com.app.appbase.AppBaseActivity;

/** Withdraw to the bank; DATA true withdraws the affiliate balance. This screen lies outside this part of the app: it shows its bar and title only. */
public class WithdrawActivity extends AppBaseActivity {

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_toolbar;
    }
}
