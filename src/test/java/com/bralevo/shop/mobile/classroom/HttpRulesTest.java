/*
 * Tests pin down the contracts of HttpUtil.startHttpList, HttpUtil.startHttp, MyApplication.doPost
 * and getKeTangId: which replies count as success, what each callback receives, and when a toast
 * appears. Request tests route paths to handlers on server, fire requests, and append each
 * callback outcome to got. They wait on got's size before reading its entries.
 */
package com.bralevo.shop.mobile.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The rules of HttpUtil's and MyApplication's request helpers that every screen rests on. */
public class HttpRulesTest extends AppTest {

    private static final String BASE = "http://v.edu-platform.example/app/";

    /**
     * JUnit makes a new instance for each test method, so got starts empty in every test. It holds
     * a mix of Integer and String entries.
     */
    private final List<Object> got = new ArrayList<>();

    private HttpUtil.HttpListCallBack listCallBack() {
        return new HttpUtil.HttpListCallBack() {
            @Override
            public void onOk(JSONArray arr) {
                got.add(arr.length());
            }

            @Override
            public void onFail() {
                got.add("fail");
            }
        };
    }

    @Test
    public void listCallsGiveTheDataArrayOnCodeZeroAndFailOtherwise() {
        // Only a request whose ok param is "0" gets code "0" with a two-element data array. Any
        // other request gets code "1" and a msg.
        server.route("test/list", (req, store) -> new JsonParser().parse(
                "0".equals(req.param("ok")) ? "{\"code\":\"0\",\"data\":[{},{}]}" : "{\"code\":\"1\",\"msg\":\"没有权限\"}"));
        server.route("test/text", (req, store) -> new JsonPrimitive("not json"));
        MyApplication app = MyApplication.getInstance();

        com.loopj.android.http.RequestParams ok = new com.loopj.android.http.RequestParams();
        ok.put("ok", "0");
        HttpUtil.startHttpList(app, BASE + "test/list", ok, listCallBack());
        waitFor(() -> got.size() == 1);
        // 2 is the length of the data array [{},{}], boxed so that it equals the Integer stored by
        // onOk.
        assertEquals(2, got.get(0));

        HttpUtil.startHttpList(app, BASE + "test/list", new com.loopj.android.http.RequestParams(), listCallBack());
        waitFor(() -> got.size() == 2);
        assertEquals("fail", got.get(1));
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());

        // A body that is not a JSON object and an unrouted path must both end in onFail. Both
        // entries read "fail", so their order of arrival does not matter.
        HttpUtil.startHttpList(app, BASE + "test/text", null, listCallBack());
        HttpUtil.startHttpList(app, BASE + "no/such/endpoint", null, listCallBack());
        waitFor(() -> got.size() == 4);
        assertEquals("fail", got.get(2));
        assertEquals("fail", got.get(3));
    }

    @Test
    public void codeCallsReportTheCodeAndShowTheMessage() {
        server.route("test/code", (req, store) -> new JsonParser().parse("{\"code\":\"7\",\"message\":\"已处理\"}"));
        // The cast picks the HttpCallBackCode variant of startHttp. The string code "7" is
        // reported as the int 7, and an unrouted path reports -1.
        HttpUtil.startHttp(MyApplication.getInstance(), BASE + "test/code", null, (HttpUtil.HttpCallBackCode) code -> got.add(code));
        HttpUtil.startHttp(MyApplication.getInstance(), BASE + "no/such/endpoint", null, (HttpUtil.HttpCallBackCode) code -> got.add(code));
        waitFor(() -> got.size() == 2);
        // contains is used because the two replies may arrive in either order. The toast shows the
        // reply's message field.
        assertTrue(got.contains(7) && got.contains(-1));
        assertEquals("已处理", ShadowToast.getTextOfLatestToast());
    }

    private MyApplication.httpCallBack postCallBack() {
        return new MyApplication.httpCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                got.add(info.result);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // Recording "null:" plus msg for a null exception, and "error" otherwise, lets the
                // asserts tell the two kinds of failure apart.
                got.add(e == null ? "null:" + msg : "error");
            }
        };
    }

    @Test
    public void doPostHandsOnJsonAndReportsTextAsFailure() {
        server.route("test/json", (req, store) -> new JsonParser().parse("{\"code\":\"0\"}"));
        server.route("test/text", (req, store) -> new JsonPrimitive("not json"));
        MyApplication app = MyApplication.getInstance();
        app.doPost(BASE + "test/json", new RequestParams(), postCallBack());
        // Each request is awaited before the next is sent, so got's indexes follow the order of
        // the requests.
        waitFor(() -> got.size() == 1);
        app.doPost(BASE + "test/text", new RequestParams(), postCallBack());
        waitFor(() -> got.size() == 2);
        app.doPost(BASE + "no/such/endpoint", new RequestParams(), postCallBack());
        waitFor(() -> got.size() == 3);
        assertEquals("{\"code\":\"0\"}", got.get(0));
        // The JsonPrimitive body comes back as the quoted text "not json". doPost hands it to
        // onFailure as msg, with no exception.
        assertEquals("null:\"not json\"", got.get(1));
        assertEquals("error", got.get(2));
    }

    @Test
    public void doPostOfflineFailsAtOnceWithoutSending() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, doPost fails within the call. got is read at once with no
        // waitFor, msg is empty, and exactly one toast is added.
        shadowOf(cm).setActiveNetworkInfo(null);
        int toasts = ShadowToast.shownToastCount();
        MyApplication.getInstance().doPost(BASE + "test/json", new RequestParams(), postCallBack());
        assertEquals("null:", got.get(0));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void keTangIdFallsBackToTheStoredUserId() {
        MyApplication app = MyApplication.getInstance();
        // With no id set and no stored yongHuId, the id reads as "". A yongHuId in the USER
        // preferences is used next, and an id set directly wins over it.
        app.setKeTangId(null);
        assertEquals("", app.getKeTangId());
        // commit writes synchronously, so the next getKeTangId already sees the value.
        app.getSharedPreferences("USER", Context.MODE_PRIVATE).edit().putString("yongHuId", "10001").commit();
        assertEquals("10001", app.getKeTangId());
        app.setKeTangId("20001");
        assertEquals("20001", app.getKeTangId());
    }
}
