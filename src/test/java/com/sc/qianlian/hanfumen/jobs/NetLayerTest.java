/*
 * Runs ApiManager requests end to end through the app's network code and checks which callbacks a
 * subscriber gets, in what order and on which thread. Each test starts a request and blocks in
 * waitUntil until the Recorder has seen two events, then asserts the event list and the payload or
 * error. The three cases are a success after loginAs, a refusal when no session exists, and a
 * connection failure. The failure is made by pointing the static Constans.HOST, through
 * reflection, at a closed local port, and HOST is put back in finally so later tests use the
 * original host.
 */
package com.sc.qianlian.hanfumen.jobs;

import android.os.Looper;

import com.sc.qianlian.hanfumen.AppTest;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.api.Constans;
import com.sc.qianlian.hanfumen.bean.AddressListBean;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.NToast;

import org.junit.Test;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** ApiManager calls through the real net layer (Api, MapUtils, BaseCallBack) against the API stand-in. */
public class NetLayerTest extends AppTest {

    /** Records what reaches a subscriber, in order, and whether each call came on the main thread. */
    static class Recorder<T> implements OnRequestSubscribe<T> {
        /**
         * Each entry is the bare event name only when it ran on the main looper, so comparing the
         * list with plain names also proves the delivery thread.
         */
        final List<String> events = new ArrayList<>();
        T data;
        Exception error;

        public void onSuccess(T data) {
            this.data = data;
            record("success");
        }

        public void onError(Exception ex) {
            error = ex;
            // Passing the error to NToast.parsingException is what makes the toast text that the
            // tests later read back with latestToast.
            NToast.parsingException(ex);
            record("error");
        }

        public void onFinished() {
            record("finished");
        }

        private void record(String event) {
            events.add(Looper.myLooper() == Looper.getMainLooper() ? event : event + " off the main thread");
        }

        /**
         * Two events count as done because every expected sequence is one result callback followed
         * by onFinished; which two arrived is left to the asserts.
         */
        boolean done() {
            return events.size() >= 2;
        }
    }

    @Test
    public void anAddedAddressComesBackInTheList() {
        loginAs("13800003001");
        Recorder<BaseBean> add = new Recorder<>();
        ApiManager.addAddress("文三路 1 号", 330100, 330106, 1, "13800003001", "张三", 330000, add);
        waitUntil(add::done);
        assertEquals(Arrays.asList("success", "finished"), add.events);
        assertEquals("添加成功", add.data.getMessage());

        Recorder<BaseBean<AddressListBean>> list = new Recorder<>();
        ApiManager.getAddressList(1, 10, list);
        waitUntil(list::done);
        assertEquals(Arrays.asList("success", "finished"), list.events);
        // Takes the first row of page 1 (size 10), so it relies on this fresh user's only address
        // being listed first.
        AddressListBean.ListBean a = list.data.getData().getList().get(0);
        assertEquals("张三", a.getName());
        assertTrue(a.getAddress().contains("文三路 1 号"));
        assertEquals(1, a.getDefaultX());
    }

    @Test
    public void aRefusalReachesOnErrorWithTheServersMessage() {
        // no session on this device
        Recorder<BaseBean<AddressListBean>> list = new Recorder<>();
        ApiManager.getAddressList(1, 10, list);
        waitUntil(list::done);
        assertEquals(Arrays.asList("error", "finished"), list.events);
        assertEquals("请先登录", list.error.getMessage());
        assertEquals("请先登录", latestToast());
    }

    @Test
    public void aNetworkFailureReachesOnErrorAsTheNetworkKind() throws Exception {
        loginAs("13800003002");
        int closed;
        // Port 0 lets the OS choose a free port; the socket closes when the try block ends, which
        // leaves that port with no listener, so the request fails to connect.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // HOST is read and set on null because it is a static field, and setAccessible is needed
        // to change it from outside Constans.
        Field host = Constans.class.getDeclaredField("HOST");
        host.setAccessible(true);
        Object before = host.get(null);
        host.set(null, "http://127.0.0.1:" + closed);
        try {
            Recorder<BaseBean<AddressListBean>> list = new Recorder<>();
            ApiManager.getAddressList(1, 10, list);
            waitUntil(list::done);
            assertEquals(Arrays.asList("error", "finished"), list.events);
            assertTrue(NToast.isNetException(list.error));
            assertEquals("网络连接失败，请检查网络后重试", latestToast());
        } finally {
            // Restoring the saved value keeps the altered HOST from leaking into other tests in
            // the same JVM.
            host.set(null, before);
        }
    }
}
