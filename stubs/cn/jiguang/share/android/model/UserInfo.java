// Stand-in for JShare's model.UserInfo: a user-info answer.
package cn.jiguang.share.android.model;

public class UserInfo extends BaseResponseInfo {

    public UserInfo(String originData) {
        super(originData);
    }
}
