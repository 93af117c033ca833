/*
 * Wraps the game category list in the common BaseEntity reply. Each ListBean is one category with
 * its id, name, picture and game count.
 */
package com.cyrorel.jzsyhz.entity;

import java.util.List;

/**
 * Game categories.
 */
public class MainTypeGameEntity extends BaseEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so Gson can build it without an enclosing instance.
     */
    public static class ListBean {

        private String cat_id;
        private String cat_name;
        /**
         * game_nums is a count held as a string, so parse it before doing arithmetic.
         */
        private String game_nums;
        private String image;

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

        public String getGame_nums() {
            return game_nums;
        }

        public void setGame_nums(String game_nums) {
            this.game_nums = game_nums;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
