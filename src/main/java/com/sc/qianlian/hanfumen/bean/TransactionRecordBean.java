/*
 * Holds the wallet record rows. setInfo is the only mutator and replaces the whole list reference,
 * so callers that hold the old list do not see the new one.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * Wallet records, newest first.
 */
public class TransactionRecordBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * money is signed text such as "-12.00".
     */
    public static class InfoBean {
        private int id;
        private String img;
        private String subject;
        private String money;
        /**
         * The time arrives as ready text and is not parsed or formatted here.
         */
        private String created_at;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getSubject() {
            return subject;
        }

        public String getMoney() {
            return money;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
