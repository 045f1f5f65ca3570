/*
 * Holds the mall's category tree, two levels deep. Each top category has an id, a title, an
 * aos_img string and a list of second-level categories with the same three fields. Both lists are
 * null when absent, so class_market and second_level each need a null check before a content list
 * is built from them.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * Mall categories (getMarketAllMenu). Beside the title the categories carry id, icon and
 * sub-categories for the content list.
 */
public class MarketAllMenuBean {
    private List<ClassMarketBean> class_market;

    public List<ClassMarketBean> getClass_market() {
        return class_market;
    }

    public static class ClassMarketBean {
        private int id;
        private String title;
        private String aos_img;
        /**
         * Null rather than empty when a category has no sub-categories.
         */
        private List<SecondLevelBean> second_level;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAos_img() {
            return aos_img;
        }

        public List<SecondLevelBean> getSecond_level() {
            return second_level;
        }

        public static class SecondLevelBean {
            private int id;
            private String title;
            private String aos_img;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getAos_img() {
                return aos_img;
            }
        }
    }
}
