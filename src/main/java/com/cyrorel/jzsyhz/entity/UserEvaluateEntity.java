/*
 * Wraps the user's own comments in the common BaseEntity reply. Each ListBean mixes the comment's
 * id and content with fields of the game it belongs to: game_id, image, title, cat_name, size,
 * score and down_click.
 */
package com.cyrorel.jzsyhz.entity;

import java.util.List;

/**
 * The user's own comments.
 */
public class UserEvaluateEntity extends BaseEntity {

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
         * id and game_id are separate keys, so don't use one where the other is needed.
         */
        private String id;
        private String game_id;
        private String image;
        private String title;
        private String content;
        private String cat_name;
        /**
         * size, score and down_click are strings as sent, so parse them before any numeric use.
         */
        private String size;
        private String score;
        private String down_click;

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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getDown_click() {
            return down_click;
        }

        public void setDown_click(String down_click) {
            this.down_click = down_click;
        }
    }
}
