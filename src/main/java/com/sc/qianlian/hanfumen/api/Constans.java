/*
 * Holds the server base address and the catalogue of relative endpoint paths used by the API
 * layer. HOST is read once, when the class is first loaded, from the hanfumen.host system
 * property, and falls back to a built-in default when the property is unset. Action groups the
 * paths as package-private static strings, so only classes in this api package can reach them.
 * Each path starts with a slash and carries no host, so joining HOST with a path gives a full
 * request address.
 */
package com.sc.qianlian.hanfumen.api;

public class Constans {

    /**
     * Evaluated during class initialization, so setting the hanfumen.host property after Constans
     * is first touched leaves HOST unchanged. The field is not final, so code in this package can
     * still reassign it at run time.
     */
    static String HOST = System.getProperty("hanfumen.host", "https://api.shop.example");

    /**
     * Static nested holder, read as Constans.Action.NAME without any instance. None of its fields
     * is final, so they are ordinary mutable statics rather than constant variables, and callers
     * read their current value on each access.
     */
    static class Action {

//        后台

        static String LOGIN = "/applogin.go";//注册登录

        /**
         * Unlike every other entry in Action, this path has no .go suffix.
         */
        static String YZM = "/smssendapi";//发送验证码

        static String INDEX = "/activity/new_activity_list.go";//活动首页

        static String HANLI = "/apphome/index.go";//泛子首页

        static String MOREHANLI = "/apphome/recommend.go";//泛子首页更多

        static String MARKETINDEX = "/appmarket/index.go";//商城首页

        static String FINDVIDEOLIST = "/appfind/find_video_list.go";//发现视频列表

        /**
         * Top-level comment on a dynamic. COMMENTDYNAMICSEC, under the same /appfind prefix,
         * targets comment_two_level.go instead.
         */
        static String COMMENTDYNAMIC2 = "/appfind/dynamic_comment.go";//评论

        static String ZANDYNAMIC = "/appfind/fabulous_dynamic.go";//点赞

        /**
         * Shares the follow stem with CARELIST. This one is follow.go and CARELIST is
         * follow_list.go, both under /appmyhome, so the two differ only in the _list ending.
         */
        static String CAREFANS = "/appmyhome/follow.go";//关注粉丝

        static String DELDYNAMIC = "/appfind/del_dynamic.go";//删除动态

        static String JUBAODYNAMIC = "/appfind/report_dynamic.go";//举报动态

        static String DYNAMICLIST2 = "/appfind/dynamic_list.go";//发现动态列表

        static String CIRCLE = "/appfind/circle_index.go";//发现圈子

        static String MINEHOME = "/appmyhome/myhome.go";//我的首页

        static String ABOUTUSINTENT = "/other/policy.go";//条款

        static String ADDRESSLIST = "/appsetcenter/receiving_address.go";//地址列表

        static String DELADDRESS = "/appsetcenter/del_address.go";//删除地址

        static String DEFAULTADDRESS = "/appsetcenter/set_default_address.go";//设置默认地址

        static String GETADDRESSINFO = "/appsetcenter/get_one_address.go";//得到地址信息

        static String ADDADDRESS = "/appsetcenter/add_address.go";//添加地址

        static String UPADDRESS = "/appsetcenter/edit_address.go";//编辑地址

        /**
         * One of four /appsys location lookups, alongside GETCITYLIST (sitelist.go), GETAREA
         * (get_county.go) and LOCATION (get_address_id.go). Pick by path, because the constant
         * names are close to one another.
         */
        static String GETCITYDATA = "/appsys/get_city_json_change.go";//得到地址列表

        static String PERSONALDATA = "/appsetcenter/personal_data.go";//个人资料

        static String QINIUTOKEN = "/appsys/qiniutoken.go";//七牛token

        static String UPPERSONALDATA = "/appsetcenter/edit_personal_data.go";//编辑个人资料

        static String TURENAME = "/appsetcenter/real_name_authentication.go";//实名认证

        static String POSTTURENAME = "/appsetcenter/submission_of_authentication.go";//提交真实信息

        static String ISBINDWX = "/appmyhome/is_bind_wx.go";//是否绑定微信

        /**
         * Paired with SETPAYPWDTOW, and the two paths differ only in their _one/_two ending.
         * CHANGEBINDPHONE and CHANGEBINDPHTOW follow the same pattern under /appsetcenter.
         */
        static String SETPAYPWDONE = "/appsetcenter/set_payment_password_one.go";//设置支付密码1

        static String SETPAYPWDTOW = "/appsetcenter/set_payment_password_two.go";//设置支付密码2

