/*
 * Shows a live broadcast page in a WebView from the com.tencent.smtt SDK and rotates the screen to
 * follow the device while the system auto-rotate setting is on. initView configures the WebView
 * and loads the broadcast URL with the "code" and "picUrl" extras. onResume enables the
 * orientation listener only when the setting reads 1, and RotationObserver watches that setting
 * while the activity is resumed, calling getRotationState to switch the listener when it changes.
 * Landscape angles hide the status bar and set full-screen, while portrait angles clear both.
 * onPause and onDestroy unregister the observer and disable the listener.
 */
package com.dalvenor.activity.shijing;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ZhiboActivity extends UIFragmentActivity {

    private static final String TAG = "ZhiboActivity";
    @BindView(R.id.left_button)
    Button left_button;
    @BindView(R.id.title_textView)
    TextView title_textView;
    @BindView(R.id.web_live)
    WebView mWebLive;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    private String mCode;
    private MyOrientoinListener myOrientoinListener;
    private RotationObserver mRotationObserver;
    /**
     * Last value read from the auto-rotate setting (1 on, 0 off). getRotationState compares
     * against it so it acts only when the setting changes.
     */
    private int rotateState;
    private String picUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhibo);
        ButterKnife.bind(this);
        title_textView.setText("实时广播");

        initView();
    }


    private void initView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        myOrientoinListener = new MyOrientoinListener(this);
        mRotationObserver = new RotationObserver(new Handler());
        // Read with a default of 0, so a missing setting counts as auto-rotate off.
        rotateState = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        mLlContainer.setFitsSystemWindows(true);

        mCode = getIntent().getStringExtra("code");
        picUrl = getIntent().getStringExtra("picUrl");
        left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        WebSettings webSettings = mWebLive.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setBlockNetworkImage(false);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        mWebLive.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same WebView, and returning true keeps navigation
                // inside the activity instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        mWebLive.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The progress dialog is shown on each progress update below 100 and closed once
                // loading reaches 100.
                if (newProgress == 100) {
                    DialogUtil.dismissDialog();
                }else {
                    DialogUtil.showProgressDialog(ZhiboActivity.this);
                }
            }
        });
        // The query carries the "code" extra as mucode plus the "picUrl" extra, appended as
        // received.
        mWebLive.loadUrl(HttpUtil.URL_SHIJINGZHIBO +"?mucode="+mCode+"&picUrl="+picUrl);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the setting because it may have changed while the activity was paused and the
        // observer was unregistered. The listener is enabled only if auto-rotate is on.
        rotateState = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        mRotationObserver.registeObserver();
        if (rotateState == 1) {
            myOrientoinListener.enable();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops watching the setting and the sensor while the activity is not in the foreground;
        // onResume registers both again.
        mRotationObserver.unRegisreObserver();
        myOrientoinListener.disable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRotationObserver.unRegisreObserver();
        myOrientoinListener.disable();

        // The WebView is destroyed after the observer and listener are released. The field is then
        // nulled so it no longer refers to the destroyed view.
        if (mWebLive != null) {
            mWebLive.destroy();
            mWebLive = null;
        }
    }

    /**
     * 获取当前横竖屏状态
     */
    private boolean getRotationState() {
        int state = 0;
        try {
            // Uses the overload that throws when the setting is missing. In that case state stays
            // 0, and auto-rotate is treated as off.
            state = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // Only a change from the last value seen toggles the listener: 1 enables it and 0 disables
        // it.
        if (state != rotateState) {
            if (state == 1) {
                myOrientoinListener.enable();
            } else if (state == 0) {
                myOrientoinListener.disable();
            }
        }
        rotateState = state;
        // Returns true when auto-rotate is off.
        return state == 0 ? true : false;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    class MyOrientoinListener extends OrientationEventListener {

        public MyOrientoinListener(Context context) {
            super(context);
        }

        public MyOrientoinListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientationAngle) {
            Log.d(TAG, "orention" + orientationAngle);
            int orientation = getRequestedOrientation();
            // Examples: 10 or 330 degrees is upright portrait, 270 is landscape, 90 is reverse
            // landscape and 180 is reverse portrait. Exactly 45, 135, 225 or 315, and the -1
            // reported when the device lies flat, match no branch and leave the screen unchanged.
            if (orientationAngle >= 0 && orientationAngle < 45 || orientationAngle > 315) {    //正向竖屏
                // Orientation is requested only when it differs, so it is not requested again on
                // every sensor event.
                if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    Log.d(TAG, "设置竖屏");
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                mLlContainer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if (orientationAngle > 225 && orientationAngle < 315) { //横屏
                Log.d(TAG, "设置横屏");


                if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                // Landscape hides the status bar through the container's system UI flag and makes
                // the window full-screen; the portrait branches undo both.
                mLlContainer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if (orientationAngle > 45 && orientationAngle < 135) {// 反向横屏
                Log.d(TAG, "反向横屏");
                if (orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {

                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
                mLlContainer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if (orientationAngle > 135 && orientationAngle < 225) { //反向竖屏
                Log.d(TAG, "反向竖屏");
                if (orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {

                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                }
                mLlContainer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * 监听重力感应开关
     */
    class RotationObserver extends ContentObserver {
        ContentResolver mResolver;

        /**
         * The handler decides which thread onChange runs on. It is created in initView, called
         * from onCreate, so the callbacks run on the main thread.
         */
        public RotationObserver(Handler handler) {
            super(handler);
            mResolver = getContentResolver();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            // Any change to the watched setting re-reads it and enables or disables the
            // orientation listener to match.
            getRotationState();
        }

        private void registeObserver() {
            // Watches only the auto-rotate setting's URI; false means changes under descendant
            // URIs are not reported.
            mResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
        }

        private void unRegisreObserver() {
            mResolver.unregisterContentObserver(this);
        }
    }
}
