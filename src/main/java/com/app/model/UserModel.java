/*
 * The user as UserPrefs stores it. setWallet lets a fresh wallet replace the old one before
 * updateUserInPrefs saves it.
 */
package com.app.model;

public class UserModel {
    boolean is_affiliate;
    SettingsModel settings;
    WalletModel wallet;

    public boolean isAffiliate() {
        return is_affiliate;
    }

    public SettingsModel getSettings() {
        return settings;
    }

    public WalletModel getWallet() {
        return wallet;
    }

    public void setWallet(WalletModel wallet) {
        this.wallet = wallet;
    }
}
