/*
 * Write-only holder of a shop's credit badges. Every field has a setter and none has a getter, so
 * code here only fills the object, and anything that reads it must go through reflection. Each
 * badge has a type, a title, details and four image strings that are copied one by one.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * Credit badges of a shop, copied from the shop's icon entries.
 */
public class CreditMoreBean {
    /**
     * Replaced whole by setIcon, which stores the list as passed.
     */
    private List<IconBean> icon;

    public void setIcon(List<IconBean> icon) {
        this.icon = icon;
    }

    public static class IconBean {
        private int type;
        private String title;
        private String details;
        private String wimg2;
        private String wimg3;
        private String limg2;
        private String limg3;

        public void setType(int type) {
            this.type = type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public void setWimg2(String wimg2) {
            this.wimg2 = wimg2;
        }

        public void setWimg3(String wimg3) {
            this.wimg3 = wimg3;
        }

        public void setLimg2(String limg2) {
            this.limg2 = limg2;
        }

        public void setLimg3(String limg3) {
            this.limg3 = limg3;
        }
    }
}
