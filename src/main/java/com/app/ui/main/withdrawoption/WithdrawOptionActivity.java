/*
 * Sets the toolbar layout; progress dialogs, toasts and request error handling are taken over from
 * AppBaseActivity unchanged.
 */
package com.app.ui.main.withdrawoption;

import com.R;
import com.app.appbase.AppBaseActivity;

/** The ways to withdraw. This screen lies outside this part of the app: it shows its bar and title only. */
public class WithdrawOptionActivity extends AppBaseActivity {

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_toolbar;
    }
}
