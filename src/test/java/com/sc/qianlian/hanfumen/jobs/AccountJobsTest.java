package com.sc.qianlian.hanfumen.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.sc.qianlian.hanfumen.AppTest;
import com.sc.qianlian.hanfumen.MainActivity;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.AboutUsActivity;
import com.sc.qianlian.hanfumen.activity.AccountBindingActivity;
import com.sc.qianlian.hanfumen.activity.AddAddressActivity;
import com.sc.qianlian.hanfumen.activity.AddressActivity;
import com.sc.qianlian.hanfumen.activity.GoodsDetailsActivity;
import com.sc.qianlian.hanfumen.activity.H5Activity;
import com.sc.qianlian.hanfumen.activity.InputTrueNameActivity;
import com.sc.qianlian.hanfumen.activity.LoginActivity;
import com.sc.qianlian.hanfumen.activity.PersonalDataActivity;
import com.sc.qianlian.hanfumen.activity.RzInfoActivity;
import com.sc.qianlian.hanfumen.activity.SettingActivity;
import com.sc.qianlian.hanfumen.activity.SubmitOrderActivity;
import com.sc.qianlian.hanfumen.activity.UpBindingPhoneActivity;
import com.sc.qianlian.hanfumen.activity.UpBindingPhoneNextActivity;
import com.sc.qianlian.hanfumen.activity.UpPersonalDataActivity;
import com.sc.qianlian.hanfumen.callback.ISelectAble;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.weiget.dialog.BottomDialog;
import com.suke.widget.SwitchButton;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import apistandin.Store;

