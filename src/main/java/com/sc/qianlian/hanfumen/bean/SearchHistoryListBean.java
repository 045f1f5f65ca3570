/*
 * Wraps recent searches as a list of RecordBean entries, each carrying only the searched words in
 * title; an unfilled list stays null.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * The user's recent search words, newest first.
 */
public class SearchHistoryListBean {
    private List<RecordBean> record;

    public List<RecordBean> getRecord() {
        return record;
    }

    public static class RecordBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
