/*
 * Holds one installed app's icon, display name, version string and package name. It is a plain
 * bean with getters and setters and no logic. The icon is kept as a loaded Drawable in memory, so
 * instances are meant for in-process display lists.
 */
package com.cyrorel.jzsyhz.entity;

import android.graphics.drawable.Drawable;

/**
 * One app installed on the device.
 */
public class AppInfoEntity {

    private Drawable icon;
    private String name;
    private String version;
    private String packageName;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