        static String CHANGEBINDPHONE = "/appsetcenter/replace_phone_number_one.go";//更换绑定手机号

        static String THRBINDING = "/applogins/three_party_binding_m.go";//绑定三方

        static String CHANGEBINDPHTOW = "/appsetcenter/replace_phone_number_two.go";//更换绑定手机号2

        static String CONTACTSERVICE = "/other/contact_customer_service.go";//联系服务

        static String PARTNERSHIP = "/other/partnership.go";//合作

        static String MERCHANTENTRY = "/other/merchant_entry.go";//商家入驻

        static String CARELIST = "/appmyhome/follow_list.go";//我的关注

        static String FANSLIST = "/appmyhome/fans_list.go"; //我的粉丝

        static String MYCOLLECT = "/appmyhome/collection.go"; //我的收藏

        /**
         * Same file name, guess_you_like.go, as PAYTUIJIAN but under /activity, so only the prefix
         * selects the module.
         */
        static String ACTIVITYGUESSYOULIKE = "/activity/guess_you_like.go";//推荐

        static String PAYTUIJIAN = "/apppayment/guess_you_like.go"; //推荐商品列表

        static String TRANSACTIONRECORD = "/appmyhome/wallet.go"; //交易明细

        static String WITHDRAWALRECORD = "/appmyhome/put_forward.go";//提现记录

        static String GETBALANCE = "/appmyhome/get_balance.go";//得到余额

        static String TRANSACTIONRECORDDETAILS = "/appmyhome/wallet_mx.go";//交易记录明细

        static String APPLYMONEYDETAILS = "/appmyhome/put_forward_mx.go";//提现明细

        static String ACTIVITYDETAILS = "/activity/activity_details.go";//活动详情

        static String CARECLASS = "/apptutor/follow_curriculum.go";//关注课程

        static String CLASSDETAILS = "/apptutor/curriculum_details.go";//课程详情

        static String ADDCART = "/appcart/add_to_cart.go";//加购物车

        static String COLLECTIONGOODS = "/appmarket/collection_commodity.go";//收藏商品

        static String GOODSDETAILS = "/appmarket/commodity_details.go";//商品详情

        //    订单	

        static String CANCELHANLIREFUND = "/apporderlist/cancel_curriculum_refund.go";//取消课程退款

        static String DELHANLIORDER = "/apporderlist/del_curriculum.go";//删除课程订单

        static String HANLIORDERLIST = "/apporderlist/curriculum.go";//课程订单列表

        static String CANCELACTIVITYREFUND = "/apporderlist/cancel_activity_refund.go";//取消活动退款

        static String DELACTIVITYORDER = "/apporderlist/del_activity.go";//删除活动订单

        static String ACTIVITYORDERLIST = "/apporderlist/activity.go";//活动订单列表

        static String SURESHOUHUO = "/apporderlist/confirm_order.go";//确认收货

        static String YANCHANGSHOUHUO = "/apporderlist/extended_collect_goods.go";//延长收货

        static String TIXINGFAHUO = "/apporderlist/reminding_the_shipments.go";//提醒发货

        static String CANCELMARKETORDER = "/apporderlist/cancel_market.go";//取消

        static String DELMARKETRDER = "/apporderlist/del_market.go";//删除

        static String GETMARKETORDERLIST = "/apporderlist/market.go";//市场订单列表

        static String ACTIVITYORDERDETAILS = "/apporderlist/activity_details.go";//活动订单详情

        static String CLASSORDERDETAILS = "/apporderlist/course_details.go";//课程订单详情

        static String MARKETORDERDETAILSRECOMMENDED = "/apporderlist/market_details_like.go";//市场推荐

        static String GETMARKETORDERDETAILS = "/apporderlist/market_details.go";//市场订单详情

        static String ACTIVITYORDERQUAN = "/apporderlist/activity_view_code.go";//活动订单券码

        static String ACTIVITYORDERBACKDETAILS = "/apprefund/activity_refund_progress.go";//活动退款详情

        static String CLASSORDERQUAN = "/apporderlist/view_code.go";//课程订单券码

        static String CLASSORDERBACKDETAILS = "/apprefund/course_refund_progress.go";//课程退款详情

        static String LOCATION = "/appsys/get_address_id.go";//得到地址id

        static String GETCITYLIST = "/appsys/sitelist.go";//得到城市列表

        static String POSTDYNAMIC = "/appfind/publish_dynamic.go";//发表动态

        static String SEARCHHISTORY = "/appsearch/search_record.go";//搜索记录

        static String ACTIVITYSAIXUAN = "/screening/activity.go";//活动全部筛选

