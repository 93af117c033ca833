/*
 * Reply listing related games. Each row has only id, title and image, as strings, which is enough
 * for a small tile.
 */
package com.cyrorel.jzsyhz.entity;

import java.util.List;

/**
 * Games that others downloaded too.
 */
public class GameInfoAlsoEntity extends BaseEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * The id is a string so it can be passed to a detail request unchanged.
         */
        private String id;
        private String title;
        private String image;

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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
