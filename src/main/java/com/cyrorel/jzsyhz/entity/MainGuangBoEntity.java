/*
 * Wraps the recent-downloads strip in the common BaseEntity reply. Each ListBean pairs a user,
 * given by name and picture, with a game, given by id, title and picture.
 */
package com.cyrorel.jzsyhz.entity;

import java.util.List;

/**
 * Recent downloads strip.
 */
public class MainGuangBoEntity extends BaseEntity {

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

        /**
         * game_id is a string, so callers that need a number must parse it.
         */
        private String game_id;
        private String user_name;
        private String title;
        private String user_image;
        private String game_image;

        public String getGame_id() {
            return game_id;
        }

        public void setGame_id(String game_id) {
            this.game_id = game_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUser_image() {
            return user_image;
        }

        public void setUser_image(String user_image) {
            this.user_image = user_image;
        }

        public String getGame_image() {
            return game_image;
        }

        public void setGame_image(String game_image) {
            this.game_image = game_image;
        }
    }
}
