/*
 * Plain holder for one row of the me-tab menu: a label, an int icon and an info text. Unlike the
 * reply types, it does not extend BaseEntity.
 */
package com.cyrorel.jzsyhz.entity;

/**
 * One row of the me tab menu.
 */
public class MainUserEntity {

    private String name;
    private int icon;
    private String info;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
