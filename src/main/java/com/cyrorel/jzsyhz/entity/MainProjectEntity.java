/*
 * Wraps the topic list in the common BaseEntity reply. Only the nested ListBean is Parcelable, so
 * a single topic can be passed between components while the outer wrapper cannot. writeToParcel
 * and the Parcel constructor share one order of five strings, and CREATOR rebuilds items from that
 * order.
 */
package com.cyrorel.jzsyhz.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Topics.
 */
public class MainProjectEntity extends BaseEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Parcelable {

        private String id;
        private String title;
        /**
         * add_time and num are strings in whatever format the reply carries, so parse them before
         * date or number work.
         */
        private String add_time;
        private String num;
        private String image;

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

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as the Parcel constructor below, so both must change together or fields
            // are read into the wrong slots.
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeString(this.add_time);
            dest.writeString(this.num);
            dest.writeString(this.image);
        }

        /**
         * The public no-arg constructor sits beside the Parcel one, so Gson and plain code can
         * create empty instances.
         */
        public ListBean() {
        }

        /**
         * Reads in exactly the order writeToParcel wrote.
         */
        protected ListBean(Parcel in) {
            this.id = in.readString();
            this.title = in.readString();
            this.add_time = in.readString();
            this.num = in.readString();
            this.image = in.readString();
        }

        /**
         * Must be a public static field named CREATOR for unparceling.
         */
        public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
