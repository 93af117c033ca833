/*
 * Wraps the home navigation list in the common BaseEntity reply. Each ListBean is one tile with
 * its text fields and an int icon.
 */
package com.cyrorel.jzsyhz.entity;

import java.util.List;

/**
 * Home navigation tiles.
 */
public class MainDaoHangEntity extends BaseEntity {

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

        private String title;
        private String attr;
        private String cat;
        /**
         * sort is a string, so any numeric ordering must parse it first.
         */
        private String sort;
        /**
         * Unlike the other fields, icon is an int rather than a string.
         */
        private int icon;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAttr() {
            return attr;
        }

        public void setAttr(String attr) {
            this.attr = attr;
        }

        public String getCat() {
            return cat;
        }

        public void setCat(String cat) {
            this.cat = cat;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }
    }
}