import static com.sc.qianlian.hanfumen.jobs.AccountSteps.click;
import static com.sc.qianlian.hanfumen.jobs.AccountSteps.dialogWith;
import static com.sc.qianlian.hanfumen.jobs.AccountSteps.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account and settings. */
public class AccountJobsTest extends AppTest {

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static <T extends Activity> T open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return open(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void text(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** Phone and SMS code; empty phone and a wrong code reach the user; success stores the user. */
    @Test
    public void logsInWithPhoneAndSmsCode() {
        LoginActivity login = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        click(login.findViewById(R.id.tv_getcode));
        assertTrue(ShadowToast.showedToast("您的手机号不正确，请检查一下再尝试~"));

        text(login, R.id.ed_phone, "13800001111");
        click(login.findViewById(R.id.tv_getcode));
        String code = waitForCode("13800001111");
        assertTrue(ShadowToast.showedToast("验证码已发送：" + code));

        text(login, R.id.ed_yzm, code.equals("000000") ? "111111" : "000000");
        click(login.findViewById(R.id.bt_login));
        waitUntil(() -> ShadowToast.showedToast("验证码错误"));
        assertFalse(login.isFinishing());

        text(login, R.id.ed_yzm, code);
        click(login.findViewById(R.id.bt_login));
        waitUntil(login::isFinishing);
        Store.User u = byMobile("13800001111");
        assertEquals(u.id, SPUtil.get("userid", SPUtil.Type.INT));
        assertEquals(server.store.sessions.get(u.id), SPUtil.get("token", SPUtil.Type.STR));
        assertEquals(u.nickname, SPUtil.get("username", SPUtil.Type.STR));
        assertEquals("13800001111", SPUtil.get("mobile", SPUtil.Type.STR));
        assertEquals(u.im, SPUtil.get("userim", SPUtil.Type.STR));
    }

    /** WeChat through the JShare stand-in; an account without a phone binds one, then the login ends. */
    @Test
    public void logsInWithWechatAndBindsAPhone() {
        LoginActivity login = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        click(login.findViewById(R.id.iv_weixin));
        waitUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent bindIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(UpBindingPhoneNextActivity.class.getName(), bindIntent.getComponent().getClassName());
        assertEquals(2, bindIntent.getIntExtra("type", 0));
        assertTrue((Boolean) SPUtil.get("isthrlogin", SPUtil.Type.BOOL));
        Store.User wx = server.store.users.get((Integer) SPUtil.get("userid", SPUtil.Type.INT));
        assertNotNull(wx.wxUnionid);
        assertEquals("微信用户", wx.nickname);

        UpBindingPhoneNextActivity bind = open(UpBindingPhoneNextActivity.class, bindIntent);
        click(bind.findViewById(R.id.tv_next));
        assertTrue(ShadowToast.showedToast("以上选项都不能为空哦"));
        text(bind, R.id.ed_phone, "13800002222");
        click(bind.findViewById(R.id.tv_send));
        text(bind, R.id.ed_phone_yzm, waitForCode("13800002222"));
        click(bind.findViewById(R.id.tv_next));
        waitUntil(() -> dialogWith("绑定成功！") != null);
        Dialog done = dialogWith("绑定成功！");
        assertTrue(texts(done.getWindow().getDecorView()).get(1).startsWith("13800002222已成功绑定您的账号"));
        click(done.findViewById(R.id.tv_widgets_sure));
        waitUntil(login::isFinishing);
        assertEquals("13800002222", wx.mobile);
        assertFalse((Boolean) SPUtil.get("isthrlogin", SPUtil.Type.BOOL));
        assertEquals(server.store.sessions.get(wx.id), SPUtil.get("token", SPUtil.Type.STR));
    }

    /** About shows the version; the login screen's agreement link opens the page the stand-in names. */
    @Test
    public void readsAboutAndTheAgreement() {
        loginAs("13800003333");
        SettingActivity settings = open(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        click(settings.findViewById(R.id.rl_about));
        AboutUsActivity about = open(next(settings));
        assertTrue(texts(about).toString(), texts(about).contains("V1.0.0"));

        LoginActivity login = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        TextView agree = login.findViewById(R.id.tv_aguree);
        Spanned s = (Spanned) agree.getText();
        ClickableSpan[] spans = s.getSpans(0, s.length(), ClickableSpan.class);
        spans[1].onClick(agree);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent h5 = next(login);
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        assertTrue(h5.getExtras().toString(), h5.getExtras().toString().contains(server.host() + "/h5/"));
    }

    /** Logout clears the stored user, logs chat out and opens the login screen. */
    @Test
    public void logsOutFromSettings() {
        loginAs("13800004444");
        EMClient.getInstance().login("u1", "p", new com.hyphenate.EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        assertTrue(EMClient.getInstance().isLoggedInBefore());
        SettingActivity settings = open(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        click(settings.findViewById(R.id.tv_out));
        settle();
        assertEquals(0, SPUtil.get("userid", SPUtil.Type.INT));
        assertEquals("", SPUtil.get("token", SPUtil.Type.STR));
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        assertEquals(LoginActivity.class.getName(), next(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    /** Binding state, WeChat bind and unbind, then changing the bound phone. */
    @Test
    public void bindsWechatAndChangesThePhone() {
        Store.User u = loginAs("13812345678");
        SettingActivity settings = open(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        click(settings.findViewById(R.id.rl_bind));
        AccountBindingActivity binding = open(next(settings));
        waitUntil(() -> texts(binding).contains("已绑定"));
        SwitchButton wx = binding.findViewById(R.id.tv_weixin_sta);
        assertFalse(wx.isChecked());
        // Cleared so that the reload after the bind shows when it has come back (it rewrites the switch).
        ((TextView) binding.findViewById(R.id.tv_phone_sta)).setText("");
        wx.setChecked(true);
        waitUntil(() -> ShadowToast.showedToast("绑定成功") && texts(binding).contains("已绑定"));
        assertNotNull(u.wxUnionid);
        wx.setChecked(false);
        waitUntil(() -> u.wxUnionid == null);

        click(binding.findViewById(R.id.rv1));
        UpBindingPhoneActivity one = open(next(binding));
        assertTrue(texts(one).contains("改绑手机号"));
        assertEquals("138****5678", ((TextView) one.findViewById(R.id.ed_phone)).getText().toString());
        click(one.findViewById(R.id.tv_next));
        assertTrue(ShadowToast.showedToast("验证码不能为空"));
        click(one.findViewById(R.id.tv_send));
        text(one, R.id.ed_phone_yzm, waitForCode("13812345678"));
        click(one.findViewById(R.id.tv_next));
        waitUntil(one::isFinishing);
        UpBindingPhoneNextActivity two = open(next(one));
        click(two.findViewById(R.id.tv_next));
        assertTrue(ShadowToast.showedToast("以上选项都不能为空哦"));
        text(two, R.id.ed_phone, "13900005555");
        click(two.findViewById(R.id.tv_send));
        text(two, R.id.ed_phone_yzm, waitForCode("13900005555"));
        click(two.findViewById(R.id.tv_next));
        waitUntil(() -> dialogWith("绑定成功！") != null);
        assertEquals("13900005555", u.mobile);
    }

    /** A payment password: code first, then two six-character entries. */
    @Test
    public void setsAPaymentPassword() {
        Store.User u = loginAs("13800006666");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpBindingPhoneActivity.class);
        intent.putExtra("type", 1);
        UpBindingPhoneActivity one = open(UpBindingPhoneActivity.class, intent);
        assertTrue(texts(one).contains("设置支付密码"));
        click(one.findViewById(R.id.tv_send));
        text(one, R.id.ed_phone_yzm, waitForCode("13800006666"));
        click(one.findViewById(R.id.tv_next));
        waitUntil(one::isFinishing);
        UpBindingPhoneNextActivity two = open(next(one));
        click(two.findViewById(R.id.tv_next));
        assertTrue(ShadowToast.showedToast("以上选项都不能为空哦"));
        text(two, R.id.ed_pwd, "12345");
        text(two, R.id.ed_repwd, "12345");
        click(two.findViewById(R.id.tv_next));
        assertTrue(ShadowToast.showedToast("密码不能少于6位"));
        text(two, R.id.ed_pwd, "123456");
        text(two, R.id.ed_repwd, "123456");
        click(two.findViewById(R.id.tv_next));
        waitUntil(two::isFinishing);
        assertTrue(ShadowToast.showedToast("支付密码设置成功"));
        assertEquals("e10adc3949ba59abbe56e057f20f883e", u.payPwdMd5);
        assertEquals(1, SPUtil.get("is_payword", SPUtil.Type.INT));
    }

    /** The nickname edited on its own screen is sent and comes back on reopening. */
    @Test
    public void editsTheNickname() {
        Store.User u = loginAs("13800007777");
        PersonalDataActivity data = open(PersonalDataActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalDataActivity.class));
        waitUntil(() -> texts(data).contains(u.nickname));
        click(data.findViewById(R.id.rl_name));
        ShadowActivityResult sent = new ShadowActivityResult(data);
        UpPersonalDataActivity edit = open(UpPersonalDataActivity.class, sent.intent);
        text(edit, R.id.ed_up_text, "汉服同袍");
        click(edit.tv_right);
        shadowOf(data).receiveResult(sent.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitUntil(() -> "汉服同袍".equals(u.nickname));
        PersonalDataActivity again = open(PersonalDataActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalDataActivity.class));
        waitUntil(() -> texts(again).contains("汉服同袍"));
    }

    /** Editing an address keeps its city and county where they belong; empty fields are refused. */
    @Test
    public void editsAnAddressKeepingCityAndCounty() {
        loginAs("13800008888");
        int uid = (Integer) SPUtil.get("userid", SPUtil.Type.INT);
        Store.Address a = new Store.Address();
        a.id = server.store.newId();
        a.name = "张三";
        a.mobile = "13800008888";
        a.address = "文三路1号";
        a.provinceid = 330000;
        a.cityid = 330100;
        a.countyid = 330106;
        a.region = "浙江省-杭州市-西湖区";
        a.isDefault = 1;
        server.store.addressesOf(uid).add(a);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class);
        intent.putExtra("address_id", a.id);
        AddAddressActivity edit = open(AddAddressActivity.class, intent);
        waitUntil(() -> texts(edit).contains("文三路1号"));
        text(edit, R.id.ed_shouhuoren, "");
        click(edit.findViewById(R.id.tv_right));
        assertTrue(ShadowToast.showedToast("请将以上信息填写完整后再添加哦"));
        text(edit, R.id.ed_shouhuoren, "李四");
        click(edit.findViewById(R.id.tv_right));
        waitUntil(() -> "李四".equals(a.name));
        assertEquals(330100, a.cityid);
        assertEquals(330106, a.countyid);
        assertEquals("浙江省-杭州市-西湖区", a.region);
    }

    /** Real-name verification with two ID photos uploaded, reviewed, refused, and sent again. */
    @Test
    public void verifiesTheRealNameWithUploadedPhotos() throws Exception {
        Store.User u = loginAs("13800005151");
        SettingActivity settings = settingsFromMine();
        click(settings.findViewById(R.id.rl_rz));
        Intent inputIntent = awaitNext(settings);
        assertEquals(1, inputIntent.getIntExtra("type", 0));
        InputTrueNameActivity input = open(inputIntent);
        text(input, R.id.ed_name, "王小明");
        text(input, R.id.ed_num, "3301061990");
        click(input.findViewById(R.id.tv_submit));
        assertTrue(ShadowToast.showedToast("请将以上信息填写完整在提交哦~！"));
        byte[] front = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        byte[] back = {(byte) 0xFF, (byte) 0xD8, 4, 5, 6};
        click(input.findViewById(R.id.rl_zheng));
        pickImage(input, file("front.jpg", front));
        click(input.findViewById(R.id.rl_fan));
        pickImage(input, file("back.jpg", back));
        click(input.findViewById(R.id.tv_submit));
        waitUntil(input::isFinishing);
        RzInfoActivity reviewing = open(next(input));
        assertTrue(texts(reviewing).containsAll(java.util.Arrays.asList("正在审核中", "王小明", "3301061990")));
        assertArrayEquals(front, bytes((String) u.realName.get("identity_a")));
        assertArrayEquals(back, bytes((String) u.realName.get("identity_b")));

        // the stand-in refuses a 10-digit number: the reason, then a resubmission with a new front photo and the stored back one
        click(settings.findViewById(R.id.rl_rz));
        RzInfoActivity refused = open(awaitNext(settings));
        assertTrue(texts(refused).contains("对不起，认证未通过"));
        click(refused.findViewById(R.id.iv_reason));
        assertNotNull(dialogWith("身份证号码格式不正确"));
        click(refused.findViewById(R.id.tv_up));
        Intent again = next(refused);
        assertEquals(2, again.getIntExtra("type", 0));
        InputTrueNameActivity resubmit = open(again);
        assertEquals("王小明", ((EditText) resubmit.findViewById(R.id.ed_name)).getText().toString());
        text(resubmit, R.id.ed_num, "330106199001011234");
        byte[] newFront = {(byte) 0xFF, (byte) 0xD8, 7, 8, 9};
        click(resubmit.findViewById(R.id.rl_zheng));
        pickImage(resubmit, file("front2.jpg", newFront));
        click(resubmit.findViewById(R.id.tv_submit));
        waitUntil(resubmit::isFinishing);
        assertTrue(texts(open(awaitNext(resubmit))).contains("正在审核中"));
        assertEquals("330106199001011234", u.realName.get("identity_num"));
        assertArrayEquals(newFront, bytes((String) u.realName.get("identity_a")));
        assertArrayEquals(back, bytes((String) u.realName.get("identity_b")));
        click(settings.findViewById(R.id.rl_rz));
        assertTrue(texts(open(awaitNext(settings))).contains("恭喜您！认证成功"));
    }

    /** Avatar (pick, crop, upload), sex, birthday and region are sent and come back on reopening. */
    @Test
    public void editsAvatarSexBirthdayAndRegion() throws Exception {
        Store.User u = loginAs("13800005252");
        SettingActivity settings = settingsFromMine();
        click(settings.findViewById(R.id.rl_data));
        PersonalDataActivity data = open(next(settings));
        waitUntil(() -> texts(data).contains(u.nickname));

        click(data.findViewById(R.id.rl_sex));
        pick(shownBottomDialog(), "女");
        waitUntil(() -> u.sex == 2);

        click(data.findViewById(R.id.rl_brt));
        PopupWindow datePop = latestPopup();
        ((DatePicker) datePop.getContentView().findViewById(R.id.dp_widgets_date)).updateDate(1995, 4, 20);
        click(datePop.getContentView().findViewById(R.id.tv_widgets_sure));
        waitUntil(() -> "1995-05-20".equals(u.birthday));

        click(data.findViewById(R.id.rl_address));
        Dialog regions = shownBottomDialog();
        pick(regions, "四川省");
        pick(regions, "成都市");
        pick(regions, "武侯区");
        waitUntil(() -> u.county == 510107);
        assertEquals(510000, u.province);
        assertEquals(510100, u.city);
        assertEquals(2, u.sex);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        click(data.findViewById(R.id.rl_head));
        pickImage(data, file("me.jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, 7}));
        Intent crop = shadowOf(data).getNextStartedActivityForResult().intent;
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        byte[] square = {(byte) 0xFF, (byte) 0xD8, 8, 8};
        file(new File(cropped.getPath()).getName(), square);
        shadowOf(data).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        waitUntil(() -> !u.head.isEmpty());
        assertArrayEquals(square, bytes(server.host() + "/files/" + u.head));

        click(settings.findViewById(R.id.rl_data));
        PersonalDataActivity again = open(next(settings));
        waitUntil(() -> texts(again).containsAll(java.util.Arrays.asList("女", "1995-05-20", "四川省-成都市-武侯区")));
    }

    /** From settings, add an address through the region picker, make another the default, delete one. */
    @Test
    public void addsSetsDefaultAndDeletesAddresses() {
        Store.User u = loginAs("13800005353");
        Store.Address old = new Store.Address();
        old.id = server.store.newId();
        old.name = "张三";
        old.mobile = "13800005353";
        old.address = "文三路1号";
        old.region = "浙江省-杭州市-西湖区";
        old.isDefault = 1;
        server.store.addressesOf(u.id).add(old);
        SettingActivity settings = settingsFromMine();
        click(settings.findViewById(R.id.rl_address));
        AddressActivity list = open(next(settings));
        RecyclerView rows = list.findViewById(R.id.recycle);
        waitUntil(() -> row(rows, "张三") != null);
        click(list.tv_right);
        click(list.findViewById(R.id.ll_new));
        AddAddressActivity add = open(next(list));
        text(add, R.id.ed_shouhuoren, "李四");
        text(add, R.id.ed_phone, "13900001234");
        text(add, R.id.ed_address, "武侯祠大街2号");
        click(add.findViewById(R.id.tv_right));
        assertTrue(ShadowToast.showedToast("请将以上信息填写完整后再添加哦"));
        click(add.findViewById(R.id.rl_address));
        Dialog regions = shownBottomDialog();
        pick(regions, "四川省");
        pick(regions, "成都市");
        pick(regions, "武侯区");
        assertEquals("四川省-成都市-武侯区", ((TextView) add.findViewById(R.id.tv_address)).getText().toString());
        click(add.findViewById(R.id.tv_right));
        waitUntil(add::isFinishing);
        assertTrue(ShadowToast.showedToast("添加成功"));
        Store.Address added = server.store.addressesOf(u.id).get(1);
        assertEquals(510107, added.countyid);
        waitUntil(() -> row(rows, "李四") != null);

        click(row(rows, "李四").findViewById(R.id.tv_set_moren));
        waitUntil(() -> added.isDefault == 1 && row(rows, "李四") != null && texts(row(rows, "李四")).contains("默认"));
        assertEquals(0, old.isDefault);

        click(row(rows, "张三").findViewById(R.id.tv_del));
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("是否确认删除该收货地址？"));
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> row(rows, "张三") == null);
        assertEquals(1, server.store.addressesOf(u.id).size());
        assertNotNull(row(rows, "李四"));
    }

    /** Addresses in pick mode: the order screen's address row opens the list; a tap picks, Back brings the default. */
    @Test
    public void picksTheOrdersAddressFromTheList() {
        Store.User u = BuySteps.buyer("13800005454", 0);
        Store.Address other = new Store.Address();
        other.id = server.store.newId();
        other.name = "王五";
        other.mobile = "13900005454";
        other.address = "文三路1号";
        other.region = "浙江省-杭州市-西湖区";
        server.store.addressesOf(u.id).add(other);
        Intent in = new Intent();
        in.putExtra("class_id", 103);
        GoodsDetailsActivity det = open(GoodsDetailsActivity.class, in);
        waitUntil(() -> det.findViewById(R.id.tv_add).hasOnClickListeners());
        click(det.findViewById(R.id.tv_buy));
        click(BuySteps.popup(det).getContentView().findViewById(R.id.rb4));
        SubmitOrderActivity order = open(started(det, SubmitOrderActivity.class));
        RecyclerView orderRows = order.findViewById(R.id.recycle);
        waitUntil(() -> row(orderRows, "收货人：李四") != null);

        click(row(orderRows, "收货人：李四"));
        AddressActivity list = open(started(order, AddressActivity.class));
        RecyclerView rows = list.findViewById(R.id.recycle);
        waitUntil(() -> row(rows, "王五") != null);
        click(row(rows, "王五"));
        assertTrue(list.isFinishing());
        settle();
        assertNotNull(row(orderRows, "收货人：王五"));

        click(row(orderRows, "收货人：王五"));
        AddressActivity again = open(started(order, AddressActivity.class));
        waitUntil(() -> row(again.findViewById(R.id.recycle), "王五") != null);
        again.onBackPressed();
        settle();
        assertNotNull(row(orderRows, "收货人：李四"));
    }

    /** Mine -> settings, as a user gets there; the main screen fetches the region file on the way. */
    private static SettingActivity settingsFromMine() {
        SPUtil.put("isFristInstall", true);
        SPUtil.put("isFristLocation", true);
        SPUtil.put("isNeedZC", true);
        SPUtil.put("cityid", 1);
        SPUtil.put("city", "杭州市");
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        waitUntil(() -> new File(main.getFilesDir(), "address.json").exists());
        click(main.findViewById(R.id.rb_mine));
        waitUntil(() -> main.findViewById(R.id.rl_setting) != null);
        click(main.findViewById(R.id.rl_setting));
        return open(next(main));
    }

    /** The next app screen the activity starts once the server has answered (earlier system screens left out). */
    private static Intent awaitNext(Activity a) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null && started[0].getComponent() != null
                && started[0].getComponent().getClassName().startsWith("com.sc."));
        return started[0];
    }

    /** The picker hands back one image file (the app's request goes to the system picker). */
    private static void pickImage(Activity a, File picked) {
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        settle();
    }

    private static Dialog shownBottomDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof BottomDialog && d.isShowing());
        return d;
    }

    /** Taps the picker row with this name. */
    private static void pick(Dialog picker, String name) {
        ListView lv = picker.findViewById(R.id.lv_widgets_items);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (((ISelectAble) lv.getAdapter().getItem(i)).getName().equals(name)) {
                lv.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + name + " to pick");
    }

    /** The list row showing this text, or null. */
    private static View row(View list, String text) {
        RecyclerView rv = laidOut((RecyclerView) list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** The intent a screen started for a result. */
    private static final class ShadowActivityResult {
        final Intent intent;

        ShadowActivityResult(Activity from) {
            intent = shadowOf(from).getNextStartedActivityForResult().intent;
        }
    }

    private static Store.User byMobile(String mobile) {
        for (Store.User u : server.store.users.values()) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    private static String waitForCode(String mobile) {
        waitUntil(() -> server.store.lastSmsCode(mobile) != null);
        settle();
        return server.store.lastSmsCode(mobile);
    }

}
