/*
 * Mutable model of one filter group: a title plus a list of entries, each with an id, a name and a
 * checked flag. Setters let code build groups itself, while only cont and checked can be read
 * back.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * A group of search filters (title and its entries), also written back as the screening text.
 */
public class ClassSearchBean {
    /**
     * Write-only here: setTitle has no matching getter.
     */
    private String title;
    private List<ContBean> cont;

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ContBean> getCont() {
        return cont;
    }

    public void setCont(List<ContBean> cont) {
        this.cont = cont;
    }

    public static class ContBean {
        private int id;
        private String name;
        private boolean checked;

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
