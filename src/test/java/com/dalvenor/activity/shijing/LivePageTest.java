/*
 * Opens the live page for a camera code and picture path. It checks that the web view's last
 * loaded address is the live base URL with mucode and picUrl appended as plain, unencoded query
 * parameters.
 */
package com.dalvenor.activity.shijing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bralevo.shop.mobile.classroom.AppTest;
import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The live page (ZhiboActivity) of a camera. */
public class LivePageTest extends AppTest {

    @Test
    public void theLivePageLoadsTheCamerasUrl() {
        Intent intent = new Intent(MyApplication.getInstance(), ZhiboActivity.class)
                .putExtra("code", "CAM-201").putExtra("picUrl", "camera/201.jpg");
        ZhiboActivity activity = Robolectric.buildActivity(ZhiboActivity.class, intent).setup().get();
        // The SDK web view exposes an android.webkit.WebView through getView, and Robolectric's
        // shadow of that view reports the last loaded URL.
        WebView web = (WebView) activity.findViewById(R.id.web_live);
        assertEquals(HttpUtil.URL_SHIJINGZHIBO + "?mucode=CAM-201&picUrl=camera/201.jpg",
                shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
    }
}
