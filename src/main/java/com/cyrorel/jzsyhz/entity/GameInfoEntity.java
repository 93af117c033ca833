/*
 * Reply for one game's detail page. GameBean extends GameItemEntity with content, four string
 * lists, the game's gifts and is_favorite. It extends the parent's parcel layout by writing its
 * own fields after super's, and its Parcel constructor reads super first and then the same fields
 * in the same order. GameInfoEntity itself adds no parcel code, so parcelling it writes only state
 * and msg.
 */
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

    public static class GameBean extends GameItemEntity {

        private String content;
        private List<String> explan_group;
        private List<String> images_group;
        private List<String> tag_group;
        private List<String> down_tips_group;
        private List<GiftItemEntity> gifts;
        /**
         * An int flag that Gson leaves at 0 when the key is absent.
         */
        private int is_favorite;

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
            // The parent writes BaseEntity's two fields plus the fourteen listing strings first;
            // the fields below follow them.
            super.writeToParcel(dest, flags);
            dest.writeString(this.content);
            dest.writeStringList(this.explan_group);
            dest.writeStringList(this.images_group);
            dest.writeStringList(this.tag_group);
            dest.writeStringList(this.down_tips_group);
            // Gifts are written with writeTypedList and read back with GiftItemEntity.CREATOR, so
            // GiftItemEntity has to remain Parcelable.
            dest.writeTypedList(this.gifts);
            dest.writeInt(this.is_favorite);
        }

        public GameBean() {
        }

        protected GameBean(Parcel in) {
            // super(in) consumes the parent's fields first, so the reads below line up with the
            // writes above.
            super(in);
            this.content = in.readString();
            // createStringArrayList pairs with writeStringList; a null list is written as a -1
            // length and comes back null.
            this.explan_group = in.createStringArrayList();
            this.images_group = in.createStringArrayList();
            this.tag_group = in.createStringArrayList();
            this.down_tips_group = in.createStringArrayList();
            this.gifts = in.createTypedArrayList(GiftItemEntity.CREATOR);
            this.is_favorite = in.readInt();
        }

        /**
         * This CREATOR hides GameItemEntity's own, so reading through GameBean.CREATOR yields a
         * full GameBean with the extra fields.
         */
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
