/*
 * Wraps each backend endpoint of the app in one static method that builds a form body and posts
 * it. Every method takes the same path: join Constans.HOST with one Constans.Action path, start a
 * MapUtils body from createToken() or create(), add fields with putBody, then hand the address,
 * the body and a BaseCallBack to Api.post. The BaseCallBack pairs an anonymous Gson TypeToken,
 * which names the full response type, with the caller's OnRequestSubscribe. Optional fields are
 * left out when an int, long or double argument equals -1 or a String argument is null or empty,
 * while required fields are sent as passed. The class holds no fields, so the methods share no
 * state and need no call order among themselves.
 */
package com.sc.qianlian.hanfumen.api;

import com.google.gson.reflect.TypeToken;
import com.sc.qianlian.hanfumen.bean.ActivityDetailsBean;
import com.sc.qianlian.hanfumen.bean.ActivityGuessYouLikeBean;
import com.sc.qianlian.hanfumen.bean.ActivityListBean;
import com.sc.qianlian.hanfumen.bean.ActivityOrderBackBean;
import com.sc.qianlian.hanfumen.bean.ActivityOrderBean;
import com.sc.qianlian.hanfumen.bean.ActivityOrderDetailsBean;
import com.sc.qianlian.hanfumen.bean.ActivityOrderListBean;
import com.sc.qianlian.hanfumen.bean.ActivityOrderQuanBean;
import com.sc.qianlian.hanfumen.bean.ActivityOrderRefundBean;
import com.sc.qianlian.hanfumen.bean.AddressInfoBean;
import com.sc.qianlian.hanfumen.bean.AddressListBean;
import com.sc.qianlian.hanfumen.bean.AliAccountBean;
import com.sc.qianlian.hanfumen.bean.AllCircleBean;
import com.sc.qianlian.hanfumen.bean.ApplyMoneyDetailsBean;
import com.sc.qianlian.hanfumen.bean.ApplyRefundInfoBean;
import com.sc.qianlian.hanfumen.bean.AreaBean;
import com.sc.qianlian.hanfumen.bean.BalanceCodeBean;
import com.sc.qianlian.hanfumen.bean.CartGoodsOrderBean;
import com.sc.qianlian.hanfumen.bean.CartListBean;
import com.sc.qianlian.hanfumen.bean.ChangBgBean;
import com.sc.qianlian.hanfumen.bean.ChatConversationsBean;
import com.sc.qianlian.hanfumen.bean.CheckCityData;
import com.sc.qianlian.hanfumen.bean.CircleBean;
import com.sc.qianlian.hanfumen.bean.CityBean;
import com.sc.qianlian.hanfumen.bean.CityListBean;
import com.sc.qianlian.hanfumen.bean.ClassDetailsBean;
import com.sc.qianlian.hanfumen.bean.ClassOrderBackBean;
import com.sc.qianlian.hanfumen.bean.ClassOrderInfoBean;
import com.sc.qianlian.hanfumen.bean.ClassOrderQuanBean;
import com.sc.qianlian.hanfumen.bean.ClassOrderRefundBean;
import com.sc.qianlian.hanfumen.bean.ClassSearchBean;
import com.sc.qianlian.hanfumen.bean.ClassVideoCommentResultBean;
import com.sc.qianlian.hanfumen.bean.ClassVideoHistoryBean;
import com.sc.qianlian.hanfumen.bean.CollectClassListBean;
import com.sc.qianlian.hanfumen.bean.CricleHomeBean;
import com.sc.qianlian.hanfumen.bean.DynamicCommentBean;
import com.sc.qianlian.hanfumen.bean.DynamicCommentListBean;
import com.sc.qianlian.hanfumen.bean.DynamicListBean;
import com.sc.qianlian.hanfumen.bean.DynamicZanBean;
import com.sc.qianlian.hanfumen.bean.EvaluationInfoBean;
import com.sc.qianlian.hanfumen.bean.FansListBean;
import com.sc.qianlian.hanfumen.bean.FindVideoBean;
import com.sc.qianlian.hanfumen.bean.GoodsDetailsBean;
import com.sc.qianlian.hanfumen.bean.GoodsListBean;
import com.sc.qianlian.hanfumen.bean.GoodsOrderInfoBuyNowBean;
import com.sc.qianlian.hanfumen.bean.HanLiBean;
import com.sc.qianlian.hanfumen.bean.HanLiOrderDetailsBean;
import com.sc.qianlian.hanfumen.bean.HanLiOrderListBean;
import com.sc.qianlian.hanfumen.bean.HomeBean;
import com.sc.qianlian.hanfumen.bean.IndexAllFenLeiBean;
import com.sc.qianlian.hanfumen.bean.IndexBean;
import com.sc.qianlian.hanfumen.bean.IsBindWxBean;
import com.sc.qianlian.hanfumen.bean.LoginBean;
import com.sc.qianlian.hanfumen.bean.MarketAllMenuBean;
import com.sc.qianlian.hanfumen.bean.MarketIndexBean;
import com.sc.qianlian.hanfumen.bean.MarketOrderDetailsBean;
import com.sc.qianlian.hanfumen.bean.MarketOrderListBean;
import com.sc.qianlian.hanfumen.bean.MarketOrderLogisticsBean;
import com.sc.qianlian.hanfumen.bean.MarketRefundDetailsBean;
import com.sc.qianlian.hanfumen.bean.MineBean;
import com.sc.qianlian.hanfumen.bean.MineEvaluationBean;
import com.sc.qianlian.hanfumen.bean.MsgCommentListBean;
import com.sc.qianlian.hanfumen.bean.MsgDiscountListBean;
import com.sc.qianlian.hanfumen.bean.MsgNoticeListBean;
import com.sc.qianlian.hanfumen.bean.MsgRedPointBean;
import com.sc.qianlian.hanfumen.bean.MsgTransactionListBean;
import com.sc.qianlian.hanfumen.bean.MsgZanListBean;
import com.sc.qianlian.hanfumen.bean.MyVideoListBean;
import com.sc.qianlian.hanfumen.bean.NegotiationHistoryBean;
import com.sc.qianlian.hanfumen.bean.NewDynamicDetailsBean;
import com.sc.qianlian.hanfumen.bean.NewDynamicListBean;
import com.sc.qianlian.hanfumen.bean.OrderBuyNowSubmitBean;
import com.sc.qianlian.hanfumen.bean.OrderSn;
import com.sc.qianlian.hanfumen.bean.PersonalBean;
import com.sc.qianlian.hanfumen.bean.QiNiuToken;
import com.sc.qianlian.hanfumen.bean.SearchClassBean;
import com.sc.qianlian.hanfumen.bean.SearchGoodsBean;
import com.sc.qianlian.hanfumen.bean.SearchHistoryListBean;
import com.sc.qianlian.hanfumen.bean.SearchVideoBean;
import com.sc.qianlian.hanfumen.bean.ShareContentBean;
import com.sc.qianlian.hanfumen.bean.SpecialSelectBean;
import com.sc.qianlian.hanfumen.bean.ThrPayBean;
import com.sc.qianlian.hanfumen.bean.TransactionRecordBean;
import com.sc.qianlian.hanfumen.bean.TransactionRecordDetailsBean;
import com.sc.qianlian.hanfumen.bean.TureNameInfoBean;
import com.sc.qianlian.hanfumen.bean.TutorPageBean;
import com.sc.qianlian.hanfumen.bean.ULikeBean;
import com.sc.qianlian.hanfumen.bean.UpdateBean;
import com.sc.qianlian.hanfumen.bean.VideoCommentListBean;
import com.sc.qianlian.hanfumen.bean.VideoDetailsBean;
import com.sc.qianlian.hanfumen.bean.VideoListBean;
import com.sc.qianlian.hanfumen.bean.VideoSecCommentListBean;
import com.sc.qianlian.hanfumen.bean.WeChatPayBean;
import com.sc.qianlian.hanfumen.bean.WelComeAdBean;
import com.sc.qianlian.hanfumen.bean.WithdrawalRecordBean;
import com.sc.qianlian.hanfumen.bean.WuLiuBean;
import com.sc.qianlian.hanfumen.bean.ZiShuBean;
import com.sc.qianlian.hanfumen.net.Api;
import com.sc.qianlian.hanfumen.net.BaseCallBack;
import com.sc.qianlian.hanfumen.net.MapUtils;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.Md5Util;
import com.sc.qianlian.hanfumen.util.TimeUtil;

import java.util.List;

/**
 * Every member is static and there are no fields, so callers use ApiManager.method(...) directly
 * and nothing is kept between requests.
 */
public class ApiManager {
    /**
     * Does nothing; no method reads instance state, so an instance is never needed to make a
     * request.
     */
    public ApiManager() {
    }

    /**
     * Asks for a verification code for mobile. type and mobile are always sent, while type_r is
     * sent only when it is not -1. The body also carries a timestamp and a sign built from that
     * same timestamp, so the two fields must come from one reading of the clock.
     */
    public static void sendYzm(String mobile, int type, int type_r, OnRequestSubscribe<BaseBean> call) {
        // Each address in this class is Constans.HOST followed by one Constans.Action path;
        // changing HOST moves every endpoint at once.
        String url = Constans.HOST + Constans.Action.YZM;
        // Most methods start from MapUtils.createToken(); the few that use MapUtils.create()
        // instead leave out whatever createToken() adds to the body.
        MapUtils map = MapUtils.createToken();
        if (type_r != -1) {
            map.putBody("type_r", type_r);
        }
        // The timestamp is read once and reused for both the body field and the sign. Reading it
        // twice could give two values, and the posted timestamp would then not match the one that
        // was signed.
        String time = TimeUtil.getTimestamp();
        map.putBody("timestamp", time);
        // Integer.parseInt needs the timestamp to be a decimal string within int range, or a
        // NumberFormatException is thrown before any request goes out. The inner hash covers (time
        // - 1000) followed by the literal suffix, so time "1600000000" hashes "1599999000" plus
        // the suffix. The outer string is then the original time, the mobile, and that inner hash,
        // in that order.
        String s = time + mobile + Md5Util.stringToMd5((Integer.parseInt(time) - 1000) + "YOUR_APP_SECRET");
        // The posted sign is the MD5 of the combined string, so changing the order of
        // concatenation, the 1000 offset or the suffix changes every sign produced here.
        map.putBody("sign", Md5Util.stringToMd5(s));
        map.putBody("mobile", mobile);
        map.putBody("type", type);
        // The anonymous TypeToken subclass keeps the full generic response type at runtime, which
        // a class literal would lose to erasure. Every method here builds its BaseCallBack this
        // way, with the type matching its OnRequestSubscribe.
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * Logs in with whichever credentials are present. Each String argument is sent only when
     * non-null and non-empty, sex only when it is not -1, and type always, so one method serves
     * several kinds of login. The response is parsed as BaseBean<LoginBean>.
     */
    public static void login(String code, String head, String mobile, String nickname, String
            registrationid, int sex, String thirdSystemId, String token, int type, OnRequestSubscribe<BaseBean<LoginBean>> call) {
        String url = Constans.HOST + Constans.Action.LOGIN;
        MapUtils map = MapUtils.createToken();
        // The same null-or-empty check guards each String field below. An empty string is treated
        // the same as null, so a blank text box never posts an empty value.
        if (code != null && !code.equals("")) {
            map.putBody("code", code);
        }
        if (mobile != null && !mobile.equals("")) {
            map.putBody("mobile", mobile);
        }
        if (registrationid != null && !registrationid.equals("")) {
            map.putBody("registrationid", registrationid);
        }
        if (token != null && !token.equals("")) {
            map.putBody("token", token);
        }
        if (head != null && !head.equals("")) {
            map.putBody("head", head);
        }
        if (nickname != null && !nickname.equals("")) {
            map.putBody("nickname", nickname);
        }
        // sex is an int sentinel here: -1 leaves it out. Any other value, 0 included, is posted.
        if (sex != -1) {
            map.putBody("sex", sex);
        }
        if (thirdSystemId != null && !thirdSystemId.equals("")) {
            map.putBody("thirdSystemId", thirdSystemId);
        }
        // type is the only field sent without a check. A call with every other argument empty or
        // -1 posts just the createToken() base plus type.
        map.putBody("type", type);
        Api.post(url, map, new BaseCallBack<BaseBean<LoginBean>>(new TypeToken<BaseBean<LoginBean>>() {
        }, call));
    }

    /**
     * Requests one page of index data. cityid, p and rows are all sent as given, with no -1
     * skipping, so a caller must pass real values for all three.
     */
    public static void getNewIndexData(int cityid, int p, int rows, OnRequestSubscribe<BaseBean<IndexBean>> call) {
        String url = Constans.HOST + Constans.Action.INDEX;
        MapUtils map = MapUtils.createToken();
        map.putBody("cityid", cityid);
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<IndexBean>>(new
                TypeToken<BaseBean<IndexBean>>() {
        }, call));
    }

