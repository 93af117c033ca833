/*
 * Reply holding one game's comments. Each ListBean is a comment with author name and image, time,
 * floor id, text, an agree value, an is_agree flag and an optional nested ReplyBean. The nested
 * ReplyBean has its own user name, content and floor id. Field names mirror the JSON keys.
 */
package com.cyrorel.jzsyhz.entity;

import java.util.List;

/**
 * Comments of one game.
 */
public class GameEvaluateEntiy extends BaseEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String id;
        private String image;
        private String user_name;
        private String add_time;
        private String floor_id;
        private String content;
        /**
         * agree is a string, so it must be parsed before any arithmetic; for example, "12" has to
         * become 12 before it can be incremented.
         */
        private String agree;
        /**
         * An int field is 0 when the key is missing from the JSON, so an absent flag reads the
         * same as a cleared one.
         */
        private int is_agree;
        /**
         * reply is null when the comment's JSON has no reply object, so check it before reading
         * the nested fields.
         */
        private ReplyBean reply;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getFloor_id() {
            return floor_id;
        }

        public void setFloor_id(String floor_id) {
            this.floor_id = floor_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAgree() {
            return agree;
        }

        public void setAgree(String agree) {
            this.agree = agree;
        }

        public int getIs_agree() {
            return is_agree;
        }

        public void setIs_agree(int is_agree) {
            this.is_agree = is_agree;
        }

        public ReplyBean getReply() {
            return reply;
        }

        public void setReply(ReplyBean reply) {
            this.reply = reply;
        }

        public static class ReplyBean {

            /**
             * These fields have the same names as the outer comment's fields, because both are
             * filled from keys of the same name.
             */
            private String user_name;
            private String content;
            private String floor_id;

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getFloor_id() {
                return floor_id;
            }

            public void setFloor_id(String floor_id) {
                this.floor_id = floor_id;
            }
        }
    }
}
