package com.cyrorel.jzsyhz.entity;

/**
 * Reply of the picture upload.
 */
public class UpLoadImgEntity extends BaseEntity {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
