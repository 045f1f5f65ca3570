/*
 * Holds the login answer in two parts, the user's profile and the session token, both read only
 * through getters. The token part carries userid again, so the same id can be read from either
 * part.
 */
package com.sc.qianlian.hanfumen.bean;

/**
 * Answer to login: the user's profile and the session.
 */
public class LoginBean {
    private UserinfoBean userinfo;
    private TokenBean token;

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public TokenBean getToken() {
        return token;
    }

    /**
     * ismobile and is_payword are 1 when a phone is bound / a pay password is set.
     */
    public static class UserinfoBean {
        private int userid;
        private String nickname;
        private String head;
        /**
         * Read as an int, so a missing flag reads as 0, which is the not-bound case. is_payword
         * behaves the same way for the pay password.
         */
        private int ismobile;
        private int is_payword;
        private String im_username;
        private String im_password;

        public int getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead() {
            return head;
        }

        public int getIsmobile() {
            return ismobile;
        }

        public int getIs_payword() {
            return is_payword;
        }

        public String getIm_username() {
            return im_username;
        }

        public String getIm_password() {
            return im_password;
        }
    }

    /**
     * A separate nested object. This class does not check that its userid matches
     * UserinfoBean.userid.
     */
    public static class TokenBean {
        private String token;
        private int userid;

        public String getToken() {
            return token;
        }

        public int getUserid() {
            return userid;
        }
    }
}
