/*
 * Bundles two groups of display strings for rating screens: three row titles in ScoreTitleBean and
 * five per-star texts in ScoreSettingBean. Both hold only getters, so a screen reads the strings
 * as received and cannot change them.
 */
package com.sc.qianlian.hanfumen.bean;

/**
 * Labels of the star rows and the texts for 1 to 5 stars.
 */
public class EvaluationInfoBean {
    private ScoreTitleBean score_title;
    private ScoreSettingBean score_setting;

    public ScoreTitleBean getScore_title() {
        return score_title;
    }

    public ScoreSettingBean getScore_setting() {
        return score_setting;
    }

    /**
     * Holds three strings, a, b and c, returned unchanged by getA, getB and getC. A string the
     * data leaves out stays null, so callers should check before showing it.
     */
    public static class ScoreTitleBean {
        private String a;
        private String b;
        private String c;

        public String getA() {
            return a;
        }

        public String getB() {
            return b;
        }

        public String getC() {
            return c;
        }
    }

    /**
     * No method maps a star count to one of the five texts, so a caller must pick the matching
     * getter itself, for example the third one for a count of 3.
     */
    public static class ScoreSettingBean {
        private String branch_setting_a;
        private String branch_setting_b;
        private String branch_setting_c;
        private String branch_setting_d;
        private String branch_setting_e;

        public String getBranch_setting_a() {
            return branch_setting_a;
        }

        public String getBranch_setting_b() {
            return branch_setting_b;
        }

        public String getBranch_setting_c() {
            return branch_setting_c;
        }

        public String getBranch_setting_d() {
            return branch_setting_d;
        }

        public String getBranch_setting_e() {
            return branch_setting_e;
        }
    }
}
