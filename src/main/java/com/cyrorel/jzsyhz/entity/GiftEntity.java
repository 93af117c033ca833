/*
 * Reply holding a page of gifts as GiftItemEntity rows, the same row type GameBean uses for a
 * game's gifts.
 */
package com.cyrorel.jzsyhz.entity;

import java.util.List;

/**
 * A page of gifts.
 */
public class GiftEntity extends BaseEntity {

    private List<GiftItemEntity> list;

    public List<GiftItemEntity> getList() {
        return list;
    }

    public void setList(List<GiftItemEntity> list) {
        this.list = list;
    }
}
