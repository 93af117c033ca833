/*
 * Reply holding one channel's articles. Each ListBean row carries id, title and add_time, all as
 * strings. The snake_case field names match the reply's JSON keys, so renaming a field stops it
 * from being filled by Gson.
 */
package com.cyrorel.jzsyhz.entity;

import java.util.List;

/**
 * Articles of one channel.
 */
public class ChannelEntity extends BaseEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * The id is kept as a string, so it passes to later requests without number conversion.
         */
        private String id;
        private String title;
        private String add_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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
    }
}