    /**
     * Has the same body shape as getNewIndexData and getMoreHanli (cityid, p, rows). Only the
     * Action path and the parsed type differ.
     */
    public static void getHanli(int cityid, int p, int rows, OnRequestSubscribe<BaseBean<HanLiBean>> call) {
        String url = Constans.HOST + Constans.Action.HANLI;
        MapUtils map = MapUtils.createToken();
        map.putBody("cityid", cityid);
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<HanLiBean>>(new TypeToken<BaseBean<HanLiBean>>() {
        }, call));
    }

    /**
     * Differs from getHanli only in the Action path. Both parse into BaseBean<HanLiBean>, so one
     * handler can take either response.
     */
    public static void getMoreHanli(int cityid, int p, int rows, OnRequestSubscribe<BaseBean<HanLiBean>> call) {
        String url = Constans.HOST + Constans.Action.MOREHANLI;
        MapUtils map = MapUtils.createToken();
        map.putBody("cityid", cityid);
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<HanLiBean>>(new TypeToken<BaseBean<HanLiBean>>() {
        }, call));
    }

    /**
     * Sends cityid, p and rows without sentinel checks and parses the reply as MarketIndexBean.
     */
    public static void getMarketIndex(int cityid, int p, int rows, OnRequestSubscribe<BaseBean<MarketIndexBean>>
            call) {
        String url = Constans.HOST + Constans.Action.MARKETINDEX;
        MapUtils map = MapUtils.createToken();
        map.putBody("cityid", cityid);
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<MarketIndexBean>>(new TypeToken<BaseBean<MarketIndexBean>>() {
        }, call));
    }

    /**
     * A paged list with no city or filter fields; p and rows are always sent.
     */
    public static void getFindVideo(int p, int rows, OnRequestSubscribe<BaseBean<FindVideoBean>> call) {
        String url = Constans.HOST + Constans.Action.FINDVIDEOLIST;
        MapUtils map = MapUtils.createToken();
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<FindVideoBean>>(new TypeToken<BaseBean<FindVideoBean>>() {
        }, call));
    }

    /**
     * Posts content as a comment on the item id. cid is sent only when it is not -1, so -1
     * produces a body without cid, while any other value adds it. id and content are always sent,
     * content even when null.
     */
    public static void commentDynamicBean(int cid, String content, int id,
                                          OnRequestSubscribe<BaseBean<DynamicCommentBean>> call) {
        String url = Constans.HOST + Constans.Action.COMMENTDYNAMIC2;
        MapUtils map = MapUtils.createToken();
        if (cid != -1) {
            map.putBody("cid", cid);
        }
        map.putBody("id", id);
        map.putBody("content", content);
        Api.post(url, map, new BaseCallBack<BaseBean<DynamicCommentBean>>(new TypeToken<BaseBean<DynamicCommentBean>>() {
        }, call));
    }

    /**
     * Sends type and id unchanged; the meaning of each type value is left to the server.
     */
    public static void zanDynamicBean(int type, int id, OnRequestSubscribe<BaseBean<DynamicZanBean>> call) {
        String url = Constans.HOST + Constans.Action.ZANDYNAMIC;
        MapUtils map = MapUtils.createToken();
        map.putBody("type", type);
        map.putBody("id", id);
        Api.post(url, map, new BaseCallBack<BaseBean<DynamicZanBean>>(new TypeToken<BaseBean<DynamicZanBean>>() {
        }, call));
    }

    /**
     * Sends id, s_type and type with no sentinel checks. careTutor posts the same three keys to a
     * different Action path.
     */
    public static void careFans(int id, int s_type, int type, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.CAREFANS;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        map.putBody("s_type", s_type);
        map.putBody("type", type);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * The item key is did here, not id as in most delete calls in this class.
     */
    public static void delDynamic(int did, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.DELDYNAMIC;
        MapUtils map = MapUtils.createToken();
        map.putBody("did", did);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * reason and note are posted even when null or empty. There is no emptiness check here, unlike
     * login and postDynamic.
     */
    public static void jubaoDynamic(int id, String reason, String note, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.JUBAODYNAMIC;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        map.putBody("reason", reason);
        map.putBody("note", note);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * type and cityid are each optional through -1, while p and rows are always sent. For example,
     * cityid=-1, type=3, p=1, rows=10 gives a body of type, p and rows only.
     */
    public static void getDynamicList2(int cityid, int type, int p, int rows,
                                       OnRequestSubscribe<BaseBean<DynamicListBean>> call) {
        String url = Constans.HOST + Constans.Action.DYNAMICLIST2;
        MapUtils map = MapUtils.createToken();
        if (type != -1) {
            map.putBody("type", type);
        }
        if (cityid != -1) {
            map.putBody("cityid", cityid);
        }
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<DynamicListBean>>(new TypeToken<BaseBean<DynamicListBean>>() {
        }, call));
    }

    /**
     * A plain paged request; p and rows are sent as given.
     */
    public static void getCircle(int p, int rows, OnRequestSubscribe<BaseBean<CircleBean>> call) {
        String url = Constans.HOST + Constans.Action.CIRCLE;
        MapUtils map = MapUtils.createToken();
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<CircleBean>>(new TypeToken<BaseBean<CircleBean>>() {
        }, call));
    }

    /**
     * Takes no arguments, so the body is only what createToken() supplies.
     */
    public static void getMineInfo(OnRequestSubscribe<BaseBean<MineBean>> call) {
        String url = Constans.HOST + Constans.Action.MINEHOME;
        MapUtils map = MapUtils.createToken();
        Api.post(url, map, new BaseCallBack<BaseBean<MineBean>>(new TypeToken<BaseBean<MineBean>>() {
        }, call));
    }

    /**
     * Built from MapUtils.create() rather than createToken(), like contactService, partnerShip and
     * merchantentry, which also parse into ZiShuBean. type is always sent.
     */
    public static void aboutUsIntent(int type, OnRequestSubscribe<BaseBean<ZiShuBean>> call) {
        String url = Constans.HOST + Constans.Action.ABOUTUSINTENT;
        MapUtils map = MapUtils.create();
        map.putBody("type", type);
        Api.post(url, map, new BaseCallBack<BaseBean<ZiShuBean>>(new TypeToken<BaseBean<ZiShuBean>>() {
        }, call));
    }

    /**
     * A paged address list; p and rows are sent without checks.
     */
    public static void getAddressList(int p, int rows, OnRequestSubscribe<BaseBean<AddressListBean>> call) {
        String url = Constans.HOST + Constans.Action.ADDRESSLIST;
        MapUtils map = MapUtils.createToken();
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<AddressListBean>>(new TypeToken<BaseBean<AddressListBean>>() {
        }, call));
    }

    /**
     * Posts only the id of the address to remove.
     */
    public static void delAddress(int id, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.DELADDRESS;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * Sends id and type together with no checks; type is passed through as given.
     */
    public static void defaultAddress(int id, int type, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.DEFAULTADDRESS;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        map.putBody("type", type);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    public static void getAddressInfo(int id, OnRequestSubscribe<BaseBean<AddressInfoBean>> call) {
        String url = Constans.HOST + Constans.Action.GETADDRESSINFO;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        Api.post(url, map, new BaseCallBack<BaseBean<AddressInfoBean>>(new TypeToken<BaseBean<AddressInfoBean>>() {
        }, call));
    }

    /**
     * Every field is sent without a check. The Java parameter defaultx is posted under the key
     * "default" because default is a reserved word in Java and cannot name a parameter.
     */
    public static void addAddress(String address, int cityid, int countyid, int defaultx, String mobile,
                                  String name, int provinceid, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.ADDADDRESS;
        MapUtils map = MapUtils.createToken();
        map.putBody("address", address);
        map.putBody("cityid", cityid);
        map.putBody("countyid", countyid);
        map.putBody("default", defaultx);
        map.putBody("mobile", mobile);
        map.putBody("name", name);
        map.putBody("provinceid", provinceid);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * Carries the same fields as addAddress plus id, and likewise posts defaultx under "default".
     * No field is optional, so a partial update must still pass every value.
     */
    public static void upAddress(String address, int cityid, int countyid, int defaultx, int id, String
            mobile, String name, int provinceid, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.UPADDRESS;
        MapUtils map = MapUtils.createToken();
        map.putBody("address", address);
        map.putBody("cityid", cityid);
        map.putBody("countyid", countyid);
        map.putBody("default", defaultx);
        map.putBody("id", id);
        map.putBody("mobile", mobile);
        map.putBody("name", name);
        map.putBody("provinceid", provinceid);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * Posts an empty create() body with no token and parses a CheckCityData result.
     */
    public static void isNewCityData(OnRequestSubscribe<BaseBean<CheckCityData>> call) {
        String url = Constans.HOST + Constans.Action.GETCITYDATA;
        MapUtils map = MapUtils.create();
        Api.post(url, map, new BaseCallBack<BaseBean<CheckCityData>>(new TypeToken<BaseBean<CheckCityData>>() {
        }, call));
    }

    /**
     * Takes no arguments; the reply is parsed as PersonalBean.
     */
    public static void getPersonalData(OnRequestSubscribe<BaseBean<PersonalBean>> call) {
        String url = Constans.HOST + Constans.Action.PERSONALDATA;
        MapUtils map = MapUtils.createToken();
        Api.post(url, map, new BaseCallBack<BaseBean<PersonalBean>>(new TypeToken<BaseBean<PersonalBean>>() {
        }, call));
    }

    /**
     * Uses create(), yet signs the request like sendYzm but with no mobile in the signed string:
     * sign = MD5(time + MD5((time - 1000) + suffix)). type is always sent.
     */
    public static void getQiNiuToken(int type, OnRequestSubscribe<BaseBean<QiNiuToken>> call) {
        String url = Constans.HOST + Constans.Action.QINIUTOKEN;
        MapUtils map = MapUtils.create();
        String time = TimeUtil.getTimestamp();
        map.putBody("timestamp", time);
        // With time "1600000000", the inner input is "1599999000" followed by the literal suffix,
        // and the outer input is "1600000000" followed by that inner hash. parseInt throws if the
        // timestamp is not an int-range decimal.
        String s = time + Md5Util.stringToMd5((Integer.parseInt(time) - 1000) + "YOUR_APP_SECRET");
        map.putBody("sign", Md5Util.stringToMd5(s));
        map.putBody("type", type);
        Api.post(url, map, new BaseCallBack<BaseBean<QiNiuToken>>(new TypeToken<BaseBean<QiNiuToken>>() {
        }, call));
    }

    /**
     * Works as a partial update. Each String is sent only when non-null and non-empty, and each
     * area id only when it is not -1, so a caller changes one field by passing empty or -1 for the
     * rest. sex is a String here, unlike the int sex of login.
     */
    public static void upPersonalData(String autograph, String birthday, int cityid, int countyid, String head, String
            nickname, int provinceid, String sex, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.UPPERSONALDATA;
        MapUtils map = MapUtils.createToken();
        if (autograph != null && !autograph.equals("")) {
            map.putBody("autograph", autograph);
        }
        if (birthday != null && !birthday.equals("")) {
            map.putBody("birthday", birthday);
        }
        if (head != null && !head.equals("")) {
            map.putBody("head", head);
        }
        if (nickname != null && !nickname.equals("")) {
            map.putBody("nickname", nickname);
        }
        if (sex != null && !sex.equals("")) {
            map.putBody("sex", sex);
        }
        // The three area ids are checked one by one, so a body may hold cityid without provinceid.
        // Nothing here checks that they agree with each other.
        if (cityid != -1) {
            map.putBody("cityid", cityid);
        }
        if (countyid != -1) {
            map.putBody("countyid", countyid);
        }
        if (provinceid != -1) {
            map.putBody("provinceid", provinceid);
        }
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * Takes no arguments and parses the reply as TureNameInfoBean.
     */
    public static void tureNameInfo(OnRequestSubscribe<BaseBean<TureNameInfoBean>> call) {
        String url = Constans.HOST + Constans.Action.TURENAME;
        MapUtils map = MapUtils.createToken();
        Api.post(url, map, new BaseCallBack<BaseBean<TureNameInfoBean>>(new TypeToken<BaseBean<TureNameInfoBean>>() {
        }, call));
    }

    /**
     * id is optional through -1, while the identity fields and type are always sent, even when
     * null. The reply uses TureNameInfoBean, the same type returned by tureNameInfo.
     */
    public static void postTureNameInfo(int id, String identity_a, String identity_b, String identity_s,
                                        String identity_name, String identity_num, int type, OnRequestSubscribe<BaseBean<TureNameInfoBean>> call) {
        String url = Constans.HOST + Constans.Action.POSTTURENAME;
        MapUtils map = MapUtils.createToken();
        if (id != -1) {
            map.putBody("id", id);
        }
        map.putBody("identity_a", identity_a);
        map.putBody("identity_b", identity_b);
        map.putBody("identity_s", identity_s);
        map.putBody("identity_name", identity_name);
        map.putBody("identity_num", identity_num);
        map.putBody("type", type);
        Api.post(url, map, new BaseCallBack<BaseBean<TureNameInfoBean>>(new TypeToken<BaseBean<TureNameInfoBean>>() {
        }, call));
    }

    /**
     * Takes no arguments; the reply is parsed as IsBindWxBean.
     */
    public static void isBindWx(OnRequestSubscribe<BaseBean<IsBindWxBean>> call) {
        String url = Constans.HOST + Constans.Action.ISBINDWX;
        MapUtils map = MapUtils.createToken();
        Api.post(url, map, new BaseCallBack<BaseBean<IsBindWxBean>>(new TypeToken<BaseBean<IsBindWxBean>>() {
        }, call));
    }

    /**
     * setPayPwdOne and setPayPwdTow post to separate Action paths; this one sends code and
     * code_token. No state in this class links the two calls, so their order is kept only by
     * callers and the server.
     */
    public static void setPayPwdOne(String code, String code_token, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.SETPAYPWDONE;
        MapUtils map = MapUtils.createToken();
        map.putBody("code", code);
        map.putBody("code_token", code_token);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * password and repassword are posted as given. This method neither compares them nor
     * transforms them.
     */
    public static void setPayPwdTow(String password, String repassword, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.SETPAYPWDTOW;
        MapUtils map = MapUtils.createToken();
        map.putBody("password", password);
        map.putBody("repassword", repassword);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * Sends code and code_token. changePhoneTow and ThrBinding send the same pair plus mobile.
     */
    public static void changePhoneOne(String code, String code_token, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.CHANGEBINDPHONE;
        MapUtils map = MapUtils.createToken();
        map.putBody("code", code);
        map.putBody("code_token", code_token);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * Sends code, code_token and mobile without checks; its body has the same keys as
     * changePhoneTow.
     */
    public static void ThrBinding(String code, String code_token, String mobile, OnRequestSubscribe<BaseBean>
            call) {
        String url = Constans.HOST + Constans.Action.THRBINDING;
        MapUtils map = MapUtils.createToken();
        map.putBody("code", code);
        map.putBody("code_token", code_token);
        map.putBody("mobile", mobile);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * Sends the same three keys as ThrBinding to a different Action path. The code_token used here
     * comes from the caller; this class does not store it from any earlier call.
     */
    public static void changePhoneTow(String code, String code_token, String mobile, OnRequestSubscribe<BaseBean>
            call) {
        String url = Constans.HOST + Constans.Action.CHANGEBINDPHTOW;
        MapUtils map = MapUtils.createToken();
        map.putBody("code", code);
        map.putBody("code_token", code_token);
        map.putBody("mobile", mobile);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * Uses create() and posts an empty body; the reply is parsed as ZiShuBean.
     */
    public static void contactService(OnRequestSubscribe<BaseBean<ZiShuBean>> call) {
        String url = Constans.HOST + Constans.Action.CONTACTSERVICE;
        MapUtils map = MapUtils.create();
        Api.post(url, map, new BaseCallBack<BaseBean<ZiShuBean>>(new TypeToken<BaseBean<ZiShuBean>>() {
        }, call));
    }

    /**
     * Has the same shape as contactService: an empty create() body and a ZiShuBean reply.
     */
    public static void partnerShip(OnRequestSubscribe<BaseBean<ZiShuBean>> call) {
        String url = Constans.HOST + Constans.Action.PARTNERSHIP;
        MapUtils map = MapUtils.create();
        Api.post(url, map, new BaseCallBack<BaseBean<ZiShuBean>>(new TypeToken<BaseBean<ZiShuBean>>() {
        }, call));
    }

    /**
     * Again an empty create() body with a ZiShuBean reply; only the Action path differs from the
     * two above.
     */
    public static void merchantentry(OnRequestSubscribe<BaseBean<ZiShuBean>> call) {
        String url = Constans.HOST + Constans.Action.MERCHANTENTRY;
        MapUtils map = MapUtils.create();
        Api.post(url, map, new BaseCallBack<BaseBean<ZiShuBean>>(new TypeToken<BaseBean<ZiShuBean>>() {
        }, call));
    }

    /**
     * Has the same body and parsed type as getFansList (FansListBean); only the Action path
     * differs.
     */
    public static void getCareList(int p, int rows, OnRequestSubscribe<BaseBean<FansListBean>> call) {
        String url = Constans.HOST + Constans.Action.CARELIST;
        MapUtils map = MapUtils.createToken();
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<FansListBean>>(new TypeToken<BaseBean<FansListBean>>() {
        }, call));
    }

    /**
     * p and rows are always sent; the reply shares FansListBean with getCareList.
     */
    public static void getFansList(int p, int rows, OnRequestSubscribe<BaseBean<FansListBean>> call) {
        String url = Constans.HOST + Constans.Action.FANSLIST;
        MapUtils map = MapUtils.createToken();
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<FansListBean>>(new TypeToken<BaseBean<FansListBean>>() {
        }, call));
    }

    /**
     * type, p and rows are all required; type is not skipped on -1 here.
     */
    public static void getMyCollect(int type, int p, int rows, OnRequestSubscribe<BaseBean<CollectClassListBean>>
            call) {
        String url = Constans.HOST + Constans.Action.MYCOLLECT;
        MapUtils map = MapUtils.createToken();
        map.putBody("type", type);
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<CollectClassListBean>>(new
                TypeToken<BaseBean<CollectClassListBean>>() {
                }, call));
    }

    /**
     * The city filter is posted under the key "city", not "cityid" as in most other calls, and as
     * an int.
     */
    public static void getActivityGuessYouLike(int city, int p, int rows, OnRequestSubscribe<BaseBean<ActivityGuessYouLikeBean>> call) {
        String url = Constans.HOST + Constans.Action.ACTIVITYGUESSYOULIKE;
        MapUtils map = MapUtils.createToken();
        map.putBody("city", city);
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<ActivityGuessYouLikeBean>>(new
                TypeToken<BaseBean<ActivityGuessYouLikeBean>>() {
                }, call));
    }

    /**
     * The argument order is (p, rows, type), unlike getMyCollect's (type, p, rows), so positional
     * calls must follow each signature. The reply is parsed as ULikeBean, the same type as
     * getMarketOrdeRecommended.
     */
    public static void getTuijian(int p, int rows, int type, OnRequestSubscribe<BaseBean<ULikeBean>> call) {
        String url = Constans.HOST + Constans.Action.PAYTUIJIAN;
        MapUtils map = MapUtils.createToken();
        map.putBody("p", p);
        map.putBody("rows", rows);
        map.putBody("type", type);
        Api.post(url, map, new BaseCallBack<BaseBean<ULikeBean>>(new TypeToken<BaseBean<ULikeBean>>() {
        }, call));
    }

    /**
     * A paged transaction list; p and rows are sent as given.
     */
    public static void getTransactionRecord(int p, int rows, OnRequestSubscribe<BaseBean<TransactionRecordBean>>
            call) {
        String url = Constans.HOST + Constans.Action.TRANSACTIONRECORD;
        MapUtils map = MapUtils.createToken();
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<TransactionRecordBean>>(new
                TypeToken<BaseBean<TransactionRecordBean>>() {

                }, call));
    }

    /**
     * Has the same body shape as getTransactionRecord but a different Action path and result type.
     */
    public static void getWithdrawalRecord(int p, int rows, OnRequestSubscribe<BaseBean<WithdrawalRecordBean>>
            call) {
        String url = Constans.HOST + Constans.Action.WITHDRAWALRECORD;
        MapUtils map = MapUtils.createToken();
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<WithdrawalRecordBean>>(new
                TypeToken<BaseBean<WithdrawalRecordBean>>() {

                }, call));
    }

    /**
     * Takes no arguments; the reply is parsed as BalanceCodeBean.
     */
    public static void getBalance(OnRequestSubscribe<BaseBean<BalanceCodeBean>> call) {
        String url = Constans.HOST + Constans.Action.GETBALANCE;
        MapUtils map = MapUtils.createToken();
        Api.post(url, map, new BaseCallBack<BaseBean<BalanceCodeBean>>(new
                TypeToken<BaseBean<BalanceCodeBean>>() {

                }, call));
    }

    /**
     * Posts one id and parses the reply as TransactionRecordDetailsBean.
     */
    public static void getTransactionRecordDetails(int id, OnRequestSubscribe<BaseBean<TransactionRecordDetailsBean>> call) {
        String url = Constans.HOST + Constans.Action.TRANSACTIONRECORDDETAILS;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        Api.post(url, map, new BaseCallBack<BaseBean<TransactionRecordDetailsBean>>(new TypeToken<BaseBean<TransactionRecordDetailsBean>>() {
        }, call));
    }

    /**
     * Posts one id and parses the reply as ApplyMoneyDetailsBean.
     */
    public static void getApplyMoneyDetails(int id, OnRequestSubscribe<BaseBean<ApplyMoneyDetailsBean>> call) {
        String url = Constans.HOST + Constans.Action.APPLYMONEYDETAILS;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        Api.post(url, map, new BaseCallBack<BaseBean<ApplyMoneyDetailsBean>>(new
                TypeToken<BaseBean<ApplyMoneyDetailsBean>>() {

                }, call));
    }

    /**
     * Posts one id and parses the reply as ActivityDetailsBean.
     */
    public static void getActivityDetails(int id, OnRequestSubscribe<BaseBean<ActivityDetailsBean>> call) {
        String url = Constans.HOST + Constans.Action.ACTIVITYDETAILS;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        Api.post(url, map, new BaseCallBack<BaseBean<ActivityDetailsBean>>(new
                TypeToken<BaseBean<ActivityDetailsBean>>() {

                }, call));
    }

    /**
     * Sends id and type without checks; type is passed through as given.
     */
    public static void careClass(int id, int type, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.CARECLASS;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        map.putBody("type", type);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * jid is optional through -1, while id is always sent. getGoodsDetails and getTutorPage follow
     * the same id/jid rule.
     */
    public static void getClassDetails(int id, int jid, OnRequestSubscribe<BaseBean<ClassDetailsBean>> call) {
        String url = Constans.HOST + Constans.Action.CLASSDETAILS;
        MapUtils map = MapUtils.createToken();
        if (jid != -1) {
            map.putBody("jid", jid);
        }
        map.putBody("id", id);
        Api.post(url, map, new BaseCallBack<BaseBean<ClassDetailsBean>>(new TypeToken<BaseBean<ClassDetailsBean>>() {
        }, call));
    }

    /**
     * All four fields are sent as given. num is not range-checked here, so zero or negative counts
     * reach the server unchanged.
     */
    public static void addCart(int id, int num, int sku_id, int type, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.ADDCART;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        map.putBody("type", type);
        map.putBody("sku_id", sku_id);
        map.putBody("num", num);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * Sends type and id, in the reverse parameter order to careClass.
     */
    public static void collectionGoods(int type, int id, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.COLLECTIONGOODS;
        MapUtils map = MapUtils.createToken();
        map.putBody("type", type);
        map.putBody("id", id);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * jid is left out when it is -1, and id is always sent; this matches getClassDetails.
     */
    public static void getGoodsDetails(int id, int jid, OnRequestSubscribe<BaseBean<GoodsDetailsBean>> call) {
        String url = Constans.HOST + Constans.Action.GOODSDETAILS;
        MapUtils map = MapUtils.createToken();
        if (jid != -1) {
            map.putBody("jid", jid);
        }
        map.putBody("id", id);
        Api.post(url, map, new BaseCallBack<BaseBean<GoodsDetailsBean>>(new
                TypeToken<BaseBean<GoodsDetailsBean>>() {

                }, call));
    }

    /**
     * Posts one id to the cancel-refund path for this order kind.
     */
    public static void cancelHanLiRefund(int id, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.CANCELHANLIREFUND;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * Posts one id; nothing is returned beyond the plain BaseBean.
     */
    public static void delHanLiOrder(int id, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.DELHANLIORDER;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * status is always sent, with no -1 skip, so every request carries a status filter.
     */
    public static void getHanLiOrderList(int status, int p, int rows, OnRequestSubscribe<BaseBean<HanLiOrderListBean>> call) {
        String url = Constans.HOST + Constans.Action.HANLIORDERLIST;
        MapUtils map = MapUtils.createToken();
        map.putBody("status", status);
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<HanLiOrderListBean>>(new
                TypeToken<BaseBean<HanLiOrderListBean>>() {

                }, call));
    }


    /**
     * Has the same (status, p, rows) body as getHanLiOrderList; the parsed type is
     * ActivityOrderListBean.
     */
    public static void getActivityOrderList(int status, int p, int rows,
                                            OnRequestSubscribe<BaseBean<ActivityOrderListBean>> call) {
        String url = Constans.HOST + Constans.Action.ACTIVITYORDERLIST;
        MapUtils map = MapUtils.createToken();
        map.putBody("status", status);
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<ActivityOrderListBean>>(new
                TypeToken<BaseBean<ActivityOrderListBean>>() {

                }, call));
    }

    /**
     * Posts one id and expects a plain BaseBean.
     */
    public static void delActivityOrder(int id, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.DELACTIVITYORDER;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * Posts one id and expects a plain BaseBean.
     */
    public static void cancelActivityRefund(int id, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.CANCELACTIVITYREFUND;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * pwd is put into the body as passed, with no hashing or check in this method.
     */
    public static void sureShouHuo(int id, String pwd, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.SURESHOUHUO;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        map.putBody("pwd", pwd);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * Posts one id and expects a plain BaseBean.
     */
    public static void yanchangshouhuo(int id, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.YANCHANGSHOUHUO;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * Posts one id and expects a plain BaseBean.
     */
    public static void tixingfahuo(int id, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.TIXINGFAHUO;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * Posts one id and expects a plain BaseBean.
     */
    public static void cancelMarketOrder(int id, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.CANCELMARKETORDER;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * Posts one id and expects a plain BaseBean.
     */
    public static void delMarketOrder(int id, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.DELMARKETRDER;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * The argument order here is (p, rows, status), while the other order lists take status first;
     * all three fields are always sent.
     */
    public static void getMarketOrderList(int p, int rows, int status, OnRequestSubscribe<BaseBean<MarketOrderListBean>> call) {
        String url = Constans.HOST + Constans.Action.GETMARKETORDERLIST;
        MapUtils map = MapUtils.createToken();
        map.putBody("p", p);
        map.putBody("rows", rows);
        map.putBody("status", status);
        Api.post(url, map, new BaseCallBack<BaseBean<MarketOrderListBean>>(new
                TypeToken<BaseBean<MarketOrderListBean>>() {

                }, call));
    }

    /**
     * Posts one id and parses the reply as ActivityOrderDetailsBean.
     */
    public static void getActivityOrderDetails(int id, OnRequestSubscribe<BaseBean<ActivityOrderDetailsBean>> call) {
        String url = Constans.HOST + Constans.Action.ACTIVITYORDERDETAILS;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        Api.post(url, map, new BaseCallBack<BaseBean<ActivityOrderDetailsBean>>(new
                TypeToken<BaseBean<ActivityOrderDetailsBean>>() {

                }, call));
    }

    /**
     * Posts one id to the class-order details path but parses the reply as HanLiOrderDetailsBean.
     */
    public static void getClassOrderDetails(int id, OnRequestSubscribe<BaseBean<HanLiOrderDetailsBean>> call) {
        String url = Constans.HOST + Constans.Action.CLASSORDERDETAILS;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        Api.post(url, map, new BaseCallBack<BaseBean<HanLiOrderDetailsBean>>(new
                TypeToken<BaseBean<HanLiOrderDetailsBean>>() {

                }, call));
    }

    /**
     * cityid is optional through -1, while p and rows are always sent. The reply uses ULikeBean,
     * as getTuijian does.
     */
    public static void getMarketOrdeRecommended(int p, int rows, int cityid,
                                                OnRequestSubscribe<BaseBean<ULikeBean>> call) {

        String url = Constans.HOST + Constans.Action.MARKETORDERDETAILSRECOMMENDED;
        MapUtils map = MapUtils.createToken();
        if (cityid != -1) {
            map.putBody("cityid", cityid);
        }
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<ULikeBean>>(new
                TypeToken<BaseBean<ULikeBean>>() {
                }, call));
    }

    /**
     * Posts one id and parses the reply as MarketOrderDetailsBean.
     */
    public static void getMarketOrderDetails(int id, OnRequestSubscribe<BaseBean<MarketOrderDetailsBean>> call) {
        String url = Constans.HOST + Constans.Action.GETMARKETORDERDETAILS;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        Api.post(url, map, new BaseCallBack<BaseBean<MarketOrderDetailsBean>>(new
                TypeToken<BaseBean<MarketOrderDetailsBean>>() {

                }, call));
    }

    /**
     * code_id is sent only when it is not -1, and id is always sent.
     */
    public static void getActivityOrderQuan(int id, int code_id,
                                            OnRequestSubscribe<BaseBean<ActivityOrderQuanBean>> call) {
        String url = Constans.HOST + Constans.Action.ACTIVITYORDERQUAN;
        MapUtils map = MapUtils.createToken();
        if (code_id != -1) {
            map.putBody("code_id", code_id);
        }
        map.putBody("id", id);
        Api.post(url, map, new BaseCallBack<BaseBean<ActivityOrderQuanBean>>(new
                TypeToken<BaseBean<ActivityOrderQuanBean>>() {

                }, call));
    }

    /**
     * id and qid are both required; qid is an int here, while the refund posts below take qid as a
     * String.
     */
    public static void getActivityOrderBackDetails(int id, int qid, OnRequestSubscribe<BaseBean<ActivityOrderBackBean>> call) {
        String url = Constans.HOST + Constans.Action.ACTIVITYORDERBACKDETAILS;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        map.putBody("qid", qid);
        Api.post(url, map, new BaseCallBack<BaseBean<ActivityOrderBackBean>>(new
                TypeToken<BaseBean<ActivityOrderBackBean>>() {

                }, call));
    }

    /**
     * Mirrors getActivityOrderQuan: optional code_id, required id, but a different path and result
     * type.
     */
    public static void getClassOrderQuan(int id, int code_id, OnRequestSubscribe<BaseBean<ClassOrderQuanBean>> call) {
        String url = Constans.HOST + Constans.Action.CLASSORDERQUAN;
        MapUtils map = MapUtils.createToken();
        if (code_id != -1) {
            map.putBody("code_id", code_id);
        }
        map.putBody("id", id);
        Api.post(url, map, new BaseCallBack<BaseBean<ClassOrderQuanBean>>(new
                TypeToken<BaseBean<ClassOrderQuanBean>>() {

                }, call));
    }

    /**
     * Mirrors getActivityOrderBackDetails for class orders; id and qid are always sent.
     */
    public static void getClassOrderBackDetails(int id, int qid, OnRequestSubscribe<BaseBean<ClassOrderBackBean>> call) {
        String url = Constans.HOST + Constans.Action.CLASSORDERBACKDETAILS;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        map.putBody("qid", qid);
        Api.post(url, map, new BaseCallBack<BaseBean<ClassOrderBackBean>>(new
                TypeToken<BaseBean<ClassOrderBackBean>>() {

                }, call));
    }

    /**
     * Posts the city name string as given and parses the reply as CityBean.
     */
    public static void getCityId(String cityname, OnRequestSubscribe<BaseBean<CityBean>> call) {
        String url = Constans.HOST + Constans.Action.LOCATION;
        MapUtils map = MapUtils.createToken();
        map.putBody("cityname", cityname);
        Api.post(url, map, new BaseCallBack<BaseBean<CityBean>>(new
                TypeToken<BaseBean<CityBean>>() {
                }, call));
    }

    /**
     * Takes no arguments; the reply is parsed as CityListBean.
     */
    public static void getCityList(OnRequestSubscribe<BaseBean<CityListBean>> call) {
        String url = Constans.HOST + Constans.Action.GETCITYLIST;
        MapUtils map = MapUtils.createToken();
        Api.post(url, map, new BaseCallBack<BaseBean<CityListBean>>(new
                TypeToken<BaseBean<CityListBean>>() {
                }, call));
    }

    /**
     * content, picture and video_url are each sent only when non-null and non-empty, and circle_id
     * only when it is not -1, so a post may hold any mix of them. Nothing here requires at least
     * one to be present.
     */
    public static void postDynamic(int circle_id, String content, String picture, String video_url, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.POSTDYNAMIC;
        MapUtils map = MapUtils.createToken();
        if (content != null && !content.equals("")) {
            map.putBody("content", content);
        }
        if (picture != null && !picture.equals("")) {
            map.putBody("picture", picture);
        }
        if (video_url != null && !video_url.equals("")) {
            map.putBody("video_url", video_url);
        }
        if (circle_id != -1) {
            map.putBody("circle_id", circle_id);
        }
        // type is fixed at 1 inside the method; callers cannot choose another value.
        map.putBody("type", 1);
        Api.post(url, map, new BaseCallBack<BaseBean>(new
                TypeToken<BaseBean>() {
                }, call));
    }

    /**
     * Sends cityid and type with no sentinel checks; the reply is parsed as SearchHistoryListBean.
     */
    public static void getSearchHistoryList(int cityid, int type,
                                            OnRequestSubscribe<BaseBean<SearchHistoryListBean>> call) {
        String url = Constans.HOST + Constans.Action.SEARCHHISTORY;
        MapUtils map = MapUtils.createToken();
        map.putBody("cityid", cityid);
        map.putBody("type", type);
        Api.post(url, map, new BaseCallBack<BaseBean<SearchHistoryListBean>>(new
                TypeToken<BaseBean<SearchHistoryListBean>>() {
                }, call));
    }

    /**
     * Uses create() and posts city as a String. The reply is a bare list inside BaseBean rather
     * than a wrapper bean.
     */
    public static void getActivitySearch(String city, OnRequestSubscribe<BaseBean<List<ClassSearchBean>>> call) {
        String url = Constans.HOST + Constans.Action.ACTIVITYSAIXUAN;
        MapUtils map = MapUtils.create();
        map.putBody("city", city);
        // The TypeToken keeps BaseBean<List<ClassSearchBean>> complete, so Gson builds
        // ClassSearchBean elements rather than untyped maps.
        Api.post(url, map, new BaseCallBack<BaseBean<List<ClassSearchBean>>>(new
                TypeToken<BaseBean<List<ClassSearchBean>>>() {
                }, call));
    }

    /**
     * screening and keyword are skipped when null or empty, and price, time, classify and
     * comprehensive when -1, while p and rows are always sent. For example, price=-1, time=2,
     * keyword="", p=1, rows=10 with the rest unset posts time, p and rows.
     */
    public static void getActivityListByMenu(int classify, int comprehensive, String
            keyword, int p, int price, int rows, String screening, int time,
                                             OnRequestSubscribe<BaseBean<ActivityListBean>> call) {
        String url = Constans.HOST + Constans.Action.GETACTIVITYLISTBYMENU;
        MapUtils map = MapUtils.createToken();
        if (screening != null && !screening.equals("")) {
            map.putBody("screening", screening);
        }
        if (keyword != null && !keyword.equals("")) {
            map.putBody("keyword", keyword);
        }
        if (price != -1) {
            map.putBody("price", price);
        }
        if (time != -1) {
            map.putBody("time", time);
        }

        if (classify != -1) {
            map.putBody("classify", classify);
        }
        if (comprehensive != -1) {
            map.putBody("comprehensive", comprehensive);
        }
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<ActivityListBean>>(new
                TypeToken<BaseBean<ActivityListBean>>() {
                }, call));
    }

    /**
     * Works like getClassListByMenu but has title in place of classify. title and cityid are
     * always sent, title even when null, while the other filters follow the -1 and null-or-empty
     * rules.
     */
    public static void searchClass(long area_id, int area_lv, int cityid, int comprehensive,
                                   double latitude, String title, double longitude, int p, int price, String
                                           price_section_max, String price_section_min, int rows, String screening,
                                   OnRequestSubscribe<BaseBean<SearchClassBean>> call) {
        String url = Constans.HOST + Constans.Action.CLASSSEARCH;
        MapUtils map = MapUtils.createToken();
        if (screening != null && !screening.equals("")) {
            map.putBody("screening", screening);
        }
        if (price != -1) {
            map.putBody("price", price);
        }

        // The two price bounds are Strings and are checked one by one, so only one bound may be
        // sent. Nothing here compares min with max.
        if (price_section_max != null && !price_section_max.equals("")) {
            map.putBody("price_section_max", price_section_max);
        }

        if (price_section_min != null && !price_section_min.equals("")) {
            map.putBody("price_section_min", price_section_min);
        }

        // area_id is a long, so the int literal -1 is widened to -1L for this comparison.
        if (area_id != -1) {
            map.putBody("area_id", area_id);
        }
        if (area_lv != -1) {
            map.putBody("area_lv", area_lv);
        }

        if (comprehensive != -1) {
            map.putBody("comprehensive", comprehensive);
        }


        // latitude is a double compared exactly with -1.0, so only that exact value leaves it out.
        // 0.0 or any other value, such as -1.5, is posted.
        if (latitude != -1) {
            map.putBody("latitude", latitude);
        }
        if (longitude != -1) {
            map.putBody("longitude", longitude);
        }

        // These four fields are sent with no check; a cityid of -1 is posted as -1 here.
        map.putBody("p", p);
        map.putBody("rows", rows);
        map.putBody("cityid", cityid);
        map.putBody("title", title);

        Api.post(url, map, new BaseCallBack<BaseBean<SearchClassBean>>(new
                TypeToken<BaseBean<SearchClassBean>>() {
                }, call));
    }

    /**
     * screening and both price bounds are skipped when null or empty, and price, sales_priority
     * and comprehensive when -1. title, p and rows are always sent.
     */
    public static void searchGoods(int sales_priority, int comprehensive, String title, int p, int
            price, String
                                           price_section_max, String price_section_min, int rows, String screening, OnRequestSubscribe<BaseBean<SearchGoodsBean>> call) {

        String url = Constans.HOST + Constans.Action.SEARCHGOODS;
        MapUtils map = MapUtils.createToken();

        if (screening != null && !screening.equals("")) {
            map.putBody("screening", screening);
        }

        if (price != -1) {
            map.putBody("price", price);
        }


        if (sales_priority != -1) {
            map.putBody("sales_priority", sales_priority);
        }
        if (comprehensive != -1) {
            map.putBody("comprehensive", comprehensive);
        }

        // As in searchClass, each String bound is checked separately, so a body may carry only
        // price_section_max.
        if (price_section_max != null && !price_section_max.equals("")) {
            map.putBody("price_section_max", price_section_max);
        }

        if (price_section_min != null && !price_section_min.equals("")) {
            map.putBody("price_section_min", price_section_min);
        }

        map.putBody("p", p);
        map.putBody("rows", rows);
        map.putBody("title", title);

        Api.post(url, map, new BaseCallBack<BaseBean<SearchGoodsBean>>(new
                TypeToken<BaseBean<SearchGoodsBean>>() {
                }, call));
    }

    /**
     * The search text goes under the key "cont"; it is sent even when empty.
     */
    public static void searchVideo(String cont, int p, int rows, OnRequestSubscribe<BaseBean<SearchVideoBean>> call) {
        String url = Constans.HOST + Constans.Action.SEARCHVIDEO;
        MapUtils map = MapUtils.createToken();
        map.putBody("p", p);
        map.putBody("rows", rows);
        map.putBody("cont", cont);
        Api.post(url, map, new BaseCallBack<BaseBean<SearchVideoBean>>(new
                TypeToken<BaseBean<SearchVideoBean>>() {
                }, call));
    }

    /**
     * Sends cid and type without checks; type is passed through as given.
     */
    public static void zanComment(int cid, int type, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.ZANCOMMENT;
        MapUtils map = MapUtils.createToken();
        map.putBody("cid", cid);
        map.putBody("type", type);
        Api.post(url, map, new BaseCallBack<BaseBean>(new
                TypeToken<BaseBean>() {

                }, call));
    }

    /**
     * The video key is "vid" here, while getVideoDetails posts the same kind of item under "id".
     */
    public static void zanVideo(int vid, int type, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.VIDEOZAN;
        MapUtils map = MapUtils.createToken();
        map.putBody("vid", vid);
        map.putBody("type", type);
        Api.post(url, map, new BaseCallBack<BaseBean>(new
                TypeToken<BaseBean>() {

                }, call));
    }

    /**
     * Posts one id and parses the reply as VideoDetailsBean.
     */
    public static void getVideoDetails(int id, OnRequestSubscribe<BaseBean<VideoDetailsBean>> call) {
        String url = Constans.HOST + Constans.Action.VIDEODETAILS;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        Api.post(url, map, new BaseCallBack<BaseBean<VideoDetailsBean>>(new
                TypeToken<BaseBean<VideoDetailsBean>>() {

                }, call));
    }

    /**
     * id, p and rows are all required; the reply is parsed as VideoCommentListBean.
     */
    public static void getVideoComment(int id, int p, int rows, OnRequestSubscribe<BaseBean<VideoCommentListBean>>
            call) {
        String url = Constans.HOST + Constans.Action.VIDEOCOMMENTLIST;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<VideoCommentListBean>>(new
                TypeToken<BaseBean<VideoCommentListBean>>() {

                }, call));
    }

    /**
     * cid is optional through -1, as in commentDynamicBean, but the item key is vid and the reply
     * type is ClassVideoCommentResultBean.
     */
    public static void commentVideo(int cid, String content, int vid,
                                    OnRequestSubscribe<BaseBean<ClassVideoCommentResultBean>> call) {
        String url = Constans.HOST + Constans.Action.COMMENTVIDEO;
        MapUtils map = MapUtils.createToken();
        if (cid != -1) {
            map.putBody("cid", cid);
        }
        map.putBody("vid", vid);
        map.putBody("content", content);
        Api.post(url, map, new BaseCallBack<BaseBean<ClassVideoCommentResultBean>>(new
                TypeToken<BaseBean<ClassVideoCommentResultBean>>() {

                }, call));
    }

    /**
     * Uses create() rather than createToken(), as getDynamicZanList does, so the like list is
     * requested without what createToken() adds.
     */
    public static void getVideoZanList(int id, int p, int rows, OnRequestSubscribe<BaseBean<VideoListBean>> call) {
        String url = Constans.HOST + Constans.Action.VIDEOZANLIST;
        MapUtils map = MapUtils.create();
        map.putBody("id", id);
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<VideoListBean>>(new
                TypeToken<BaseBean<VideoListBean>>() {

                }, call));
    }

    /**
     * Pages through the comments under cid; all three fields are required.
     */
    public static void VideoCommentSecList(int cid, int p, int rows, OnRequestSubscribe<BaseBean<VideoSecCommentListBean>>
            call) {
        String url = Constans.HOST + Constans.Action.COMMENTVIDEOSEC;
        MapUtils map = MapUtils.createToken();
        map.putBody("cid", cid);
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<VideoSecCommentListBean>>(new
                TypeToken<BaseBean<VideoSecCommentListBean>>() {

                }, call));

    }

    /**
     * The reply is a bare list of the nested type AllCircleBean.Lv2Bean, so the TypeToken must
     * name the inner class with its outer class.
     */
    public static void getMyCircle(int p, int rows, OnRequestSubscribe<BaseBean<List<AllCircleBean.Lv2Bean>>>
            call) {
        String url = Constans.HOST + Constans.Action.MYCIRCLE;
        MapUtils map = MapUtils.createToken();
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<List<AllCircleBean.Lv2Bean>>>(new
                TypeToken<BaseBean<List<AllCircleBean.Lv2Bean>>>() {

                }, call));

    }

    /**
     * id is optional through -1, while p and rows are always sent. The reply is a list of
     * AllCircleBean, the outer type of what getMyCircle returns.
     */
    public static void getAllCircle(int id, int p, int rows,
                                    OnRequestSubscribe<BaseBean<List<AllCircleBean>>> call) {
        String url = Constans.HOST + Constans.Action.ALLCIRCLE;
        MapUtils map = MapUtils.createToken();
        if (id != -1) {
            map.putBody("id", id);
        }
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<List<AllCircleBean>>>(new
                TypeToken<BaseBean<List<AllCircleBean>>>() {

                }, call));

    }

    /**
     * type is optional through -1, while id, p and rows are always sent.
     */
    public static void getCircleHome(int id, int p, int rows, int type,
                                     OnRequestSubscribe<BaseBean<CricleHomeBean>> call) {
        String url = Constans.HOST + Constans.Action.CIRCLEHOME;
        MapUtils map = MapUtils.createToken();
        if (type != -1) {
            map.putBody("type", type);
        }
        map.putBody("id", id);
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<CricleHomeBean>>(new
                TypeToken<BaseBean<CricleHomeBean>>() {
                }, call));

    }

    /**
     * Sends cid and type; it has the same shape as zanComment with a different Action path.
     */
    public static void zanDynamicComment(int cid, int type, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.ZANDYNAMICCOMMENT;
        MapUtils map = MapUtils.createToken();
        map.putBody("cid", cid);
        map.putBody("type", type);
        Api.post(url, map, new BaseCallBack<BaseBean>(new
                TypeToken<BaseBean>() {

                }, call));
    }

    /**
     * id, p and rows are all required; the reply is parsed as DynamicCommentListBean.
     */
    public static void getDynamicComment(int id, int p, int rows, OnRequestSubscribe<BaseBean<DynamicCommentListBean>>
            call) {
        String url = Constans.HOST + Constans.Action.DYNAMICCOMMENTLIST;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<DynamicCommentListBean>>(new
                TypeToken<BaseBean<DynamicCommentListBean>>() {

                }, call));
    }

    /**
     * Posts one id and parses the reply as NewDynamicDetailsBean.
     */
    public static void getDynamicDetails2(int id, OnRequestSubscribe<BaseBean<NewDynamicDetailsBean>> call) {
        String url = Constans.HOST + Constans.Action.DYNAMICDETAILS2;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        Api.post(url, map, new BaseCallBack<BaseBean<NewDynamicDetailsBean>>(new
                TypeToken<BaseBean<NewDynamicDetailsBean>>() {

                }, call));
    }

    /**
     * Uses create() like getVideoZanList. The reply is NewDynamicListBean.
     */
    public static void getDynamicZanList(int id, int p, int rows, OnRequestSubscribe<BaseBean<NewDynamicListBean>>
            call) {
        String url = Constans.HOST + Constans.Action.DYNAMICZANLIST;
        MapUtils map = MapUtils.create();
        map.putBody("id", id);
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<NewDynamicListBean>>(new
                TypeToken<BaseBean<NewDynamicListBean>>() {

                }, call));
    }

    /**
     * Parses into VideoSecCommentListBean, the same type as VideoCommentSecList, so both
     * second-level comment lists share one model.
     */
    public static void DynamicCommentSecList(int cid, int p, int rows, OnRequestSubscribe<BaseBean<VideoSecCommentListBean>>
            call) {
        String url = Constans.HOST + Constans.Action.COMMENTDYNAMICSEC;
        MapUtils map = MapUtils.createToken();
        map.putBody("cid", cid);
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<VideoSecCommentListBean>>(new
                TypeToken<BaseBean<VideoSecCommentListBean>>() {

                }, call));

    }

    /**
     * latitude and longitude are Strings here, skipped when null or empty, unlike the double
     * coordinates of searchClass, which are skipped on -1. cityid is optional through -1, and p,
     * rows and type are always sent.
     */
    public static void getActivityListByType(int cityid, String latitude, String longitude, int p, int rows, int type, OnRequestSubscribe<BaseBean<List<ActivityListBean.ListBean>>> call) {
        String url = Constans.HOST + Constans.Action.GETACTIVITYLISTBYTYPE;
        MapUtils map = MapUtils.createToken();
        if (latitude != null && !latitude.equals("")) {
            map.putBody("latitude", latitude);
        }
        if (longitude != null && !longitude.equals("")) {
            map.putBody("longitude", longitude);
        }
        if (cityid != -1) {
            map.putBody("cityid", cityid);
        }
        map.putBody("p", p);
        map.putBody("rows", rows);
        map.putBody("type", type);
        Api.post(url, map, new BaseCallBack<BaseBean<List<ActivityListBean.ListBean>>>(new TypeToken<BaseBean<List<ActivityListBean.ListBean>>>() {
        }, call));
    }

    /**
     * Unlike sendYzm, this method computes no sign. sign, time and w are posted exactly as the
     * caller supplies them, so any agreement between them is the caller's job.
     */
    public static void payClassOrder(String order_code, String sign, String time, int type,
                                     String w,
                                     OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.CLASSBLANCEPAY;
        MapUtils map = MapUtils.createToken();
        map.putBody("order_code", order_code);
        map.putBody("sign", sign);
        map.putBody("time", time);
        map.putBody("type", type);
        map.putBody("w", w);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * Sends order_code and type and parses the reply as ThrPayBean.
     */
    public static void aliPay(String order_code, int type, OnRequestSubscribe<BaseBean<ThrPayBean>> call) {
        String url = Constans.HOST + Constans.Action.ALIPAY;
        MapUtils map = MapUtils.createToken();
        map.putBody("order_code", order_code);
        map.putBody("type", type);
        Api.post(url, map, new BaseCallBack<BaseBean<ThrPayBean>>(new TypeToken<BaseBean<ThrPayBean>>() {
        }, call));
    }

    /**
     * Has the same body as aliPay; only the Action path and the reply type (WeChatPayBean) differ.
     */
    public static void wechatPay(String order_code, int type, OnRequestSubscribe<BaseBean<WeChatPayBean>> call) {
        String url = Constans.HOST + Constans.Action.WECHATPAY;
        MapUtils map = MapUtils.createToken();
        map.putBody("order_code", order_code);
        map.putBody("type", type);
        Api.post(url, map, new BaseCallBack<BaseBean<WeChatPayBean>>(new TypeToken<BaseBean<WeChatPayBean>>() {
        }, call));
    }

    /**
     * Sends sku_id and num without checks and parses an OrderSn, the same type that
     * sumbitClassOrder returns.
     */
    public static void submitActivityOrderInfo(int sku_id, int num, OnRequestSubscribe<BaseBean<OrderSn>> call) {
        String url = Constans.HOST + Constans.Action.SUBMITACTIVITYORDER;
        MapUtils map = MapUtils.createToken();
        map.putBody("sku_id", sku_id);
        map.putBody("num", num);
        Api.post(url, map, new BaseCallBack<BaseBean<OrderSn>>(new TypeToken<BaseBean<OrderSn>>() {
        }, call));
    }

    /**
     * Posts the same sku_id and num as submitActivityOrderInfo but reads back ActivityOrderBean
     * instead of an OrderSn.
     */
    public static void getActivitySureOrderInfo(int sku_id, int num, OnRequestSubscribe<BaseBean<ActivityOrderBean>> call) {
        String url = Constans.HOST + Constans.Action.ACTIVITYSUREINFO;
        MapUtils map = MapUtils.createToken();
        map.putBody("sku_id", sku_id);
        map.putBody("num", num);
        Api.post(url, map, new BaseCallBack<BaseBean<ActivityOrderBean>>(new TypeToken<BaseBean<ActivityOrderBean>>() {
        }, call));
    }

    /**
     * cid and hid are Strings here and always sent, even when empty, whereas getCartGoodsOrder
     * takes hid as an int that -1 leaves out.
     */
    public static void submitCartGoodsOrder(int aid, String cid, String hid, String remark,
                                            OnRequestSubscribe<BaseBean<OrderBuyNowSubmitBean>> call) {
        String url = Constans.HOST + Constans.Action.SUBMITCARTORDER;
        MapUtils map = MapUtils.createToken();
        map.putBody("aid", aid);
        map.putBody("cid", cid);
        map.putBody("hid", hid);
        map.putBody("remark", remark);
        Api.post(url, map, new BaseCallBack<BaseBean<OrderBuyNowSubmitBean>>(new TypeToken<BaseBean<OrderBuyNowSubmitBean>>() {
        }, call));
    }

    /**
     * hid is optional through -1, and cid is always sent as a String.
     */
    public static void getCartGoodsOrder(String cid, int hid,
                                         OnRequestSubscribe<BaseBean<CartGoodsOrderBean>> call) {
        String url = Constans.HOST + Constans.Action.GETCARTGOODSORDER;
        MapUtils map = MapUtils.createToken();
        if (hid != -1) {
            map.putBody("hid", hid);
        }
        map.putBody("cid", cid);
        Api.post(url, map, new BaseCallBack<BaseBean<CartGoodsOrderBean>>(new TypeToken<BaseBean<CartGoodsOrderBean>>() {
        }, call));
    }

    /**
     * remark is skipped when null or empty, and hid when it is -1. aid, id, num, sku_id and type
     * are always sent.
     */
    public static void submitGoodsOrderBuyNow(int aid, int hid, int id, int num, String remark,
                                              int sku_id, int type,
                                              OnRequestSubscribe<BaseBean<OrderBuyNowSubmitBean>> call) {
        String url = Constans.HOST + Constans.Action.SUBMITGOODSORDERBUYNOW;
        MapUtils map = MapUtils.createToken();
        if (remark != null && !remark.equals("")) {
            map.putBody("remark", remark);
        }
        if (hid != -1) {
            map.putBody("hid", hid);
        }
        map.putBody("aid", aid);
        map.putBody("id", id);
        map.putBody("num", num);
        map.putBody("sku_id", sku_id);
        map.putBody("type", type);
        Api.post(url, map, new BaseCallBack<BaseBean<OrderBuyNowSubmitBean>>(new TypeToken<BaseBean<OrderBuyNowSubmitBean>>() {
        }, call));
    }

    /**
     * Has the same keys as submitGoodsOrderBuyNow without aid and remark; hid is again optional
     * through -1.
     */
    public static void getGoodsOrderInfoBuyNow(int id, int num, int sku_id, int hid, int type,
                                               OnRequestSubscribe<BaseBean<GoodsOrderInfoBuyNowBean>> call) {
        String url = Constans.HOST + Constans.Action.GOODSORDERINFOBUYNOW;
        MapUtils map = MapUtils.createToken();
        if (hid != -1) {
            map.putBody("hid", hid);
        }
        map.putBody("id", id);
        map.putBody("num", num);
        map.putBody("sku_id", sku_id);
        map.putBody("type", type);
        Api.post(url, map, new BaseCallBack<BaseBean<GoodsOrderInfoBuyNowBean>>(new TypeToken<BaseBean<GoodsOrderInfoBuyNowBean>>() {
        }, call));
    }

    /**
     * Sends cid and num without checks and reads back an OrderSn.
     */
    public static void sumbitClassOrder(int cid, int num, OnRequestSubscribe<BaseBean<OrderSn>> call) {
        String url = Constans.HOST + Constans.Action.SUBMITCLASSORDER;
        MapUtils map = MapUtils.createToken();
        map.putBody("cid", cid);
        map.putBody("num", num);
        Api.post(url, map, new BaseCallBack<BaseBean<OrderSn>>(new TypeToken<BaseBean<OrderSn>>() {
        }, call));
    }

    /**
     * Posts cid alone to the SUBMITORDER path and parses the reply as ClassOrderInfoBean.
     */
    public static void getOrderInfo(int cid, OnRequestSubscribe<BaseBean<ClassOrderInfoBean>> call) {
        String url = Constans.HOST + Constans.Action.SUBMITORDER;
        MapUtils map = MapUtils.createToken();
        map.putBody("cid", cid);
        Api.post(url, map, new BaseCallBack<BaseBean<ClassOrderInfoBean>>(new TypeToken<BaseBean<ClassOrderInfoBean>>() {
        }, call));
    }

    /**
     * The reply is a bare list of MsgZanListBean; p and rows are required.
     */
    public static void getMsgZanList(int p, int rows, OnRequestSubscribe<BaseBean<List<MsgZanListBean>>> call) {
        String url = Constans.HOST + Constans.Action.MSGZANLIST;
        MapUtils map = MapUtils.createToken();
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<List<MsgZanListBean>>>(new
                TypeToken<BaseBean<List<MsgZanListBean>>>() {

                }, call));
    }

    /**
     * Has the same paged shape as getMsgZanList; the list elements are MsgCommentListBean.
     */
    public static void getMsgCommentList(int p, int rows, OnRequestSubscribe<BaseBean<List<MsgCommentListBean>>>
            call) {
        String url = Constans.HOST + Constans.Action.MSGCOMMENTLIST;
        MapUtils map = MapUtils.createToken();
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<List<MsgCommentListBean>>>(new
                TypeToken<BaseBean<List<MsgCommentListBean>>>() {

                }, call));
    }

    /**
     * Has the same paged shape; the list elements are MsgDiscountListBean.
     */
    public static void getMsgDiscountList(int p, int rows, OnRequestSubscribe<BaseBean<List<MsgDiscountListBean>>>
            call) {
        String url = Constans.HOST + Constans.Action.MSGDISCOUNTLIST;
        MapUtils map = MapUtils.createToken();
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<List<MsgDiscountListBean>>>(new
                TypeToken<BaseBean<List<MsgDiscountListBean>>>() {

                }, call));
    }

    /**
     * Has the same paged shape; the list elements are MsgTransactionListBean.
     */
    public static void getMsgTransactionList(int p, int rows, OnRequestSubscribe<BaseBean<List<MsgTransactionListBean>>>
            call) {
        String url = Constans.HOST + Constans.Action.MSGTRANSACTIONLIST;
        MapUtils map = MapUtils.createToken();
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<List<MsgTransactionListBean>>>(new
                TypeToken<BaseBean<List<MsgTransactionListBean>>>() {

                }, call));
    }

    /**
     * Has the same paged shape; the list elements are MsgNoticeListBean.
     */
    public static void getMsgNoticeList(int p, int rows, OnRequestSubscribe<BaseBean<List<MsgNoticeListBean>>>
            call) {
        String url = Constans.HOST + Constans.Action.MSGNOTICELIST;
        MapUtils map = MapUtils.createToken();
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<List<MsgNoticeListBean>>>(new
                TypeToken<BaseBean<List<MsgNoticeListBean>>>() {

                }, call));
    }

    /**
     * Uses create() and posts the im_id string with type fixed at 2; callers cannot change type.
     */
    public static void getChatUserInfo(String im_id, OnRequestSubscribe<BaseBean<ChatConversationsBean>>
            call) {
        String url = Constans.HOST + Constans.Action.GETCHATUSERINFO;
        MapUtils map = MapUtils.create();
        map.putBody("im_id", im_id);
        map.putBody("type", 2);
        Api.post(url, map, new BaseCallBack<BaseBean<ChatConversationsBean>>(new
                TypeToken<BaseBean<ChatConversationsBean>>() {

                }, call));
    }

    /**
     * Takes no arguments; the reply is parsed as MsgRedPointBean.
     */
    public static void getMsgRedPoint(OnRequestSubscribe<BaseBean<MsgRedPointBean>>
            call) {
        String url = Constans.HOST + Constans.Action.MSGREDPOINT;
        MapUtils map = MapUtils.createToken();
        Api.post(url, map, new BaseCallBack<BaseBean<MsgRedPointBean>>(new
                TypeToken<BaseBean<MsgRedPointBean>>() {

                }, call));
    }

    /**
     * id is optional through -1, while type is always sent, so -1 posts a body holding only type.
     */
    public static void clearMsgRedPoint(int id, int type, OnRequestSubscribe<BaseBean>
            call) {
        String url = Constans.HOST + Constans.Action.CLEARMSGREDPOINT;
        MapUtils map = MapUtils.createToken();
        if (id != -1) {
            map.putBody("id", id);
        }
        map.putBody("type", type);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * Takes no arguments; the reply is parsed as CartListBean.
     */
    public static void getCartList(OnRequestSubscribe<BaseBean<CartListBean>> call) {
        String url = Constans.HOST + Constans.Action.CARTLIST;
        MapUtils map = MapUtils.createToken();
        Api.post(url, map, new BaseCallBack<BaseBean<CartListBean>>(new TypeToken<BaseBean<CartListBean>>() {
        }, call));
    }

    /**
     * Sends the cart entry cid and the new num as given; num is not checked here.
     */
    public static void changeCartGoods(int cid, int num, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.CHANGECARTNUM;
        MapUtils map = MapUtils.createToken();
        map.putBody("cid", cid);
        map.putBody("num", num);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * Posts only the cart entry key cid.
     */
    public static void deleteCartGoods(int cid, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.DELETECARTGOODS;
        MapUtils map = MapUtils.createToken();
        map.putBody("cid", cid);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * id, p, rows and type are all required; none is skipped on -1.
     */
    public static void getHome(int id, int p, int rows, int type, OnRequestSubscribe<BaseBean<HomeBean>> call) {
        String url = Constans.HOST + Constans.Action.HOMEINDEX;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        map.putBody("p", p);
        map.putBody("rows", rows);
        map.putBody("type", type);
        Api.post(url, map, new BaseCallBack<BaseBean<HomeBean>>(new TypeToken<BaseBean<HomeBean>>() {
        }, call));
    }

    /**
     * cityid is always sent; the reply is parsed as IndexAllFenLeiBean.
     */
    public static void getAllFenLei(int cityid, OnRequestSubscribe<BaseBean<IndexAllFenLeiBean>> call) {
        String url = Constans.HOST + Constans.Action.ALLFENLEI;
        MapUtils map = MapUtils.createToken();
        map.putBody("cityid", cityid);
        Api.post(url, map, new BaseCallBack<BaseBean<IndexAllFenLeiBean>>(new TypeToken<BaseBean<IndexAllFenLeiBean>>() {
        }, call));
    }

    /**
     * 获取区域列表
     *
     * @param cityid
     * @param call
     */
    public static void getArea(int cityid, OnRequestSubscribe<BaseBean<AreaBean>> call) {
        // cityid is posted without a -1 check, so -1 reaches the server as a value.
        String url = Constans.HOST + Constans.Action.GETAREA;
        MapUtils map = MapUtils.createToken();
        map.putBody("cityid", cityid);
        Api.post(url, map, new BaseCallBack<BaseBean<AreaBean>>(new TypeToken<BaseBean<AreaBean>>() {
        }, call));
    }

    /**
     * 获取筛选类课列表，-1 或空值的筛选条件不提交
     *
     * @param area_id             类课条件筛选-区域id
     * @param area_lv             类课条件筛选-区域层级
     * @param cityid              城市id
     * @param classify            类型
     * @param comprehensive       综合排序
     * @param latitude            纬度
     * @param longitude           经度
     * @param p                   页码
     * @param price               类课条件筛选-费用类型
     * @param price_section_max   类课条件筛选-自定义价格范围-最高价
     * @param price_section_min   类课条件筛选-自定义价格范围-最低价
     * @param rows                每页条数
     * @param screening           筛选条件
     * @param call
     */
    public static void getClassListByMenu(long area_id, int area_lv, int cityid, int classify,
                                          int comprehensive, double latitude, double longitude, int p, int price, String price_section_max,
                                          String price_section_min, int rows, String screening,
                                          OnRequestSubscribe<BaseBean<SpecialSelectBean>> call) {
        // Unlike searchClass, there is no title, and classify is added. With area_id=-1,
        // latitude=30.5 and longitude=-1, the body holds latitude but neither area_id nor
        // longitude.
        String url = Constans.HOST + Constans.Action.GETCLASSLISTBYMENU;
        MapUtils map = MapUtils.createToken();
        if (screening != null && !screening.equals("")) {
            map.putBody("screening", screening);
        }
        if (price != -1) {
            map.putBody("price", price);
        }

        if (price_section_max != null && !price_section_max.equals("")) {
            map.putBody("price_section_max", price_section_max);
        }

        if (price_section_min != null && !price_section_min.equals("")) {
            map.putBody("price_section_min", price_section_min);
        }

        if (area_id != -1) {
            map.putBody("area_id", area_id);
        }
        if (area_lv != -1) {
            map.putBody("area_lv", area_lv);
        }

        if (classify != -1) {
            map.putBody("classify", classify);
        }
        if (comprehensive != -1) {
            map.putBody("comprehensive", comprehensive);
        }


        // The coordinates are doubles compared exactly with -1.0, so 0.0 is still posted.
        if (latitude != -1) {
            map.putBody("latitude", latitude);
        }
        if (longitude != -1) {
            map.putBody("longitude", longitude);
        }

        // p, rows and cityid are sent with no check, so these three are present in every body.
        map.putBody("p", p);
        map.putBody("rows", rows);
        map.putBody("cityid", cityid);

        Api.post(url, map, new BaseCallBack<BaseBean<SpecialSelectBean>>(new TypeToken<BaseBean<SpecialSelectBean>>() {
        }, call));
    }

    /*
        获取商品菜单
     */
    public static void getMarketAllMenu(OnRequestSubscribe<BaseBean<MarketAllMenuBean>> call) {
        // Uses create() with an empty body; the reply is parsed as MarketAllMenuBean.
        String url = Constans.HOST + Constans.Action.MARKETALLMENU;
        MapUtils map = MapUtils.create();
        Api.post(url, map, new BaseCallBack<BaseBean<MarketAllMenuBean>>(new TypeToken<BaseBean<MarketAllMenuBean>>() {
        }, call));
    }

    /*
        获取商品列表by菜单
     */
    public static void getGoodsListByMenu(int coupon, int sales_priority, int classify, int
            comprehensive, int p, int price, String price_section_max, String price_section_min, int rows, String
                                                  screening, OnRequestSubscribe<BaseBean<GoodsListBean>> call) {
        // Differs from searchGoods by adding coupon and classify (both -1 to omit) and by having
        // no title. screening and the two price bounds are skipped when null or empty.
        String url = Constans.HOST + Constans.Action.GOODSLIST;
        MapUtils map = MapUtils.createToken();
        if (screening != null && !screening.equals("")) {
            map.putBody("screening", screening);
        }

        if (price != -1) {
            map.putBody("price", price);
        }
        if (coupon != -1) {
            map.putBody("coupon", coupon);
        }

        if (price_section_max != null && !price_section_max.equals("")) {
            map.putBody("price_section_max", price_section_max);
        }

        if (price_section_min != null && !price_section_min.equals("")) {
            map.putBody("price_section_min", price_section_min);
        }

        if (sales_priority != -1) {
            map.putBody("sales_priority", sales_priority);
        }

        if (classify != -1) {
            map.putBody("classify", classify);
        }
        if (comprehensive != -1) {
            map.putBody("comprehensive", comprehensive);
        }

        map.putBody("p", p);
        map.putBody("rows", rows);

        Api.post(url, map, new BaseCallBack<BaseBean<GoodsListBean>>(new TypeToken<BaseBean<GoodsListBean>>() {
        }, call));

    }

    /*
        获取分享类内容
     */
    public static void getShareContent(String code, int id, int type, String url, OnRequestSubscribe<BaseBean<ShareContentBean>> call) {
        // The url parameter is a value to post, so the request address is kept in fullUrl to avoid
        // shadowing it. id is skipped when it is -1, and code and url when null or empty, while
        // type is always sent.
        String fullUrl = Constans.HOST + Constans.Action.SHARECONTENT;
        MapUtils map = MapUtils.createToken();
        if (id != -1) {
            map.putBody("id", id);
        }
        if (code != null && !code.equals("")) {
            map.putBody("code", code);
        }
        if (url != null && !url.equals("")) {
            map.putBody("url", url);
        }
        map.putBody("type", type);
        Api.post(fullUrl, map, new BaseCallBack<BaseBean<ShareContentBean>>(new TypeToken<BaseBean<ShareContentBean>>() {
        }, call));
    }

    /**
     * Takes no arguments; the reply is parsed as WelComeAdBean.
     */
    public static void checkAdVersion(OnRequestSubscribe<BaseBean<WelComeAdBean>> call) {
        String url = Constans.HOST + Constans.Action.CHECKAD;
        MapUtils map = MapUtils.createToken();
        Api.post(url, map, new BaseCallBack<BaseBean<WelComeAdBean>>(new TypeToken<BaseBean<WelComeAdBean>>() {
        }, call));
    }

    /**
     * code is passed in, and type is fixed at 1 inside the method.
     */
    public static void checkVersion(int code, OnRequestSubscribe<BaseBean<UpdateBean>> call) {
        String url = Constans.HOST + Constans.Action.CHECKVERSION;
        MapUtils map = MapUtils.createToken();
        map.putBody("code", code);
        map.putBody("type", 1);
        Api.post(url, map, new BaseCallBack<BaseBean<UpdateBean>>(new TypeToken<BaseBean<UpdateBean>>() {
        }, call));
    }

    /**
     * money is a String and pwd is posted as given; neither is parsed or checked in this method.
     */
    public static void postApplyMoneyByAli(String money, String pwd, int yid, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.APPLYALIGET;
        MapUtils map = MapUtils.createToken();
        map.putBody("money", money);
        map.putBody("pwd", pwd);
        map.putBody("yid", yid);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * Unlike the other paged calls, p and rows are optional here too. Passing -1 for all three
     * posts only the createToken() base.
     */
    public static void getAliAccountList(int id, int p, int rows,
                                         OnRequestSubscribe<BaseBean<AliAccountBean>> call) {
        String url = Constans.HOST + Constans.Action.ALIACCOUNTLIST;
        MapUtils map = MapUtils.createToken();
        if (id != -1) {
            map.putBody("id", id);
        }
        if (p != -1) {
            map.putBody("p", p);
        }
        if (rows != -1) {
            map.putBody("rows", rows);
        }
        Api.post(url, map, new BaseCallBack<BaseBean<AliAccountBean>>(new TypeToken<BaseBean<AliAccountBean>
                >() {
        }, call));
    }

    /**
     * Posts one id and expects a plain BaseBean.
     */
    public static void delAliAccount(int id,
                                     OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.DELALIACCOUNT;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>
                () {
        }, call));
    }

    /**
     * ali_name, code_token, d_code and name are all sent without emptiness checks.
     */
    public static void addAliAccouont(String ali_name, String code_token, String d_code,
                                      String name,
                                      OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.ADDALIACCOUNT;
        MapUtils map = MapUtils.createToken();
        map.putBody("ali_name", ali_name);
        map.putBody("code_token", code_token);
        map.putBody("d_code", d_code);
        map.putBody("name", name);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>
                () {
        }, call));
    }

    /**
     * The reply is a bare list of MineEvaluationBean; p, rows and type are required.
     */
    public static void getMineEvaluation(int p, int rows, int type, OnRequestSubscribe<BaseBean<List<MineEvaluationBean>>> call) {
        String url = Constans.HOST + Constans.Action.MINEEVALUATION;
        MapUtils map = MapUtils.createToken();
        map.putBody("p", p);
        map.putBody("rows", rows);
        map.putBody("type", type);
        Api.post(url, map, new BaseCallBack<BaseBean<List<MineEvaluationBean>>>(new TypeToken<BaseBean<List<MineEvaluationBean>>>() {
        }, call));
    }

    /**
     * p and rows are required; the reply is parsed as MyVideoListBean.
     */
    public static void getMyVideoList(int p, int rows, OnRequestSubscribe<BaseBean<MyVideoListBean>> call) {
        String url = Constans.HOST + Constans.Action.MYVIDEOLIST;
        MapUtils map = MapUtils.createToken();
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<MyVideoListBean>>(new TypeToken<BaseBean<MyVideoListBean>>() {
        }, call));
    }

    /**
     * Posts one id to the history-delete path.
     */
    public static void delClassVideoHistory(int id, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.DELMYVIDEOHISTORY;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * The reply is a bare list of ClassVideoHistoryBean, which getClassVideoHistory pages through
     * with p and rows.
     */
    public static void getClassVideoHistory(int p, int rows, OnRequestSubscribe<BaseBean<List<ClassVideoHistoryBean>>> call) {
        String url = Constans.HOST + Constans.Action.MYVIDEOHISTORY;
        MapUtils map = MapUtils.createToken();
        map.putBody("p", p);
        map.putBody("rows", rows);
        Api.post(url, map, new BaseCallBack<BaseBean<List<ClassVideoHistoryBean>>>(new TypeToken<BaseBean<List<ClassVideoHistoryBean>>>() {
        }, call));
    }

    /**
     * evaluate is sent even when null or empty, together with type.
     */
    public static void postEvaluation(String evaluate, int type, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.POSTEVALUATION;
        MapUtils map = MapUtils.createToken();
        map.putBody("evaluate", evaluate);
        map.putBody("type", type);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * id and type are both required; the reply is parsed as EvaluationInfoBean.
     */
    public static void getEvaluationInfo(int id, int type,
                                         OnRequestSubscribe<BaseBean<EvaluationInfoBean>> call) {
        String url = Constans.HOST + Constans.Action.EVALUATIONINFO;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        map.putBody("type", type);
        Api.post(url, map, new BaseCallBack<BaseBean<EvaluationInfoBean>>(new TypeToken<BaseBean<EvaluationInfoBean>>() {
        }, call));

    }

    /**
     * qid is a String here, while getActivityOrderBackDetails takes it as an int. id, qid and
     * refund_cause are always sent.
     */
    public static void postActivityOrderRefund(int id, String qid, String refund_cause,
                                               OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.POSTACTIVITYORDERREFUND;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        map.putBody("qid", qid);
        map.putBody("refund_cause", refund_cause);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));

    }

    /**
     * Posts one id and parses the reply as ActivityOrderRefundBean.
     */
    public static void getActivityOrderRefundDetails(int id, OnRequestSubscribe<BaseBean<ActivityOrderRefundBean>> call) {
        String url = Constans.HOST + Constans.Action.ACTIVITYORDERREFUND;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        Api.post(url, map, new BaseCallBack<BaseBean<ActivityOrderRefundBean>>(new TypeToken<BaseBean<ActivityOrderRefundBean>>() {
        }, call));

    }

    /**
     * Has the same fields as postActivityOrderRefund, posted to the class-order refund path.
     */
    public static void postClassOrderRefund(int id, String qid, String refund_cause,
                                            OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.POSTCLASSORDERREFUND;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        map.putBody("qid", qid);
        map.putBody("refund_cause", refund_cause);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * Posts one id and parses the reply as ClassOrderRefundBean.
     */
    public static void getClassOrderRefundDetails(int id, OnRequestSubscribe<BaseBean<ClassOrderRefundBean>> call) {
        String url = Constans.HOST + Constans.Action.CLASSORDERREFUND;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        Api.post(url, map, new BaseCallBack<BaseBean<ClassOrderRefundBean>>(new TypeToken<BaseBean<ClassOrderRefundBean>>() {
        }, call));

    }

    /**
     * id, status and type are all required; the reply is parsed as MarketOrderLogisticsBean.
     */
    public static void getMarketOrderLogistics(int id, int status, int type, OnRequestSubscribe<BaseBean<MarketOrderLogisticsBean>>
            call) {
        String url = Constans.HOST + Constans.Action.MARKETORDERLOGISTICS;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        map.putBody("status", status);
        map.putBody("type", type);
        Api.post(url, map, new BaseCallBack<BaseBean<MarketOrderLogisticsBean>>(new TypeToken<BaseBean<MarketOrderLogisticsBean>>() {
        }, call));
    }

    /**
     * The refund record key is rid, as in cancelMarketRefund and postWuLiuInfo.
     */
    public static void applyZhongCai(int rid, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.APPLYZHONGCAI;
        MapUtils map = MapUtils.createToken();
        map.putBody("rid", rid);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * Posts rid alone and expects a plain BaseBean.
     */
    public static void cancelMarketRefund(int rid, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.CANCELMARKETREFUND;
        MapUtils map = MapUtils.createToken();
        map.putBody("rid", rid);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));

    }

    /**
     * The key is cid, not rid, even though the neighbouring refund calls use rid.
     */
    public static void getMarketRefundDetails(int cid, OnRequestSubscribe<BaseBean<MarketRefundDetailsBean>> call) {
        String url = Constans.HOST + Constans.Action.MARKETREFUNDDETAILS;
        MapUtils map = MapUtils.createToken();
        map.putBody("cid", cid);
        Api.post(url, map, new BaseCallBack<BaseBean<MarketRefundDetailsBean>>(new TypeToken<BaseBean<MarketRefundDetailsBean>>() {
        }, call));
    }

    /**
     * Uses create() with an empty body; the reply is a bare list of WuLiuBean.
     */
    public static void getWuLiu(OnRequestSubscribe<BaseBean<List<WuLiuBean>>> call) {
        String url = Constans.HOST + Constans.Action.WULIUGONGSI;
        MapUtils map = MapUtils.create();
        Api.post(url, map, new BaseCallBack<BaseBean<List<WuLiuBean>>>(new TypeToken<BaseBean<List<WuLiuBean>>>() {
        }, call));
    }

    /**
     * explain, kid, number and rid are all sent; number is a String and is not checked.
     */
    public static void postWuLiuInfo(String explain, int kid, String number, int rid, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.POSTWULIUINFO;
        MapUtils map = MapUtils.createToken();
        map.putBody("explain", explain);
        map.putBody("kid", kid);
        map.putBody("number", number);
        map.putBody("rid", rid);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * type is fixed at 1 inside the method, and rid is always sent.
     */
    public static void getNegotiationHistory(int rid, OnRequestSubscribe<BaseBean<List<NegotiationHistoryBean>>> call) {
        String url = Constans.HOST + Constans.Action.NEGOTIATIONHISTORY;
        MapUtils map = MapUtils.createToken();
        map.putBody("rid", rid);
        map.putBody("type", 1);
        Api.post(url, map, new BaseCallBack<BaseBean<List<NegotiationHistoryBean>>>(new TypeToken<BaseBean<List<NegotiationHistoryBean>>>() {
        }, call));
    }

    /**
     * Posts cid and parses the reply as ApplyRefundInfoBean.
     */
    public static void getApplyRefundInfo(int cid, OnRequestSubscribe<BaseBean<ApplyRefundInfoBean>> call) {
        String url = Constans.HOST + Constans.Action.APPLYREFUNDINFO;
        MapUtils map = MapUtils.createToken();
        map.putBody("cid", cid);
        Api.post(url, map, new BaseCallBack<BaseBean<ApplyRefundInfoBean>>(new TypeToken<BaseBean<ApplyRefundInfoBean>>() {
        }, call));
    }

    /**
     * All five fields are sent without checks; refund_img is a single String, posted even when
     * empty.
     */
    public static void postMarketRefund(int cid, int is_refund_style, String refund_cause,
                                        String refund_explain, String refund_img, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.POSTMARKETREFUND;
        MapUtils map = MapUtils.createToken();
        map.putBody("cid", cid);
        map.putBody("is_refund_style", is_refund_style);
        map.putBody("refund_cause", refund_cause);
        map.putBody("refund_explain", refund_explain);
        map.putBody("refund_img", refund_img);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * jid is optional through -1, while id is always sent, the same rule as getClassDetails.
     */
    public static void getTutorPage(int id, int jid, OnRequestSubscribe<BaseBean<TutorPageBean>> call) {
        String url = Constans.HOST + Constans.Action.TUTORPAGE;
        MapUtils map = MapUtils.createToken();
        if (jid != -1) {
            map.putBody("jid", jid);
        }
        map.putBody("id", id);
        Api.post(url, map, new BaseCallBack<BaseBean<TutorPageBean>>(new TypeToken<BaseBean<TutorPageBean>>() {
        }, call));
    }

    /**
     * Posts the same three keys as careFans (id, type, s_type) to a different Action path.
     */
    public static void careTutor(int id, int s_type, int type, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.CAREDAOSHI;
        MapUtils map = MapUtils.createToken();
        map.putBody("id", id);
        map.putBody("type", type);
        map.putBody("s_type", s_type);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * bg is skipped when null or empty, and type is always sent; the reply is parsed as
     * ChangBgBean.
     */
    public static void changeUserBg(String bg, int type, OnRequestSubscribe<BaseBean<ChangBgBean>> call) {
        String url = Constans.HOST + Constans.Action.CHANGEUSERBG;
        MapUtils map = MapUtils.createToken();
        if (bg != null && !bg.equals("")) {
            map.putBody("bg", bg);
        }
        map.putBody("type", type);
        Api.post(url, map, new BaseCallBack<BaseBean<ChangBgBean>>(new TypeToken<BaseBean<ChangBgBean>>() {
        }, call));
    }

    /**
     * Posts type alone; the reply is a plain BaseBean.
     */
    public static void unbindAccount(int type, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.UNBIND;
        MapUtils map = MapUtils.createToken();
        map.putBody("type", type);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }

    /**
     * openid is sent as given, even when null.
     */
    public static void bindWx(String openid, OnRequestSubscribe<BaseBean> call) {
        String url = Constans.HOST + Constans.Action.BINDWX;
        MapUtils map = MapUtils.createToken();
        map.putBody("openid", openid);
        Api.post(url, map, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, call));
    }




}
