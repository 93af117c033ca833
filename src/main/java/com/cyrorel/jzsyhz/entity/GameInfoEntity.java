package com.cyrorel.jzsyhz.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * One game in full.
 */
public class GameInfoEntity extends BaseEntity {

    private GameBean game;

    public GameBean getGame() {
        return game;
    }

    public void setGame(GameBean game) {
        this.game = game;
    }

    public static class GameBean implements Parcelable {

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
        private String packageName;
        private String down_url;
        private String content;
        private List<String> explan_group;
        private List<String> images_group;
        private List<String> tag_group;
        private List<String> down_tips_group;
        private List<GiftItemEntity> gifts;
        private int is_favorite;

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

        public String getDown_url() {
            return down_url;
        }

        public void setDown_url(String down_url) {
            this.down_url = down_url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getExplan_group() {
            return explan_group;
        }

        public void setExplan_group(List<String> explan_group) {
            this.explan_group = explan_group;
        }

        public List<String> getImages_group() {
            return images_group;
        }

        public void setImages_group(List<String> images_group) {
            this.images_group = images_group;
        }

        public List<String> getTag_group() {
            return tag_group;
        }

        public void setTag_group(List<String> tag_group) {
            this.tag_group = tag_group;
        }

        public List<String> getDown_tips_group() {
            return down_tips_group;
        }

        public void setDown_tips_group(List<String> down_tips_group) {
            this.down_tips_group = down_tips_group;
        }

        public List<GiftItemEntity> getGifts() {
            return gifts;
        }

        public void setGifts(List<GiftItemEntity> gifts) {
            this.gifts = gifts;
        }

        public int getIs_favorite() {
            return is_favorite;
        }

        public void setIs_favorite(int is_favorite) {
            this.is_favorite = is_favorite;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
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
            dest.writeString(this.down_url);
            dest.writeString(this.content);
            dest.writeStringList(this.explan_group);
            dest.writeStringList(this.images_group);
            dest.writeStringList(this.tag_group);
            dest.writeStringList(this.down_tips_group);
            dest.writeTypedList(this.gifts);
            dest.writeInt(this.is_favorite);
        }

        public GameBean() {
        }

        protected GameBean(Parcel in) {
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
            this.down_url = in.readString();
            this.content = in.readString();
            this.explan_group = in.createStringArrayList();
            this.images_group = in.createStringArrayList();
            this.tag_group = in.createStringArrayList();
            this.down_tips_group = in.createStringArrayList();
            this.gifts = in.createTypedArrayList(GiftItemEntity.CREATOR);
            this.is_favorite = in.readInt();
        }

        public static final Parcelable.Creator<GameBean> CREATOR = new Parcelable.Creator<GameBean>() {
            @Override
            public GameBean createFromParcel(Parcel source) {
                return new GameBean(source);
            }

            @Override
            public GameBean[] newArray(int size) {
                return new GameBean[size];
            }
        };
    }
}
