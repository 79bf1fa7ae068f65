package com.bralevo.shop.mobile.classroom.profile;

import android.content.Context;

import com.bralevo.shop.mobile.classroom.AppTest;
import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.domain.LoginUser;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

import server.Json;
import server.Store;

/** Tests of the school's own pages, logged in as the seeded account. */
public abstract class LoggedInTest extends AppTest {

    private JsonObject session;

    /** What the login leaves behind: the login user with its school, the "USER" preferences and a session. */
    @Before
    public void logIn() {
        LoginUser user = new LoginUser();
        user.setYongHuId("10001");
        user.setSelectOrgId("30001");
        user.setPhone(Store.str(org(), "phone"));
        LoginUser.OrgBean org = new LoginUser.OrgBean();
        org.setName(Store.str(org(), "name"));
        List<LoginUser.OrgBean> orgs = new ArrayList<>();
        orgs.add(org);
        user.setOrg(orgs);
        MyApplication.getInstance().setLoginUser(user);
        MyApplication.getInstance().getSharedPreferences("USER", Context.MODE_PRIVATE).edit()
                .putString("keTangId", "20001").commit();
        session = server.store().insert("sessions", Json.obj("accountId", "1"));
    }

    @After
    public void logOut() {
        server.store().table("sessions").remove(session);
    }

    static JsonObject org() {
        return server.store().get("orgs", "30001");
    }

}
