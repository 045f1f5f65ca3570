/*
 * Holds the user's cart as shops, each with its cart lines. A shop's checked flag and each line's
 * checked flag are separate fields with no link between them. Checking a shop therefore leaves its
 * lines as they were until the caller walks cont. s_number can also be changed locally.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * The user's cart grouped by shop; list_count is the number of lines that can be checked.
 */
public class CartListBean {
    /**
     * list_count is received, not counted, so it is not updated after lines are checked or removed
     * locally.
     */
    private int list_count;
    private List<ListBean> list;

    public int getList_count() {
        return list_count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title;
        private List<ContBean> cont;
        private boolean checked;

        public String getTitle() {
            return title;
        }

        public List<ContBean> getCont() {
            return cont;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * One cart line; is_commodity_Invalid 1 means invalid. checked and is_Collection are local.
         */
        public static class ContBean {
            /**
             * cid and sid are separate ids on each line, and both are read-only.
             */
            private int cid;
            private int sid;
            private String s_name;
            private String s_img;
            private String s_specifications;
            private String s_price;
            private int s_number;
            /**
             * kucun and xiangou are read-only ints, and setS_number does not compare against them.
             * Any bound must be applied by the caller: a count of 5 is stored even when kucun is
             * 3.
             */
            private int kucun;
            private int xiangou;
            /**
             * Even an invalid line can be set checked, since setChecked tests nothing.
             */
            private int is_commodity_Invalid;
            private boolean checked;
            private int is_Collection;

            public int getCid() {
                return cid;
            }

            public int getSid() {
                return sid;
            }

            public String getS_name() {
                return s_name;
            }

            public String getS_img() {
                return s_img;
            }

            public String getS_specifications() {
                return s_specifications;
            }

            public String getS_price() {
                return s_price;
            }

            public int getS_number() {
                return s_number;
            }

            public void setS_number(int s_number) {
                this.s_number = s_number;
            }

            public int getKucun() {
                return kucun;
            }

            public int getXiangou() {
                return xiangou;
            }

            public int getIs_commodity_Invalid() {
                return is_commodity_Invalid;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public void setIs_Collection(int is_Collection) {
                this.is_Collection = is_Collection;
            }
        }
    }
}
