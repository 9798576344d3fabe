package com.app.appbase;

import com.base.BaseRecycleAdapter;

public abstract class AppBaseRecycleAdapter extends BaseRecycleAdapter {
}
