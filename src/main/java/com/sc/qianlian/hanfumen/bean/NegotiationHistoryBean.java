/*
 * Holds one negotiation event: head_portrait and head image strings, a nickname, the time it
 * happened, and a list of lines making up the event's body. Each line's type decides whether its
 * text and color or its images are shown.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * One event of a refund's negotiation history.
 */
public class NegotiationHistoryBean {
    private String head_portrait;
    private String nickname;
    private String happen_time;
    private String head;
    private List<ArrBean> arr;

    public String getHead_portrait() {
        return head_portrait;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHappen_time() {
        return happen_time;
    }

    public String getHead() {
        return head;
    }

    public List<ArrBean> getArr() {
        return arr;
    }

    /**
     * A line: type 1 is text (color "#RRGGBB" or ""), other types show img.
     */
    public static class ArrBean {
        /**
         * An absent type reads as 0, which is not 1, so the line counts as an image line.
         */
        private int type;
        private String title;
        private String content;
        /**
         * The empty string means no color was given, so check the value before parsing it as a
         * color. For example, "#FF0000" parses but "" does not.
         */
        private String color;
        /**
         * Only read for non-text lines. It is null when absent.
         */
        private List<String> img;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getColor() {
            return color;
        }

        public List<String> getImg() {
            return img;
        }
    }
}
