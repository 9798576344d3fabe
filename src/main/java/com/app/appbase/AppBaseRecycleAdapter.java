/*
 * Adds the activity's null-tolerant, change-only visibility setter to every adapter built on
 * BaseRecycleAdapter.
 */
package com.app.appbase;

import android.view.View;

import com.base.BaseRecycleAdapter;

public abstract class AppBaseRecycleAdapter extends BaseRecycleAdapter {

    public void updateViewVisibitity(View view, int visibility) {
        AppBaseActivity.updateViewVisibitity(view, visibility);
    }
}
