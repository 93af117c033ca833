/*
 * Wraps the points-mall goods list in the common BaseEntity reply, with one ListBean per good.
 * list stays null until it is set or parsed from a reply that contains it.
 */
package com.cyrorel.jzsyhz.entity;

import java.util.List;

/**
 * Points mall goods.
 */
public class JiFenShangChengEntity extends BaseEntity {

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
        private String goods_name;
        private String price;
        private String num;
        /**
         * price, num and is_sale are all strings as sent, so callers must parse them before any
         * numeric use or flag test.
         */
        private String is_sale;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getIs_sale() {
            return is_sale;
        }

        public void setIs_sale(String is_sale) {
            this.is_sale = is_sale;
        }
    }
}
