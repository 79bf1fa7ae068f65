/*
 * Serves as the process-wide Application singleton. The constructor sets the static instance and
 * context and builds a 90-second AsyncHttpClient, and attachBaseContext installs MultiDex.
 * onCreate then starts the map SDK, the chat helper, an xUtils HttpUtils client and the X5 web
 * kernel, and reads the sound switch, version info and channel id. The instance keeps the login
 * session objects, location and screen size in fields behind getters and setters. The doPost
 * overloads send POST requests through the HttpUtils client, and one of them adds a network check
 * and a JSON check.
 */
package com.bralevo.shop.mobile.classroom;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.sharesdk.onekeyshare.SharedUtils;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.hyphenate.EMCallBack;
import com.bralevo.shop.mobile.classroom.domain.Address;
import com.bralevo.shop.mobile.classroom.domain.Avatar;
import com.bralevo.shop.mobile.classroom.domain.Id;
import com.bralevo.shop.mobile.classroom.domain.LoginBean;
import com.bralevo.shop.mobile.classroom.domain.LoginTokenInfo;
import com.bralevo.shop.mobile.classroom.domain.LoginUser;
import com.bralevo.shop.mobile.classroom.utils.CommonUtils;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.LogUtils;
import com.bralevo.shop.mobile.classroom.utils.SharedPreferencesUtils;
import com.talretix.wallet.classroom.utils.ToastCommom;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用程序的基类
 * 
 */
@SuppressWarnings("ALL")
public class MyApplication extends Application{

	/**
	 * Static, so it is shared by every caller in the process; it starts as an empty string.
	 */
	public static String currentUserNick = "";
	
	public String basePath;
	
	public LoginUser mLoginUser;
	
	private String code;
	
	private boolean isConflict = false;
	private boolean isCurrentAccountRemoved = false;
	
	public static boolean flag_changeheadImage = true;
	public static boolean flag_changeheadImage_inMeFragment = true;
	//记录(是否关闭消息提示音)的开关(默认为true),关闭后为false
	public static boolean message_state_switch = true;
	//重新登录时获取环信账号成功的标记
	public static boolean HuanXinLoginOk = false;
	/**
	 * Assigned in the constructor, so getInstance returns this object once Android has constructed
	 * the application.
	 */
	private static MyApplication instance;
	
	public static Context applicationContext;
    // 登录用户名
    public final String PREF_USERNAME = "username";
	public AsyncHttpClient asyncHttpClient = null;
    public LoginBean mLoginBean;//登录之后的信息集合
    public String loginBeanStr;

	private LoginTokenInfo mTokenInfo;//个人信息的集合，是登录之后第二个信息的管理集合
	/**
	 * Static cache of the classroom id; getKeTangId refills it from preferences when it is empty.
	 */
	public static String keTangId;
	
	public static ToastCommom toastCommom;
	
	public int caoZuoLeiXing = -1;
	public LoginUser loginUser = null;
	  
	private Id myId = null;
	
	private Avatar my_avatar = null;
	private Address my_address = null;
	
	private BDLocation location = null;
	
	public static int caozuoType;
	//版本号
	public static String versionName = "";
	public static Integer versionCode = 0;

	public HttpUtils http;
	public static String quDaoId = "";

	public Double Latitude;
	public Double Longitude;

	public List<String> historyList = new ArrayList<>();
	public List<String> shichangHistoryList = new ArrayList<>();

	/**
	 * The constructor runs before attachBaseContext and onCreate, so only work that needs no base
	 * context is done here; static users of applicationContext rely on this early assignment.
	 */
	public MyApplication() {
		applicationContext = this;
		instance = this;
		asyncHttpClient = new AsyncHttpClient();
		// The 90000 ms timeout matches the HttpUtils timeout of 1000 * 90 ms set in onCreate.
		asyncHttpClient.setTimeout(90000);
		HttpUtil.pointAtServer(asyncHttpClient);
	}

	public static MyApplication getInstance(){
		return instance;
	}

