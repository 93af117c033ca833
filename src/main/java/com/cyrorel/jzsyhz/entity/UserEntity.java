/*
 * Wraps the logged-in user's profile under a user object in the common BaseEntity reply. Name,
 * phone and picture are all strings. The login token is not here; it is held by UserTokenEntity.
 */
package com.cyrorel.jzsyhz.entity;

/**
 * The logged-in user.
 */
public class UserEntity extends BaseEntity {

    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Static nested, so Gson can build it without an enclosing instance.
     */
    public static class UserBean {

        private String user_name;
        private String phone;
        private String image;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
