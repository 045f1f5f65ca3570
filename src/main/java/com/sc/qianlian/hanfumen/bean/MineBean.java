package com.sc.qianlian.hanfumen.bean;

/**
 * The user's own card on the mine tab (getMineInfo).
 */
public class MineBean {
    private UinfoBean uinfo;

    public UinfoBean getUinfo() {
        return uinfo;
    }

    /**
     * The user's profile and counts. isNull is local: a fresh bean is true and renders the
     * logged-out card; the screen sets it false once the server's data is in.
     */
    public static class UinfoBean {
        private int userid;
        private String nickname;
        private String head;
        private String mobile;
        private String usercode;
        private String autograph;
        private int fans;
        private int follow;
        private int dynamicNum;
        private int collection;
        private boolean isNull = true;

        public int getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead() {
            return head;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUsercode() {
            return usercode;
        }

        public String getAutograph() {
            return autograph;
        }

        public int getFans() {
            return fans;
        }

        public int getFollow() {
            return follow;
        }

        public int getDynamicNum() {
            return dynamicNum;
        }

        public int getCollection() {
            return collection;
        }

        public boolean isNull() {
            return isNull;
        }

        public void setNull(boolean isNull) {
            this.isNull = isNull;
        }
    }
}
