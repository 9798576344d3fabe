/*
 * Sets itself as the shared instance in onCreate, before any activity starts, and creates the one
 * UserPrefs that every screen reads and saves through.
 */
package com.app.ui;

import android.app.Application;
import android.util.Log;

import com.app.appbase.UserPrefs;

public class MyApplication extends Application {
    private static MyApplication instance;
    private UserPrefs userPrefs;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        userPrefs = new UserPrefs(this);
    }

    public UserPrefs getUserPrefs() {
        return userPrefs;
    }

    public void printLog(String tag, String message) {
        // A null message is logged as the text null.
        Log.d(tag, String.valueOf(message));
    }
}
