/*
 * Holds one circle category and its page of circles. The category fields are read-only, while lv2
 * and chcek can be replaced.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * A circle category with one page of its circles; chcek is set by the screen.
 */
public class AllCircleBean {
    private int id;
    private String title;
    private List<Lv2Bean> lv2;
    /**
     * chcek starts false, and nothing here unsets the other categories when one is set.
     */
    private boolean chcek;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Lv2Bean> getLv2() {
        return lv2;
    }

    /**
     * setLv2 swaps the whole list, and getLv2 returns that same object, so appending a page in
     * place also works.
     */
    public void setLv2(List<Lv2Bean> lv2) {
        this.lv2 = lv2;
    }

    public boolean isChcek() {
        return chcek;
    }

    public void setChcek(boolean chcek) {
        this.chcek = chcek;
    }

    public static class Lv2Bean {
        private int id;
        private String title;
        private String one_img;
        private String synopsis;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getOne_img() {
            return one_img;
        }

        public String getSynopsis() {
            return synopsis;
        }
    }
}
