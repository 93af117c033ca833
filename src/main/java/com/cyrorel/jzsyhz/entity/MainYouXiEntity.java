/*
 * Holds a response whose payload is a list of game items and parcels that list after the parent's
 * data. The list is written as a typed list and rebuilt with GameItemEntity.CREATOR, in the
 * original order. Every element therefore comes back as an object made by that creator.
 */
package com.cyrorel.jzsyhz.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MainYouXiEntity extends BaseEntity {

    private List<GameItemEntity> list;

    public List<GameItemEntity> getList() {
        return list;
    }

    public void setList(List<GameItemEntity> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.list);
    }

    public MainYouXiEntity() {
    }

    protected MainYouXiEntity(Parcel in) {
        super(in);
        this.list = in.createTypedArrayList(GameItemEntity.CREATOR);
    }

    public static final Parcelable.Creator<MainYouXiEntity> CREATOR = new Parcelable.Creator<MainYouXiEntity>() {
        @Override
        public MainYouXiEntity createFromParcel(Parcel source) {
            return new MainYouXiEntity(source);
        }

        @Override
        public MainYouXiEntity[] newArray(int size) {
            return new MainYouXiEntity[size];
        }
    };
}
