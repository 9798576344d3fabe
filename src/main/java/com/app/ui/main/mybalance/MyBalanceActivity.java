/*
 * Only sets the main layout; request error toasts and the other helpers come from AppBaseActivity.
 */
package com.app.ui.main.mybalance;

import com.R;
import com.app.appbase.AppBaseActivity;

/** The app's start: the wallet screen, MyBalanceFragment. */
public class MyBalanceActivity extends AppBaseActivity {

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_main;
    }
}
