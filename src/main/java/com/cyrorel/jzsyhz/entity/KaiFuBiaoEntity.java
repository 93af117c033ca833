/*
 * Holds a response whose payload is a list of rows, each giving a game, its zone and server, a run
 * time, a type, a phone OS and a category as text. The list is added to the parent's parcelled
 * data. writeToParcel writes the parent part and then the list, and the Parcel constructor reads
 * them back in that order before CREATOR hands the object out.
 */
package com.cyrorel.jzsyhz.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KaiFuBiaoEntity extends BaseEntity {

    /**
     * Null until setList is called on an object built with the no-argument constructor; after
     * unparcelling it is always a fresh ArrayList.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeList writes each row as a generic value. This works here because ListBean is
        // Serializable, so each row is serialized whole rather than flattened field by field.
        dest.writeList(this.list);
    }

    public KaiFuBiaoEntity() {
    }

    protected KaiFuBiaoEntity(Parcel in) {
        super(in);
        // A new list is created first because readList adds into an existing list. ListBean's
        // class loader lets the serialized rows be resolved.
        this.list = new ArrayList<ListBean>();
        in.readList(this.list, ListBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<KaiFuBiaoEntity> CREATOR = new Parcelable.Creator<KaiFuBiaoEntity>() {
        @Override
        public KaiFuBiaoEntity createFromParcel(Parcel source) {
            return new KaiFuBiaoEntity(source);
        }

        @Override
        public KaiFuBiaoEntity[] newArray(int size) {
            return new KaiFuBiaoEntity[size];
        }
    };

    /**
     * One row of the list. Every field is a String, including game_id and runtime, so values that
     * look numeric stay as text. Serializable, so the response can be parcelled.
     */
    public static class ListBean implements Serializable {
        private String game_id;
        private String game_name;
        private String qu_name;
        private String server_name;
        private String runtime;
        private String type_id;
        private String phone_os;
        private String cat_name;

        public String getGame_id() {
            return game_id;
        }

        public void setGame_id(String game_id) {
            this.game_id = game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getQu_name() {
            return qu_name;
        }

        public void setQu_name(String qu_name) {
            this.qu_name = qu_name;
        }

        public String getServer_name() {
            return server_name;
        }

        public void setServer_name(String server_name) {
            this.server_name = server_name;
        }

        public String getRuntime() {
            return runtime;
        }

        public void setRuntime(String runtime) {
            this.runtime = runtime;
        }

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getPhone_os() {
            return phone_os;
        }

        public void setPhone_os(String phone_os) {
            this.phone_os = phone_os;
        }

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }
    }
}
