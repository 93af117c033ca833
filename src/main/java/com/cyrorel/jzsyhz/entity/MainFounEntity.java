/*
 * Plain holder for one discover-tab row; it does not extend BaseEntity. Its type field says which
 * kind of row it is and is compared with TYPE_ITEM or TYPE_GAME.
 */
package com.cyrorel.jzsyhz.entity;

/**
 * One row of the discover tab.
 */
public class MainFounEntity {
    /**
     * Values for type: 0 marks an item row and 1 a game row. Compare against these names rather
     * than literals.
     */
    public static int TYPE_ITEM = 0;
    public static int TYPE_GAME = 1;

    private String title;
    private String subtitle;
    private String image;
    private int icon;
    /**
     * gid is an int here, while other entities carry game ids as strings.
     */
    private int gid;
    private int type;
    private int sort;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
