/*
 * Carries the app start reply. It holds the newest version string, an int forced_update flag, the
 * release notes and download link, plus the splash ad and its id.
 */
package com.cyrorel.jzsyhz.entity;

/**
 * App start info: the newest version and the splash ad.
 */
public class UpdateEntity extends BaseEntity {

    /**
     * A string, so version comparison needs parsing: as text, "1.10" sorts before "1.9".
     */
    private String app_version;
    /**
     * An int flag rather than a boolean; callers compare it with the numeric values the reply
     * uses.
     */
    private int forced_update;
    private String update_content;
    private String app_downurl;
    private String ad;
    private String ad_id;

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public int getForced_update() {
        return forced_update;
    }

    public void setForced_update(int forced_update) {
        this.forced_update = forced_update;
    }

    public String getUpdate_content() {
        return update_content;
    }

    public void setUpdate_content(String update_content) {
        this.update_content = update_content;
    }

    public String getApp_downurl() {
        return app_downurl;
    }

    public void setApp_downurl(String app_downurl) {
        this.app_downurl = app_downurl;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }
}
