/*
 * Groups compile-time string constants: a debug flag, the key names nested under SP, and the
 * action names nested under Interaction. SP and Interaction are inner classes, but their fields
 * are static final constants, so code reads them as Constant.SP.TOKEN without any Constant
 * instance.
 */
package com.sc.qianlian.hanfumen;

public class Constant {

    public static final boolean ISDEBUG = true;


    public class SP {
        public static final String SIGN = "sign";
        public static final String TIMESTAMP = "timestamp";
        public static final String USERID = "userid";
        public static final String MOBILE = "mobile";
        public static final String TOKEN = "token";
        public static final String ISINPUTUSERINFO = "isinputuserinfo";
        public static final String USERNAME = "username";
        public static final String USERHEAD = "userhead";
        public static final String USERIM = "userim";
        public static final String USERIMPWD = "userimpwd";
        /**
         * Several keys are spelled differently from their constant names. For example,
         * ISSETPAYWORD is "is_payword" and ISVERIFY is "authentication", so search by the constant
         * rather than by the stored string.
         */
        public static final String ISSETPAYWORD = "is_payword";
        public static final String USERTYPE = "user_type";
        public static final String USERIDACCOUNT = "account_number";
        public static final String ISVERIFY = "authentication";
        public static final String ISVERIFYPLATFORM = "authenticationplatform";
        public static final String ISVERIFYHEADHUNTING = "authenticationheadhunting";
        public static final String ADDRESSVERSION = "address_version";
        public static final String SMSTOKEN = "sms_token";
        public static final String ISFRIST = "isFristInstall";
        public static final String ISAGREE = "isAgree";
        public static final String HASAD = "hasAd";
    }

    public class Interaction {
        /**
         * The first three values here equal those in Preferences.Interaction. PAY and JOIN exist
         * only in this class.
         */
        public static final String OPEN = "doOpen";
        public static final String CARE = "doCare";
        public static final String SHARE = "doShare";
        public static final String PAY = "doPay";
        public static final String JOIN = "doJoin";

    }

}
