/*
 * Wraps one topic reply whose zt object carries that topic's games as GameItemEntity items. The
 * nesting follows the reply's JSON keys, since Gson matches field names to keys.
 */
package com.cyrorel.jzsyhz.entity;

import java.util.List;

/**
 * One topic with its games.
 */
public class MainProjectInfoEntity extends BaseEntity {

    private ZtBean zt;

    public ZtBean getZt() {
        return zt;
    }

    public void setZt(ZtBean zt) {
        this.zt = zt;
    }

    public static class ZtBean {

        private List<GameItemEntity> games;

        public List<GameItemEntity> getGames() {
            return games;
        }

        public void setGames(List<GameItemEntity> games) {
            this.games = games;
        }
    }
}
