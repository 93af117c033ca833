/*
 * Holds one gift's fields and lets it pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the same nine values in the same order: eight
 * strings, then one int. CREATOR is the hook the platform calls to rebuild instances from a
 * parcel.
 */
package com.cyrorel.jzsyhz.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One gift in a list; cdkey is the user's key once claimed.
 */
public class GiftItemEntity implements Parcelable {

    private String id;
    private String title;
    private String game_name;
    /**
     * used and total are kept as strings, so any count arithmetic must parse them first.
     */
    private String used;
    private String total;
    private String content;
    private String image;
    private String cdkey;
    /**
     * An int flag, unlike the string fields around it; it is the last value written to and read
     * from the parcel.
     */
    private int is_used;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getUsed() {
        return used;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCdkey() {
        return cdkey;
    }

    public void setCdkey(String cdkey) {
        this.cdkey = cdkey;
    }

    public int getIs_used() {
        return is_used;
    }

    public void setIs_used(int is_used) {
        this.is_used = is_used;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is a contract with the Parcel constructor. Adding, removing or reordering a
        // field here needs the same change there, or every later value is read into the wrong
        // field.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.game_name);
        dest.writeString(this.used);
        dest.writeString(this.total);
        dest.writeString(this.content);
        dest.writeString(this.image);
        dest.writeString(this.cdkey);
        dest.writeInt(this.is_used);
    }

    public GiftItemEntity() {
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them.
     */
    protected GiftItemEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.game_name = in.readString();
        this.used = in.readString();
        this.total = in.readString();
        this.content = in.readString();
        this.image = in.readString();
        this.cdkey = in.readString();
        this.is_used = in.readInt();
    }

    /**
     * Must be a public static field named CREATOR for the platform to unparcel this type.
     */
    public static final Parcelable.Creator<GiftItemEntity> CREATOR = new Parcelable.Creator<GiftItemEntity>() {
        @Override
        public GiftItemEntity createFromParcel(Parcel source) {
            return new GiftItemEntity(source);
        }

        @Override
        public GiftItemEntity[] newArray(int size) {
            return new GiftItemEntity[size];
        }
    };
}
