/*
 * Models a three-level region tree: a province holds cities and each city holds counties, and
 * every level has an int id and a name. Reaching a county means calling getChildren() twice from a
 * province.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * A province of the region tree in the downloaded address.json (province, city, county).
 */
public class LocalAddressBean {
    private int id;
    private String name;
    /**
     * Null when a province has no cities in the data. An absent id reads as 0.
     */
    private List<ChildrenBeanX> children;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    /**
     * A city.
     */
    public static class ChildrenBeanX {
        private int id;
        private String name;
        /**
         * Null when a city has no counties in the data.
         */
        private List<ChildrenBean> children;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        /**
         * A county.
         */
        public static class ChildrenBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
