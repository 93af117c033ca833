/*
 * Reply for a single article. art holds game_id, title, add_time, source and content, all as
 * strings.
 */
package com.cyrorel.jzsyhz.entity;

/**
 * One article.
 */
public class ChannelInfoEntity extends BaseEntity {

    /**
     * When the JSON has no art object, Gson leaves this null, so callers should check state before
     * reading it.
     */
    private ArtBean art;

    public ArtBean getArt() {
        return art;
    }

    public void setArt(ArtBean art) {
        this.art = art;
    }

    public static class ArtBean {

        /**
         * All fields are strings named after the JSON keys; a renamed field stays null after
         * parsing.
         */
        private String game_id;
        private String title;
        private String add_time;
        private String source;
        private String content;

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

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
