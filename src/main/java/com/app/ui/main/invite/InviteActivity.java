/*
 * Sets the toolbar layout and nothing more; every other behavior comes unchanged from
 * AppBaseActivity.
 */
package com.app.ui.main.invite;

import com.R;
import com.app.appbase.AppBaseActivity;

/** Refer and earn. This screen lies outside this part of the app: it shows its bar and title only. */
public class InviteActivity extends AppBaseActivity {

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_toolbar;
    }
}
