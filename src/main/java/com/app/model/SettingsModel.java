/*
 * Per-user settings holding one flag, paytm_available, which is false unless set.
 */
package com.app.model;

public class SettingsModel {
    boolean paytm_available;

    public boolean isPaytmAvailable() {
        return paytm_available;
    }
}
