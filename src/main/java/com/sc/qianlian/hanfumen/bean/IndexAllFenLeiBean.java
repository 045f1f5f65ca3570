/*
 * Holds a list of banners and a two-level category tree, in which each ClassTutorBean carries its
 * own list of SecondLevelBean children with the same id, title and image fields. Data moves only
 * through getters and setters, which return and replace references as given, so lists are shared
 * with the caller and are null until set. Nothing checks that ids are unique or that children
 * belong to their parent. BannerBean here is distinct from the BannerBean types nested in
 * HanLiBean and MarketIndexBean.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

public class IndexAllFenLeiBean {
    private List<BannerBean> banner;
    /**
     * class_tutor is the top level of the category tree; each entry owns its second_level list.
     */
    private List<ClassTutorBean> class_tutor;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<ClassTutorBean> getClass_tutor() {
        return class_tutor;
    }

    public void setClass_tutor(List<ClassTutorBean> class_tutor) {
        this.class_tutor = class_tutor;
    }

    public static class ClassTutorBean {

        private int id;
        private String title;
        /**
         * aos_img, ios_img_2 and ios_img_3 are kept as separate strings, and any of them is null
         * if never set.
         */
        private String aos_img;
        private String ios_img_2;
        private String ios_img_3;
        /**
         * second_level is null until set and may also be empty, so code walking the tree has to
         * handle both cases.
         */
        private List<SecondLevelBean> second_level;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAos_img() {
            return aos_img;
        }

        public void setAos_img(String aos_img) {
            this.aos_img = aos_img;
        }

        public String getIos_img_2() {
            return ios_img_2;
        }

        public void setIos_img_2(String ios_img_2) {
            this.ios_img_2 = ios_img_2;
        }

        public String getIos_img_3() {
            return ios_img_3;
        }

        public void setIos_img_3(String ios_img_3) {
            this.ios_img_3 = ios_img_3;
        }

        public List<SecondLevelBean> getSecond_level() {
            return second_level;
        }

        public void setSecond_level(List<SecondLevelBean> second_level) {
            this.second_level = second_level;
        }

        /**
         * Has the same fields as its parent type but no nested list, so the tree stops at two
         * levels.
         */
        public static class SecondLevelBean {

            /**
             * id is unconstrained; a child may share an id with its parent or a sibling, since
             * nothing compares them.
             */
            private int id;
            private String title;
            private String aos_img;
            private String ios_img_2;
            private String ios_img_3;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAos_img() {
                return aos_img;
            }

            public void setAos_img(String aos_img) {
                this.aos_img = aos_img;
            }

            public String getIos_img_2() {
                return ios_img_2;
            }

            public void setIos_img_2(String ios_img_2) {
                this.ios_img_2 = ios_img_2;
            }

            public String getIos_img_3() {
                return ios_img_3;
            }

            public void setIos_img_3(String ios_img_3) {
                this.ios_img_3 = ios_img_3;
            }
        }
    }


    /**
     * sitetype and adtype are ints stored as given; no mapping of their values lives here.
     */
    public static class BannerBean {

        private int adid;
        private String titile;
        private int sitetype;
        private int adtype;
        private String object;
        private String ad_img;

        public int getAdid() {
            return adid;
        }

        public void setAdid(int adid) {
            this.adid = adid;
        }

        public String getTitile() {
            return titile;
        }

        public void setTitile(String titile) {
            this.titile = titile;
        }

        public int getSitetype() {
            return sitetype;
        }

        public void setSitetype(int sitetype) {
            this.sitetype = sitetype;
        }

        public int getAdtype() {
            return adtype;
        }

        public void setAdtype(int adtype) {
            this.adtype = adtype;
        }

        public String getObject() {
            return object;
        }

        public void setObject(String object) {
            this.object = object;
        }

        public String getAd_img() {
            return ad_img;
        }

        public void setAd_img(String ad_img) {
            this.ad_img = ad_img;
        }
    }
}
