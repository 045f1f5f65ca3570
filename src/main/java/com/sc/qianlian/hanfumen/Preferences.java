/*
 * Collects constants: a debug flag, a preference key, a search history key, an audio output
 * choice, two setup strings, interaction action names, share type codes, and an image size and
 * zoom pair. All fields are static, so the nested classes are read without any instance.
 */
package com.sc.qianlian.hanfumen;

public class Preferences {
    public static final boolean ISDEBUG = true;

    public class Sp {
        /**
         * This holds the same value as Constant.SP.USERID, so both constants name the same key.
         */
        public static final String USERID = "userid";
    }

    public static final String SEARCH_HISTORE = "search_history";

    /**
     * EARPIECE has ordinal 0 and SPEAKER has ordinal 1, so reordering them changes any value
     * derived from ordinal().
     */
    public enum AudioOutputType {

        EARPIECE, SPEAKER
    }


    public static final String JIGUANG = "YOUR_JPUSH_APP_KEY";

    public static final String WECHAT = "YOUR_WECHAT_APP_ID";

    public class  Interaction {
        public static final String OPEN = "doOpen";//--开启授权：表示打开页面或者网址
        public static final String CARE = "doCare";// --关注：表示关注内容
        public static final String SHARE = "doShare";// --分享：表示转发/分享内容
    }





    /**
     * Share codes step by 10, from TUTOR at 1000 to DYNAMIC at 1220. That gives 23 distinct
     * values.
     */
    public class Share {
        public static final int TUTOR = 1000;
        public static final int CLASS = 1010;
        public static final int SHOPHOME = 1020;
        public static final int SHOPGOODS = 1030;
        public static final int SHOP = 1040;
        public static final int GOODS = 1050;
        public static final int TITBIT = 1060;
        public static final int VIDEO = 1070;
        public static final int ACTIVITY = 1080;
        public static final int ARTICLE = 1090;
        public static final int VOTE = 1100;
        public static final int ZISHU = 1110;
        public static final int INVITE = 1120;
        public static final int POPULARITY = 1130;
        public static final int NEW = 1140;
        public static final int TUTORLIST = 1150;
        public static final int SHOPLIST = 1160;
        public static final int ACTIVITYLIST = 1170;
        public static final int SKILLGOODS = 1180;
        public static final int INTEGRALGOODS = 1190;
        public static final int yaoqingpengyou = 1200;
        public static final int URL = 1210;
        public static final int DYNAMIC = 1220;

    }

    public class NetAsk {
        public static final String ADDRESSIMGSIZE = "400*400";
        public static final int ADDRESSIMGZOOM = 17;
    }
}