        static String GETACTIVITYLISTBYMENU = "/activity/list_activity.go";//得到活动列表根据类型

        static String CLASSSEARCH = "/appsearch/curriculum_search.go";//搜索课程

        static String SEARCHGOODS = "/appsearch/shop_search.go";//搜索商品

        static String SEARCHVIDEO = "/appsearch/video_search.go";//搜索视频

        /**
         * The /appvideo and /appfind modules mirror each other. fabulous_comment.go,
         * fabulous_head_list.go and comment_two_level.go appear under both, so
         * ZANCOMMENT/ZANDYNAMICCOMMENT, VIDEOZANLIST/DYNAMICZANLIST and
         * COMMENTVIDEOSEC/COMMENTDYNAMICSEC differ only in their prefix.
         */
        static String ZANCOMMENT = "/appvideo/fabulous_comment.go";//点赞评论

        static String VIDEOZAN = "/appvideo/fabulous_video.go";//点赞视频

        static String VIDEODETAILS = "/appvideo/video_details.go";//视频详情

        static String VIDEOCOMMENTLIST = "/appvideo/video_comment_page.go";//视频评论列表

        static String COMMENTVIDEO = "/appvideo/review_video.go";//评论视频

        static String VIDEOZANLIST = "/appvideo/fabulous_head_list.go";//视频点赞列表

        static String COMMENTVIDEOSEC = "/appvideo/comment_two_level.go";//评论视频的二级

        static String MYCIRCLE = "/appfind/all_circle.go";//我的圈子

        static String ALLCIRCLE = "/appfind/circle_class.go";//全部圈子

        static String CIRCLEHOME = "/appfind/circle_homepage.go";//圈子首页

        static String ZANDYNAMICCOMMENT = "/appfind/fabulous_comment.go";//点赞动态评论

        static String DYNAMICCOMMENTLIST = "/appfind/dynamic_comment_page.go";//动态评论列表

        static String DYNAMICDETAILS2 = "/appfind/dynamic_de.go";//动态详情

        static String DYNAMICZANLIST = "/appfind/fabulous_head_list.go";//动态点赞列表

        static String COMMENTDYNAMICSEC = "/appfind/comment_two_level.go";//评论动态二级

        static String GETACTIVITYLISTBYTYPE = "/activity/p_activity_list.go";//得到活动根据type

        /**
         * Balance payment lives under /apppayment, while ALIPAY and WECHATPAY sit under /apppay.
         * The prefixes are similar but not the same.
         */
        static String CLASSBLANCEPAY = "/apppayment/balance_pay.go";//余额pay

        static String ALIPAY = "/apppay/ali_app_pay.go";//支付宝pay

        static String WECHATPAY = "/apppay/wx_app_pay.go";//微信pay

        /**
         * Ordering follows one shape in three modules, /activity, /appcart and /apptutor:
         * purchase_immediately.go for the confirm information and place_order.go for submission.
         * /appcart adds confirmation_of_order.go for the cart flow and i_place_order.go for
         * buy-now submission.
         */
        static String SUBMITACTIVITYORDER = "/activity/place_order.go";//活动订单提交

        static String ACTIVITYSUREINFO = "/activity/purchase_immediately.go";//活动立即确认信息

        static String SUBMITCARTORDER = "/appcart/place_order.go";//提交购物车

        static String GETCARTGOODSORDER = "/appcart/confirmation_of_order.go";//得到购物车订单

        static String SUBMITGOODSORDERBUYNOW = "/appcart/i_place_order.go";//立即购买提交

        static String GOODSORDERINFOBUYNOW = "/appcart/purchase_immediately.go";//商品立即购买信息

        static String SUBMITCLASSORDER = "/apptutor/place_order.go";//课程订单提交

        /**
         * Despite its name, SUBMITORDER points at /apptutor/purchase_immediately.go. The course
         * place_order path is SUBMITCLASSORDER.
         */
        static String SUBMITORDER = "/apptutor/purchase_immediately.go";//课程立即购买信息

        static String MSGZANLIST = "/apppush/fabulous_list.go";//点赞消息

        static String MSGCOMMENTLIST = "/apppush/comment_list.go";//评论

        static String MSGNOTICELIST = "/apppush/notice_list.go";//公告

        static String MSGTRANSACTIONLIST = "/apppush/transaction_list.go";//交易消息

        static String MSGDISCOUNTLIST = "/apppush/discount_list.go";//优惠

        static String GETCHATUSERINFO = "/appmyhome/hx_get_user_info.go";//得到聊天用户信息

        static String MSGREDPOINT = "/apppush/message_corner.go";//消息角标

