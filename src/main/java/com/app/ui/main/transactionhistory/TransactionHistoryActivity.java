/*
 * Chooses the toolbar layout; navigation, toasts and request error handling are inherited from
 * AppBaseActivity without change.
 */
package com.app.ui.main.transactionhistory;

import com.R;
import com.app.appbase.AppBaseActivity;

/** The customer's transactions. This screen lies outside this part of the app: it shows its bar and title only. */
public class TransactionHistoryActivity extends AppBaseActivity {

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_toolbar;
    }
}
