/*
 * Reply for one gift's detail page. GiftBean carries ids, title, image, game name, used and total
 * counts, start and end times, content, extract and an is_used flag. All of these are strings
 * except is_used. Unlike GiftItemEntity, GiftBean is not Parcelable, so it cannot be passed inside
 * a Parcel.
 */
package com.cyrorel.jzsyhz.entity;

/**
 * One gift in full.
 */
public class GiftInfoEntity extends BaseEntity {

    /**
     * When the JSON has no gift object, Gson leaves this null, so callers should check state
     * before reading it.
     */
    private GiftBean gift;

    public GiftBean getGift() {
        return gift;
    }

    public void setGift(GiftBean gift) {
        this.gift = gift;
    }

    /**
     * GiftBean is not a GiftItemEntity, so detail data can't be used where list rows are expected
     * without copying fields over.
     */
    public static class GiftBean {

        private String id;
        private String game_id;
        private String title;
        private String image;
        private String game_name;
        /**
         * used and total are strings; for example, "30" and "100" must be parsed to numbers before
         * comparing them or computing a ratio.
         */
        private String used;
        private String total;
        private String start_time;
        private String end_time;
        private String content;
        private String extract;
        /**
         * An int flag that Gson leaves at 0 when the key is absent.
         */
        private int is_used;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGame_id() {
            return game_id;
        }

        public void setGame_id(String game_id) {
            this.game_id = game_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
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

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getExtract() {
            return extract;
        }

        public void setExtract(String extract) {
            this.extract = extract;
        }

        public int getIs_used() {
            return is_used;
        }

        public void setIs_used(int is_used) {
            this.is_used = is_used;
        }
    }
}
