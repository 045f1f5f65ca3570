package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * A filter group of the search filter pop: its name, the grid span of its items, whether it is
 * expanded, and its items.
 */
public class SearchBean {
    private String name;
    private int spanSize;
    private boolean expand;
    private List<SecBean> list;

    public String getName() {
        return name;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public List<SecBean> getList() {
        return list;
    }

    /**
     * A filter item; checked marks it chosen.
     */
    public static class SecBean {
        private int id;
        private String name;
        private boolean checked;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
