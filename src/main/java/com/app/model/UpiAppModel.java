/*
 * A mutable holder for one UPI app's package name, label and icon, filled through setters;
 * UpiAppsAdapter shows the icon and label as a row.
 */
package com.app.model;

import android.graphics.drawable.Drawable;

public class UpiAppModel {
    private String packageName;
    private String name;
    private Drawable icon;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