	@Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, makes classes in the secondary dex files
        // loadable by the SDK setup that follows.
        MultiDex.install(this);
    }

	@Override
	public void onCreate() {
		super.onCreate();

        SDKInitializer.initialize(getApplicationContext());
        
        // getExternalCacheDir can return null, for example when external storage is unavailable;
        // basePath then stays null.
        if(getExternalCacheDir() != null){
        	basePath = getExternalCacheDir().getAbsolutePath();
        }

        toastCommom = ToastCommom.createToastConfig();

        //环信
        DemoHelper.getInstance().init(applicationContext);

		// Both doPost overloads use http, so they must not be called before onCreate has reached
		// this line.
		http = new HttpUtils();
		http.configTimeout(1000 * 90);

		//初始化x5内核
		QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
			@Override
			public void onCoreInitFinished() {

			}

			@Override
			public void onViewInitFinished(boolean b) {
				Log.e("@@","加载内核是否成功:"+b);
			}
		});
		// The message sound switch is read from the "msgWarningState" preferences and defaults to
		// true when the "messageState" key has never been written.
		message_state_switch = getSharedPreferences("msgWarningState", Context.MODE_PRIVATE).getBoolean("messageState", true);

		PackageInfo packInfo = null;
		ApplicationInfo appInfo = null;
		try {
			// GET_META_DATA is needed so that appInfo.metaData is filled in for the channel lookup
			// below.
			appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			packInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		versionName = packInfo.versionName;
		versionCode = packInfo.versionCode;

		// The channel id comes from the manifest meta-data entry "UMENG_CHANNEL".
		quDaoId = appInfo.metaData.getString("UMENG_CHANNEL");//友盟统计
	}

	public void setTokenInfo(LoginTokenInfo mTokenInfo) {
		this.mTokenInfo = mTokenInfo;
	}
	
	public LoginTokenInfo getTokenInfo() {
		return mTokenInfo;
	}

	/**
	 * Null and "" both trigger a reload from the "yongHuId" preference, which defaults to "", so
	 * every call retries until an id has been stored.
	 */
	public String getKeTangId() {
		if(TextUtils.isEmpty(keTangId)){
			keTangId = SharedPreferencesUtils.getString(getApplicationContext(), "yongHuId","");
		}
		return keTangId;
	}
	public void setKeTangId(String mKeTangId) {
		keTangId = mKeTangId;
	}
	
	
	public LoginBean getLoginBean() {
		return mLoginBean;
	}
	public void setLoginBean(LoginBean mLoginBean) {
		this.mLoginBean = mLoginBean;
	}
	
	public String getLoginBeanStr() {
		return loginBeanStr;
	}
	public void setLoginBeanStr(String mLoginBeanStr) {
		this.loginBeanStr = mLoginBeanStr;
	}
	
	public String getUserName() {
    	return DemoHelper.getInstance().getCurrentUsernName();
    }
	
	public LoginUser getLoginUser() {
		return loginUser;
	}

	public void setLoginUser(LoginUser loginUser) {
		this.loginUser = loginUser;
	}
	
	public Id getId() {
		return myId;
	}

	public void setId(Id id) {
		this.myId = id;
	}
	
	public Address getAddress() {
		return my_address;
	}

	public void setAddress(Address add) {
		this.my_address = add;
	}
	
	public BDLocation getMyLocation() {
		return location;
	}

	public void setMyLocation(BDLocation location) {
		this.location = location;
	}
	
	/**
	 * 退出登录
	 */
	public void logout(final EMCallBack emCallBack) {
		DemoHelper.getInstance().logout(true,emCallBack);
	}
	
	public String getCode() {
		return code;
	}

	public void setCode(String myCode) {
		this.code = myCode;
	}
	
	public Avatar getAvatar() {
		return my_avatar;
	}

	public void setAvatar(Avatar ava) {
		this.my_avatar = ava;
	}
	
	public void exit() {
	}

	/**
	 * Sends the request as is: there is no network check, and the caller's callback receives the
	 * raw xUtils results.
	 */
	public void doPost(String url, RequestParams params, RequestCallBack<String> callback) {
		http.send(HttpRequest.HttpMethod.POST,url, params, callback);
	}

	public interface httpCallBack{
		public void onSuccess(ResponseInfo<String> arg0);
		public void onFailure(HttpException arg0, String arg1);
	}
	/**
	 * When offline, it shows a toast and calls onFailure(null, "") at once, before returning, and
	 * sends no request.
	 */
	public void doPost(String url, RequestParams params, final httpCallBack callBack) {
		if (!CommonUtils.isNetWorkConnected(applicationContext)){
			toastCommom.ToastShow(applicationContext, "当前网络不可用", R.drawable.without_net);
			callBack.onFailure(null,"");
			return;
		}
		http.send(HttpRequest.HttpMethod.POST,url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(final ResponseInfo<String> arg0) {
				// A null response ends here, and neither method of callBack is invoked.
				if(arg0 == null){
					return;
				}
				String jsonStr = arg0.result;
				JSONObject object ;
				// A body that is not JSON is passed to onFailure as arg1, with a null exception,
				// so the caller still sees the raw text.
				try {
					object = new JSONObject(jsonStr);
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtils.i("json解析失败 error msg:"+e.getMessage());
					callBack.onFailure(null,jsonStr);
					return;
				}

				object.optString("code");

				// Success means only that the body parsed as a JSON object; callers must check its
				// fields themselves.
				callBack.onSuccess(arg0);
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				LogUtils.i(arg1);
				// Transport-level failures show a server-busy toast and are then forwarded
				// unchanged.
				toastCommom.ToastShow(applicationContext, "服务器开小差了，请稍后", R.drawable.service_out);
				callBack.onFailure(arg0,arg1);
			}
		});
	}

	/**
	 * Static screen size in pixels; 0 means it has not been measured yet.
	 */
	public static int width = 0;
    public static int height = 0;
    private static float screenDensity;
    
    public static void initScreen(Activity mActivity){
    	// 获得当前窗体界面的尺寸（长和宽）
        DisplayMetrics metric = new DisplayMetrics();
        // 存放着当前窗体界面的尺寸信息
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
 
        // 屏幕宽度(像素)
        width = metric.widthPixels;
        // 屏幕高度（像素）
        height = metric.heightPixels;
 
        // 屏幕密度（0.75 / 1.0 / 1.5）
        screenDensity = metric.density;
        
        // The size is also saved under "screenW" and "screenH" so that getWidth and getHeight can
        // recover it after the static fields reset to 0 in a new process.
        SharedPreferencesUtils.putInt(mActivity, "screenW", width);
        SharedPreferencesUtils.putInt(mActivity, "screenH", height);
    }
  
    public int getWidth() {
    	// Returns 0 when initScreen has never run in any process, because the preference also
    	// defaults to 0.
    	if (width==0) {
    		width = SharedPreferencesUtils.getInt(applicationContext, "screenW", 0);
		}
		return width;
	}

	public int getHeight() {
		if (height == 0) {
			height = SharedPreferencesUtils.getInt(applicationContext, "screenH", 0);
		}
		return height;
	}
	
    public boolean getConflict() {
        return isConflict;
    }
   
    public boolean getCurrentAccountRemoved() {
        return isCurrentAccountRemoved;
    }

	/**
	 * Signs out of the share platforms and removes only the saved password from "loginInfo", using
	 * commit so the write finishes before the method returns, then clears loginUser; mLoginBean
	 * and the token info are left as they are.
	 */
	public void outLoginUser() {
		SharedUtils.outPlatform(instance);
		//将自动登录的标识修改掉
		SharedPreferences sharedPreferences = getSharedPreferences("loginInfo", MODE_PRIVATE);
		// Removing the stored password is what turns off automatic login.
		sharedPreferences.edit().remove("password").commit();
		loginUser = null;
	}
}