        /**
         * Targets corner_number.go, a different file from the message_corner.go used by
         * MSGREDPOINT, though both are under /apppush.
         */
        static String CLEARMSGREDPOINT = "/apppush/corner_number.go";//清除消息角标

        static String CARTLIST = "/appcart/cart_list.go";//购物车列表

        static String CHANGECARTNUM = "/appcart/quantity_modification.go";//改购物车数量

        static String DELETECARTGOODS = "/appcart/delete_shopping_cart.go";//删除购物车商品

        static String HOMEINDEX = "/apphome/home_index.go";//首页

        static String ALLFENLEI = "/apphome/class_tutor_ad.go";//首页分类

        static String GETAREA = "/appsys/get_county.go";//得到县列表

        static String GETCLASSLISTBYMENU = "/apphome/curriculum_list.go";//得到课程列表

        static String MARKETALLMENU = "/appmarket/market_class.go";//全部市场菜单

        static String GOODSLIST = "/appmarket/commodity_list.go";//商品列表

        static String SHARECONTENT = "/share/index.go";//分享内容

        static String CHECKAD = "/appsys/bootp_ad.go";//检查ad

        static String CHECKVERSION = "/appsys/version_update.go";//检查版本

        static String APPLYALIGET = "/appmyhome/apply_put_forward_ali.go";//申请ali提取

        static String ALIACCOUNTLIST = "/appmyhome/user_ali_list.go";//账户列表

        static String DELALIACCOUNT = "/appmyhome/del_user_ali.go";//删除ali账户

        static String ADDALIACCOUNT = "/appmyhome/add_user_ali.go";//添加ali账户

        static String MINEEVALUATION = "/appmyhome/my_evaluation.go";//我的评论列表

        static String MYVIDEOLIST = "/appmyvideo/my_video_list.go";//我的视频列表

        static String DELMYVIDEOHISTORY = "/appmyvideo/del_video_browse_record.go";//删除视频浏览记录

        static String MYVIDEOHISTORY = "/appmyvideo/video_browse_record.go";//我的视频浏览记录

        static String POSTEVALUATION = "/apporderlist/release_evaluation.go";//提交评论

        static String EVALUATIONINFO = "/apporderlist/evaluation_page.go";//评论信息页

        /**
         * Activity and course refunds each have an apply_ path and a submit_ path under
         * /apprefund. Commodity refunds use the matching pair apply_commodity_refund.go
         * (APPLYREFUNDINFO) and submit_commodity_refund.go (POSTMARKETREFUND).
         */
        static String POSTACTIVITYORDERREFUND = "/apprefund/submit_activity_refund.go";//提交活动退款

        static String ACTIVITYORDERREFUND = "/apprefund/apply_activity_refund.go";//申请活动退款

        static String POSTCLASSORDERREFUND = "/apprefund/submit_course_refund.go";//提交课程退款

        static String CLASSORDERREFUND = "/apprefund/apply_course_refund.go";//申请课程退款

        static String MARKETORDERLOGISTICS = "/apporderlist/see_logistics.go";//看物流

        static String APPLYZHONGCAI = "/apprefund/apply_arbitration.go";//申请仲裁

        /**
         * Market refund cancellation sits under /apprefund, whereas CANCELHANLIREFUND and
         * CANCELACTIVITYREFUND use /apporderlist.
         */
        static String CANCELMARKETREFUND = "/apprefund/cancel_commodity_refund.go";//取消市场退款

        static String MARKETREFUNDDETAILS = "/apprefund/commodity_refund_details.go";//市场退款详情

        static String WULIUGONGSI = "/apprefund/logistics_company.go";//物流公司

        static String POSTWULIUINFO = "/apprefund/fill_logistics.go";//提交物流信息

        static String NEGOTIATIONHISTORY = "/apprefund/commodity_refund_consult_history.go";//商品退款协商记录

        static String APPLYREFUNDINFO = "/apprefund/apply_commodity_refund.go";//退款信息

        static String POSTMARKETREFUND = "/apprefund/submit_commodity_refund.go";//提交退款 

        static String TUTORPAGE = "/apptutor/nindex.go";//导师首页

        static String CAREDAOSHI = "/apptutor/follow_tutor.go";//关注导师

        static String CHANGEUSERBG = "/appmyhome/replace_bg.go";//更改用户背景

        static String UNBIND = "/appmyhome/t_unbind.go";//解绑

        /**
         * WeChat binding uses /appsetcenter, while the bind check ISBINDWX and UNBIND use
         * /appmyhome. THRBINDING sits under /applogins, which is separate from LOGIN at the root.
         */
        static String BINDWX = "/appsetcenter/binding_wx.go";//绑定微信

    }

}
