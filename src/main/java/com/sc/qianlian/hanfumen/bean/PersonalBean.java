package com.sc.qianlian.hanfumen.bean;

/**
 * The profile shown on the personal data screen.
 */
public class PersonalBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    /**
     * sex is "男" or "女"; city is the region text.
     */
    public static class InfoBean {
        private String head;
        private String nickname;
        private String sex;
        private String birthday;
        private String autograph;
        private String city;

        public String getHead() {
            return head;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getAutograph() {
            return autograph;
        }

        public String getCity() {
            return city;
        }
    }
}
