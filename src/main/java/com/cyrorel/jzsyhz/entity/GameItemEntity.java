/*
 * One game as it appears in server listings, also serving as the base of GameInfoEntity.GameBean.
 * Every field is a string, including numeric-looking ones such as score, size and down_click, so
 * they display as sent and must be parsed before any math. For parcelling, writeToParcel calls
 * super for state and msg, then writes the fourteen strings in declaration order. The Parcel
 * constructor reads them back in that same order.
 */
package com.cyrorel.jzsyhz.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One game as the server lists it.
 */
public class GameItemEntity extends BaseEntity {

    private String id;
    private String cat_id;
    private String cat_name;
    private String title;
    private String ver;
    private String score;
    private String image;
    private String update_time;
    private String size;
    private String down_click;
    /**
     * Unlike the snake_case fields, this one is camelCase; it is filled only if the JSON key is
     * spelled packageName exactly.
     */
    private String packageName;
    private String url;
    private String down_url;
    private String app_description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDown_click() {
        return down_click;
    }

    public void setDown_click(String down_click) {
        this.down_click = down_click;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public String getApp_description() {
        return app_description;
    }

    public void setApp_description(String app_description) {
        this.app_description = app_description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // super goes first so state and msg come before this class's fields, which GameBean then
        // follows with its own.
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeString(this.cat_id);
        dest.writeString(this.cat_name);
        dest.writeString(this.title);
        dest.writeString(this.ver);
        dest.writeString(this.score);
        dest.writeString(this.image);
        dest.writeString(this.update_time);
        dest.writeString(this.size);
        dest.writeString(this.down_click);
        dest.writeString(this.packageName);
        dest.writeString(this.url);
        dest.writeString(this.down_url);
        // A new field must be added at the same position here and in the Parcel constructor, or it
        // breaks GameBean too, since GameBean reads after these.
        dest.writeString(this.app_description);
    }

    /**
     * The no-argument constructor is the one subclasses and Gson use; the Parcel one is only for
     * unparcelling.
     */
    public GameItemEntity() {
    }

    protected GameItemEntity(Parcel in) {
        // Reads follow the write order exactly; a single mismatch shifts every later string and
        // every GameBean field.
        super(in);
        this.id = in.readString();
        this.cat_id = in.readString();
        this.cat_name = in.readString();
        this.title = in.readString();
        this.ver = in.readString();
        this.score = in.readString();
        this.image = in.readString();
        this.update_time = in.readString();
        this.size = in.readString();
        this.down_click = in.readString();
        this.packageName = in.readString();
        this.url = in.readString();
        this.down_url = in.readString();
        this.app_description = in.readString();
    }

    /**
     * Builds plain GameItemEntity objects; GameBean supplies its own CREATOR for its longer
     * layout.
     */
    public static final Parcelable.Creator<GameItemEntity> CREATOR = new Parcelable.Creator<GameItemEntity>() {
        @Override
        public GameItemEntity createFromParcel(Parcel source) {
            return new GameItemEntity(source);
        }

        @Override
        public GameItemEntity[] newArray(int size) {
            return new GameItemEntity[size];
        }
    };
}
