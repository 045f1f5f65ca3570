/*
 * Int codes that name app-wide events such as refreshes, order deletions, payment results and
 * logins. No two values in this class are the same, so a receiver can tell events apart by the
 * number alone. A new code needs a value not already listed here.
 */
package com.sc.qianlian.hanfumen;

public class EventCode {
    public static final int GET_LOCATION = 0x1111114;
    public static final int SHOW_LOAD_ERRO = 0x1111115;
    public static final int UN_SHOW_LOAD_ERRO = 0x1111116;
    public static final int REFRESH = 0x1111117;
    //支付成功后刷新
    public static final int PAYSUCCRESS = 0x1111118;
    //用户更新城市
    public static final int USER_UPTATE_CITY = 0x1111119;
    /**
     * 0x1111120 does not directly follow 0x1111119: in hex, 0x1111119 + 1 is 0x111111A. The codes
     * are therefore not a run of consecutive numbers, and their order in the file does not match
     * their numeric order.
     */
    public static final int REFRESHADD = 0x1111120;

    //登陆成功
    public static final int LOGINSUCCRESS = 0x1111122;
    //让系统登陆出去消息
    public static final int LOGINOUT = 0x1111125;

    public static final int UPPERSONALDATASUCCRESS = 0x1111124;
    public static final int REFRESHACTIVITY = 0x1111126;

    public static final int REFRESHCLASSORDE = 0x1111127;

    public static final int DELMARKETORDE = 0x1111128;
    public static final int REFRESHMARKETORDE = 0x1111129;
    //删除韩流订单
    public static final int DELHANLIORDER = 0x1112000;
    /**
     * This pair sits at 0x1112000 and 0x1112001, apart from the 0x1111xxx block that the other
     * codes use.
     */
    public static final int REFRESHHANLIORDER = 0x1112001;
    //关闭提交订单的界面
    public static final int CLOSESUBMITORDER = 0x1111132;
    //倒计时结束
    public static final int DAOJISHIFINISH = 0x1111130;
    //提交订单
    public static final int POSTORDER = 0x1111131;
    public static final int REFRESHDYNIMA = 0x1111138;
    //刷新活动订单
    public static final int REFRESHACTIVITYORDER = 0x1111139;
    //删除活动订单
    public static final int DELCTIVITYORDER = 0x1111140;
    //微信支付正确回调
    public static final int WECHATPAYSUCRESS = 0x1111141;
    //微信支付失败回调
    public static final int WECHATPAYERRO = 0x1111142;
    //成功绑定了第三方
    public static final int THRBINDINGSUCCESS = 0x1111143;
    public static final int REFRESHBYZISHU = 0x1111145;
    //收藏商家成功
    public static final int COLLECTIONSHOPSUCCESS = 0x1111146;
    //取消收藏商家成功
    public static final int COLLECTIONSHOPCANLE = 0x1111147;
    //登陆聊天服务器成功
    public static final int LOGINIMSUCCESS = 0x1111149;
    //刷新消息数目
    public static final int REFRESHMSGNUM = 0x1111148;

    //加入购物车成功
    public static final int ADDCARTSUCCRESS = 0x1111123;

    //刷新银行卡
    public static final int REFRESHBANKCARD = 0x1111135;

    //更改手机号码成功
    public static final int CHANGEPHONE = 0x1111133;

    //刷新推送界面
    public static final int REFRESHPUSHNUM = 0x1111150;

}
