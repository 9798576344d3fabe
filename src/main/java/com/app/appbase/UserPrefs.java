/*
 * Keeps the user in memory and in a private preferences file, and tells the registered listeners
 * each time a user is saved.
 */
package com.app.appbase;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.model.UserModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user, saved as JSON. One instance is kept in memory, so a change made to it and
 * then saved is what every later read sees.
 */
public class UserPrefs {
    private static final String KEY_USER = "user";
    private final SharedPreferences preferences;
    private final List<UserPrefsListener> listeners = new ArrayList<>();
    private UserModel userModel;

    public UserPrefs(Context context) {
        preferences = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
        // With nothing saved yet the string is null and Gson returns null, so getUserModel is null
        // until the first save.
        userModel = new Gson().fromJson(preferences.getString(KEY_USER, null), UserModel.class);
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public void saveUserInPrefs(UserModel userModel) {
        this.userModel = userModel;
        // The memory copy is set first and apply writes in the background, so reads right after a
        // save already see the new user.
        preferences.edit().putString(KEY_USER, new Gson().toJson(userModel)).apply();
        // Iterating over a copy lets a listener remove itself during its callback.
        for (UserPrefsListener listener : new ArrayList<>(listeners)) {
            listener.onUserUpdated(userModel);
        }
    }

    public void addListener(UserPrefsListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(UserPrefsListener listener) {
        listeners.remove(listener);
    }

    public interface UserPrefsListener {
        void onUserUpdated(UserModel userModel);
    }
}
