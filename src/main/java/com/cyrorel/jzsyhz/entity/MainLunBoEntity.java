/*
 * Wraps the home carousel in the common BaseEntity reply. Each ListBean is one slide with its
 * picture, its title and the game_id it carries.
 */
package com.cyrorel.jzsyhz.entity;

import java.util.List;

/**
 * Home carousel slides.
 */
public class MainLunBoEntity extends BaseEntity {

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

        private String image;
        private String game_id;
        private String title;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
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
    }
}
