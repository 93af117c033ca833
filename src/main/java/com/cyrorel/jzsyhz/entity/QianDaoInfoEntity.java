/*
 * Wraps the sign-in state in an info object under the common BaseEntity reply.
 */
package com.cyrorel.jzsyhz.entity;

/**
 * Sign-in state: points, streak and the last sign-in in seconds.
 */
public class QianDaoInfoEntity extends BaseEntity {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        private String total;
        /**
         * day is the streak as an int, while total is a string.
         */
        private int day;
        /**
         * Seconds, so multiply by 1000 before comparing with millisecond clocks: 60 seconds
         * becomes 60000 ms.
         */
        private long last_time;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public long getLast_time() {
            return last_time;
        }

        public void setLast_time(long last_time) {
            this.last_time = last_time;
        }
    }
}
