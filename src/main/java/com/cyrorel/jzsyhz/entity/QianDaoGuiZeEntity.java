/*
 * Carries the sign-in rules as a single HTML string in content, on top of the BaseEntity reply
 * fields.
 */
package com.cyrorel.jzsyhz.entity;

/**
 * Sign-in rules (HTML).
 */
public class QianDaoGuiZeEntity extends BaseEntity {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
