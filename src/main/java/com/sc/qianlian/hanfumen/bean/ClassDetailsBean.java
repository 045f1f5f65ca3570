/*
 * Read-only model of a course detail response, grouping the course info, the teacher, one review
 * and a list of suggested courses under snake_case fields. Every field has only a getter, so the
 * whole object arrives filled and the screen reads it without changing anything. Nested types are
 * static, so each can exist without an outer instance. Lists and nested objects that were never
 * filled stay null, and ints stay 0.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * Course detail page: the course, its teacher, the latest review and similar courses.
 */
public class ClassDetailsBean {
    private CurriculumInfoBean curriculum_info;
    private TutorInfoBean tutor_info;
    private CurriculumCommentBean curriculum_comment;
    private List<YouLikeBean> you_like;
    /**
     * Kept as an int rather than a boolean, so callers compare it against numbers; an absent value
     * reads 0.
     */
    private int is_collection_curriculum;

    public CurriculumInfoBean getCurriculum_info() {
        return curriculum_info;
    }

    public TutorInfoBean getTutor_info() {
        return tutor_info;
    }

    public CurriculumCommentBean getCurriculum_comment() {
        return curriculum_comment;
    }

    public List<YouLikeBean> getYou_like() {
        return you_like;
    }

    public int getIs_collection_curriculum() {
        return is_collection_curriculum;
    }

    public static class CurriculumInfoBean {
        private int id;
        private String title;
        /**
         * The price is a String, so it is shown as given and must be parsed before any arithmetic.
         */
        private String course_price;
        private int sold_num;
        /**
         * Several course images as strings; null if never filled.
         */
        private List<String> img;
        /**
         * Ordered detail blocks, where each block's type decides how its value is read.
         */
        private List<DetailsBean> details;
        private int is_commodity_Invalid;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCourse_price() {
            return course_price;
        }

        public int getSold_num() {
            return sold_num;
        }

        public List<String> getImg() {
            return img;
        }

        public List<DetailsBean> getDetails() {
            return details;
        }

        public int getIs_commodity_Invalid() {
            return is_commodity_Invalid;
        }

        /**
         * One detail block: type 1 is text, any other type is an image URL in value.
         */
        public static class DetailsBean {
            /**
             * Only the value 1 selects text, so 0, 2 or any other number, including an unset 0,
             * leads to the image reading of value.
             */
            private int type;
            private String value;

            public int getType() {
                return type;
            }

            public String getValue() {
                return value;
            }
        }
    }

    public static class TutorInfoBean {
        private int id;
        private String head;
        private String nickname;
        private String tutor_im;
        /**
         * Badges of the teacher; each entry exposes just one image string.
         */
        private List<IconBean> icon;

        public int getId() {
            return id;
        }

        public String getHead() {
            return head;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTutor_im() {
            return tutor_im;
        }

        public List<IconBean> getIcon() {
            return icon;
        }
    }

    /**
     * Credit badge of the teacher; wimg2 is the image shown.
     */
    public static class IconBean {
        private String wimg2;

        public String getWimg2() {
            return wimg2;
        }
    }

    public static class CurriculumCommentBean {
        private int userid;
        private String head;
        private String nickname;
        /**
         * A float, so fractional scores such as 4.5 are kept exactly.
         */
        private float score;
        private String score_time;
        private String content;
        private List<String> img;
        /**
         * The total review count travels inside this single review object, not on the outer bean.
         */
        private int curriculum_comment_num;

        public int getUserid() {
            return userid;
        }

        public String getHead() {
            return head;
        }

        public String getNickname() {
            return nickname;
        }

        public float getScore() {
            return score;
        }

        public String getScore_time() {
            return score_time;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImg() {
            return img;
        }

        public int getCurriculum_comment_num() {
            return curriculum_comment_num;
        }
    }

    /**
     * A card for a suggested course, with one cover string in img_one rather than the image list
     * used by CurriculumInfoBean.
     */
    public static class YouLikeBean {
        private int id;
        private String title;
        private String img_one;
        private String nickname;
        /**
         * Again a String price, matching CurriculumInfoBean, so the cards and the main course read
         * price the same way.
         */
        private String course_price;
        private int collection_num;
        private int jid;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg_one() {
            return img_one;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCourse_price() {
            return course_price;
        }

        public int getCollection_num() {
            return collection_num;
        }

        public int getJid() {
            return jid;
        }
    }
}
