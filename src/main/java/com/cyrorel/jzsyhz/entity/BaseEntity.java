/*
 * Common reply envelope that the reply entities extend, carrying state and msg. It is Parcelable:
 * writeToParcel writes state and then msg, and the protected Parcel constructor reads them back in
 * that order. Subclasses keep that layout by calling super first in both directions.
 */
package com.cyrorel.jzsyhz.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Server reply envelope: state 1 is success, msg says why otherwise.
 */
public class BaseEntity implements Parcelable {

    private int state;
    private String msg;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order has to match the Parcel constructor, or every later field read by a subclass
        // is shifted.
        dest.writeInt(this.state);
        dest.writeString(this.msg);
    }

    public BaseEntity() {
    }

    protected BaseEntity(Parcel in) {
        this.state = in.readInt();
        this.msg = in.readString();
    }

    /**
     * This CREATOR builds plain BaseEntity objects only; subclasses that parcel extra fields
     * declare their own.
     */
    public static final Parcelable.Creator<BaseEntity> CREATOR = new Parcelable.Creator<BaseEntity>() {
        @Override
        public BaseEntity createFromParcel(Parcel source) {
            return new BaseEntity(source);
        }

        @Override
        public BaseEntity[] newArray(int size) {
            return new BaseEntity[size];
        }
    };
}
