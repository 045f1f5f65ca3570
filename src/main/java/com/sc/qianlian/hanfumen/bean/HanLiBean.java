/*
 * Groups lists of tutor categories, curricula, icons and banners, plus a single bannerh entry,
 * each in a nested static type with plain accessors. Outer getters return the stored references
 * and setters replace them, so lists are shared with whoever set them and are null until set. The
 * nested types carry no logic and no validation: unset ints read 0 and unset Strings read null.
 * BannerBean and BannerhBean have the same fields but are separate types, so one cannot be passed
 * where the other is expected.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

public class HanLiBean {
    /**
     * Null until setClass_tutor_v is called; the stored list is the caller's own object.
     */
    private List<ClassTutorVBean> class_tutor_v;
    private List<CurriculumListBean> tutor_curriculum;
    /**
     * Holds the list of IcoBean entries; each entry also has its own ico String field, which is
     * separate from this list.
     */
    private List<IcoBean> ico;
    private List<BannerBean> banner;
    /**
     * bannerh is a single object, not a list like banner; getBannerh returns null until setBannerh
     * runs.
     */
    private BannerhBean bannerh;

    public BannerhBean getBannerh() {
        return bannerh;
    }

    public void setBannerh(BannerhBean bannerh) {
        this.bannerh = bannerh;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<ClassTutorVBean> getClass_tutor_v() {
        return class_tutor_v;
    }

    public void setClass_tutor_v(List<ClassTutorVBean> class_tutor_v) {
        this.class_tutor_v = class_tutor_v;
    }

    public List<IcoBean> getIco() {
        return ico;
    }

    public void setIco(List<IcoBean> ico) {
        this.ico = ico;
    }

    // Curriculum list is stored in the tutor_curriculum field
    public List<CurriculumListBean> getCurriculum_list() {
        return tutor_curriculum;
    }

    /**
     * Replaces the tutor_curriculum reference that getCurriculum_list reads; no accessor is named
     * after the field itself.
     */
    public void setCurriculum_list(List<CurriculumListBean> curriculum_list) {
        this.tutor_curriculum = curriculum_list;
    }

    /**
     * One tutor category entry: an int id, a title and three image strings (aos_img, ios_img_2,
     * ios_img_3) kept side by side, with nothing choosing between them.
     */
    public static class ClassTutorVBean {

        private int id;
        private String title;
        private String aos_img;
        /**
         * ios_img_2 and ios_img_3 are independent strings; setting one leaves the other unchanged.
         */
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

    /**
     * One curriculum entry. collection_num and course_price are Strings here, so no numeric
     * parsing or formatting happens, while id and jid are ints that default to 0.
     */
    public static class CurriculumListBean {

        private int id;
        private String title;
        private String collection_num;
        private String course_price;
        private String img_one;
        /**
         * jid is an int next to id; both are kept exactly as set, and nothing links the two.
         */
        private int jid;
        private String nickname;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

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

        public String getImg_one() {
            return img_one;
        }

        public void setImg_one(String img_one) {
            this.img_one = img_one;
        }

        public String getCollection_num() {
            return collection_num;
        }

        public void setCollection_num(String collection_num) {
            this.collection_num = collection_num;
        }

        public String getCourse_price() {
            return course_price;
        }

        public void setCourse_price(String course_price) {
            this.course_price = course_price;
        }

        public int getJid() {
            return jid;
        }

        public void setJid(int jid) {
            this.jid = jid;
        }
    }


    /**
     * One banner entry. sitetype and adtype are ints stored as given, and nothing in this class
     * maps their values to behavior; object is free text.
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

    /**
     * Same fields and accessors as BannerBean but a separate type, so a change to one does not
     * carry over to the other.
     */
    public static class BannerhBean {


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

    /**
     * One icon entry: an ico string, two image strings, a title, a describe text and an int type,
     * all stored without checks.
     */
    public static class IcoBean {


        private String ico;
        private String ios_img_2;
        private String ios_img_3;
        private String title;
        private String describe;
        /**
         * type is a plain int that defaults to 0; no range is enforced here.
         */
        private int type;

        public String getIco() {
            return ico;
        }

        public void setIco(String ico) {
            this.ico = ico;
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
