/*
 * Holds the app's HTTP endpoint strings and static helpers that send requests and hand the results
 * to small callback interfaces. Most endpoint constants are built once, at class initialization,
 * by joining one of a few base strings with a path. The asynchronous helpers post through the
 * client held by MyApplication. They parse the response body as JSON and route the outcome to onOk
 * or onFail, and some also show a toast. A separate lazily built client with a persistent cookie
 * store can be routed through a host:port taken from a system property, and one blocking GET
 * helper builds its own query string.
 */
package com.bralevo.shop.mobile.classroom.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so callers use the class directly and all of them share the client and
 * cookies fields.
 */
public class HttpUtil {

    // 打印debug日志
    private static final int SERVICE_STATE = 2;

    /**
     * These four endpoints are complete absolute addresses for an external OAuth2 token and
     * user-info flow. They do not depend on the base fields below, so changing a base leaves them
     * untouched.
     */
    public static final String refresh_token = "https://api.weixin.qq.com/sns/oauth2/refresh_token";
    public static final String check_access_token = "https://api.weixin.qq.com/sns/auth";
    public static final String get_access_token = "https://api.weixin.qq.com/sns/oauth2/access_token";
    public static final String get_userInfo = "https://api.weixin.qq.com/sns/userinfo";
    public static final String ImageUrl = "http://images.edu-platform.example/";// 七牛图片域名
    /**
     * Created lazily by getInstance and then reused. post reads this field directly, with no null
     * check.
     */
    private static AsyncHttpClient client;
    /**
     * Holds whatever list setCookies last stored. It stays null until the first call.
     */
    private static List<Cookie> cookies;
    public static final int MEIYESHULIANG = 10;

    static {
        // Static initializers run once, in textual order, when the class is first used. The fields
        // declared below this block have not been assigned yet when it logs.
        Log.d("HttpUtil", "HttpUtil static");
    }

    /**
     * This field is not final, but every derived constant below copies its value at class
     * initialization. Reassigning it later changes only code that reads it directly, not BASE_URL,
     * URL_LOGIN or the other strings built from it.
     */
    public static String YJJ_URL_BASE = "http://gateway.edu-platform.example/onehour_gateway"
            + "/";

    /**
     * This is the base for the getUserCollection constant and the group of constants built on it
     * further down. They copy its value once, at class initialization.
     */
    public static String BaseUrl_BK="http://api.edu-platform.example/marketGateway/";

    /**
     * This is the base for the organization, course, teacher and primeCourse endpoints below. Some
     * of them append a path with a leading slash and some without.
     */
    public static String URL = "http://v.edu-platform.example/app/";

    public static String STR_MRYT = "60028028";
    public static String STR_MRKJYT = "2852";
    public static String STR_MZYJ = "60034979";
    public static String STR_YZSP = "10153038";
    public static String STR_YQGG = "10101285";

    /**
     * Static initializers run in textual order, and BaseUrl_BK is declared above this line, so it
     * is already set here. If BaseUrl_BK moved below this line, the concatenation would read null
     * and produce a string that begins with "null/".
     */
    public static final String getUserCollection=BaseUrl_BK+"/huoQuYongHuIdJiHe";

    public static String CENTER_TALRETIX = "http://api.edu-platform.example/talretix-api/";
    /**
     * Built from CENTER_TALRETIX at class initialization. Later changes to CENTER_TALRETIX do not
     * reach it.
     */
    public static String LOGIN_TALRETIX = CENTER_TALRETIX + "user/v1/wduseraccount/login";

    /**
     * BASE_URL is derived from YJJ_URL_BASE, and each URL_ constant up to
     * URL_HUOQUSHENQINGERPZHUANCHUJINGDU is BASE_URL plus one path segment. All of them must stay
     * below both bases in the file so those bases are already set.
     */
    public static String BASE_URL = YJJ_URL_BASE + "/centerTalretix/";
    public static final String URL_HUOQUERPXUESHENGXINXILIEBIAO = BASE_URL + "huoQuErpXueShengXinXiLieBiao";
    public static final String URL_WODEYUE = BASE_URL + "woDeYuE";
    public static final String URL_ZHIFUSAOYISAOERP = BASE_URL + "zhiFuSaoYiSaoErp";
    public static final String URL_shengChengShangWuDingDan = BASE_URL + "shengChengShangWuDingDan";
    public static final String URL_shangWuDingDanShiFouChengGong = BASE_URL + "shangWuDingDanShiFouChengGong";
    public static final String URL_shouJiZhaoHuiZhiFuMiMaHuoQuYanZhengMa = BASE_URL
            + "shouJiZhaoHuiZhiFuMiMaHuoQuYanZhengMa";
    public static final String URL_YANZHENGSHOUJIZHAOHUIZHIFUMIMAYANZHENGMA = BASE_URL
            + "yanZhengShouJiZhaoHuiZhiFuMiMaYanZhengMa";
    public static final String URL_SHOUJIZHAOHUIZHIFUMIMATWO = BASE_URL
            + "shouJiZhaoHuiZhiFuMiMaTwo";
    public static final String URL_SHEZHIZHIFUMIMA = BASE_URL + "sheZhiZhiFuMiMa";
    public static final String URL_XIUGAIZHIFUMIMA = BASE_URL + "xiuGaiZhiFuMiMa";
    public static final String URL_HEDUIZHIFUMIMA = BASE_URL + "heDuiZhiFuMiMa";
    public static final String URL_SHENQINGERPZHUANCHU = BASE_URL + "shenQingErpZhuanChu";
    public static final String URL_ZHUANRUERP = BASE_URL + "zhuanRuErp";
    public static final String URL_JIAOYIJILU = BASE_URL + "jiaoYiJiLu";
    public static final String URL_TIXIAN = BASE_URL + "tiXian";
    public static final String URL_APPZHUANZHANG = BASE_URL + "appZhuanZhang";
    public static final String URL_HUOQUSHENQINGERPZHUANCHUJINGDU = BASE_URL
            + "huoQuShenQingErpZhuanChuJingDu";





    // organization专属URL
    public static final String main2 =  URL+"/organization2_1_0/main";
    /**
     * The block from here to teacherCourse concatenates URL with a service path. Each value is
     * fixed once the class has been initialized.
     */
    public static final String organization_visitorList =  URL+"/organization2_1_0/visitorList";
    public static final String visitorNums =  URL+"organization2_1_0/visitorNums";
    public static final String getShareBill =  URL+"/course2_1_0/getShareBill";
    public static final String getShareBillDetail =  URL+"/course2_1_0/getShareBillDetail";
    public static final String toBePrimeCourse =  URL+"/course2_1_0/toBePrimeCourse";
    public static final String getPrimeCourseTip =  URL+"/course2_1_0/getPrimeCourseTip";
    public static final String showOrganization =  URL+"/organization2_1_0/showOrganization";
    public static final String myOrganizationList =  URL+"/organization2_1_0/myOrganizationList";
    public static final String showTeachingFeature =  URL+"/organization2_1_0/showTeachingFeature";
    public static final String saveFeature =  URL+"/organization2_1_0/saveFeature";
    public static final String yesterdayList =  URL+"/course2_1_0/yesterdayList";
    public static final String updateAddress =  URL+"/organization2_1_0/updateAddress";
    public static final String getSection =  URL+"/public2_1_0/getSection";
    public static final String getGrade =  URL+"/public2_1_0/getGrade";
    public static final String getSubject =  URL+"/public2_1_0/getSubject";
    public static final String detail =  URL+"/organization/detail";
    public static final String update =  URL+"/organization2_1_0/update";
    public static final String saveTeacherPhotoCommon =  URL+"/teacher2_1_0/saveTeacherPhotoCommon";
    public static final String deleteTeacherPhotoCommon =  URL+"/teacher2_1_0/deleteTeacherPhotoCommon";
    public static final String unbindTeacher =  URL+"/organization/unbindTeacher";
    public static final String teacherList =  URL+"/teacher2_1_0/teacherList";
    public static final String deleteTeacher =  URL+"/teacher2_1_0/deleteTeacher";
    public static final String orderPay =  URL+"/organization/orderPay";
    public static final String coursePayDetail =  URL+"/organization/coursePayDetail";
    public static final String courseList =  URL+"/course2_1_0/courseList";
    public static final String registrationList =  URL+"/organization2_1_0/registrationList";
    public static final String regCourseList =  URL+"/course2_1_0/regCourseList";
    public static final String followRecord =  URL+"/course2_1_0/followRecord";
    public static final String getAddress =  URL+"/course/getAddress";
    public static final String getClassTime =  URL+"/course/getClassTime";
    public static final String addClassTime =  URL+"/course/addClassTime";
    public static final String deleteClassTime =  URL+"/course/deleteClassTime";
    public static final String organization_conversionWeek =  URL+"/organization2_1_0/conversionWeek";
    public static final String organization_conversionMonth =  URL+"/organization2_1_0/conversionMonth";
    public static final String organization_conversionTotal =  URL+"/organization2_1_0/conversionTotal";
    public static final String yesterdayRegNum =  URL+"/organization2_1_0/yesterdayRegNum";
    public static final String organization_primecourseOrder =  URL+"/organization2_1_0/primecourseOrder";
    public static final String organization_primecourseOrderDetail =  URL+"/organization2_1_0/primecourseOrderDetail";
    public static final String getPrimeCourseIng =  URL+"/primeCourse/getPrimeCourseIng";
    public static final String historyPrimeCourse =  URL+"/primeCourse/historyPrimeCourse";
    public static final String primeCourseMarket =  URL+"/primeCourse/primeCourseMarket";
    public static final String primeCourseDatil =  URL+"/primeCourse/primeCourseDatil";
    public static final String getRegStudent =  URL+"/primeCourse/getRegStudent";
    public static final String savePrimeCourseIntent =  URL+"/primeCourse/savePrimeCourseIntent";
    public static final String searchParentOfPrimeCourse =  URL+"/primeCourse/searchParentOfPrimeCourse";
    public static final String getPrimeCourseBanner =  URL+"/primeCourse/getPrimeCourseBanner";
    public static final String organization_newRegNum =  URL+"/organization2_1_0/newRegNum";
    public static final String newIntentionStuNum =  URL+"/organization2_1_0/newIntentionStuNum";
    public static final String yestadayIntentionStuLiebiao =  URL+"/organization2_1_0//yestadayIntentionStuLiebiao";
    public static final String yestadayIntentionStuNum =  URL+"/organization2_1_0/yestadayIntentionStuNum";
    public static final String getStandardSubject =  URL+"/centerSchoolService/getStandardSubject";
    public static final String getStandardSection =  URL+"/centerSchoolService/getStandardSection";
    public static final String getStandardGrade =  URL+"/centerSchoolService/getStandardGrade";
    public static final String getAssistTeacher =  URL+"/primeCourse/getAssistTeacher";
    public static final String saveTrade =  URL+"/organization2_1_0/saveTrade";
    public static final String payasync =  URL+"/pay/async";
    public static final String zhifubaoasync =  URL+"/zhifubao/async";
    public static final String searchPrimeCourse =  URL+"/primeCourse/searchPrimeCourse";
    public static final String teaAndAngetList =  URL+"/teacher2_1_0/teaAndAngetList";
    public static final String sureServiceTeacher = URL+"organization2_1_0/sureServiceTeacher";
    public static final String changeUnitPrice = URL+"tiaoKeService/changeUnitPrice";
    public static final String teacherCourse = URL+"course2_1_0/teacherCourse";


    public static final String findCommentDetailsById = URL+"parent2_1_0/findCommentDetailsById";//查找机构评价

    public static final String COMPANYCOMMENTLISTV2 = URL+"parent2_1_0/companyCommentListV2";//机构评价列表/点赞列表
    /**
     * 针对机构的评论/回复
     */
    public static final String REPLYCOMMENTV2 = URL+"/public2_1_0/replyCommentV2";//针对机构的评论/回复
    public static final String POINTPARISEV2 = URL+"/public2_1_0/pointPariseV2";//点赞/点踩 1是针对教师,2是针对机构
    public static final String DELETEREPLYCOMMENT = URL+"/public2_1_0/deleteReplyComment";//删除教师或机构评论

    /**
     * The constants from here through URL_KETANGJINGXUANZHUYEPINGJIALIEBIAO append a path directly
     * to YJJ_URL_BASE, without the centerTalretix segment that BASE_URL adds. Examples are
     * URL_LOGIN and URL_TUICHUDENGLU.
     */
    public static final String huoQuKeTangKeCiXiangQing=YJJ_URL_BASE+ "huoQuKeTangKeCiXiangQing";
    /**年级学科课程打包的接口**/
    public static final String xueDuanNianJiXueKeList = YJJ_URL_BASE+"xueDuanNianJiXueKeList";

    public static final String URL_KETANGSHOURU =YJJ_URL_BASE+ "keTangShouRu";
    public static final String URL_DAIJINQUANJIAOYIYONGHULIEBIAO =YJJ_URL_BASE+ "daiJinQuanJiaoYiYongHuLieBiao";
    public static final String URL_GET_XUEDUAN_XUEKE_NIANJI_LIST =YJJ_URL_BASE+ "xueDuanNianJiXueKeList";
    public static final String URL_LOGIN =YJJ_URL_BASE+ "dengLu";
    public static final String URL_KETANGGUANLIYUANXUANZHEKETANGLIEBIAO =YJJ_URL_BASE+ "keTangGuanLiYuanXuanZheKeTangLieBiao";
    public static final String URL_BANGDINGDISANFANG =YJJ_URL_BASE+ "bangDingDiSanFang";
    public static final String URL_BANNER =YJJ_URL_BASE+ "huoQuLunBoGuangGaoLieBiao";
    public static final String URL_HUOQUYIXIANGXUEYUANLIEBIAO =YJJ_URL_BASE+ "huoQuYiXiangXueYuanLieBiao";
    public static final String URL_JIAZHANGYIXIANGXIANGQING =YJJ_URL_BASE+ "jiaZhangYiXiangXiangQing";
    public static final String URL_HUOQUKETANGZHUYEXINXI =YJJ_URL_BASE+ "huoQuKeTangZhuYeXinXi";
    public static final String URL_XIUGAIKETANGZHUYEXINXI =YJJ_URL_BASE+ "xiuGaiKeTangZhuYeXinXi";
    public static final String URL_KETANGSHOUYE =YJJ_URL_BASE+ "keTangShouYe";
    public static final String URL_YAOQINGSHOUJILIANXIREN =YJJ_URL_BASE+ "yaoQingShouJiLianXiRen";
    public static final String URL_KETANGYUEDUHESUAN =YJJ_URL_BASE+ "keTangYueDuHeSuan";
    public static final String URL_KETANGSHEZHI =YJJ_URL_BASE+ "keTangSheZhi";
    public static final String URL_KETANGDINGDANXIANGQING =YJJ_URL_BASE+ "keTangDingDanXiangQing";
    public static final String URL_HUIYUANTONGJIXIANGQING =YJJ_URL_BASE+ "huiYuanTongJiXiangQing";
    public static final String URL_HUIYUANQUSHITONGJI =YJJ_URL_BASE+ "huiYuanQuShiTongJi";
    public static final String URL_KETANGDUANKETANGLAOSHILIEBIAO =YJJ_URL_BASE+ "keTangDuanKeTangLaoShiLieBiao";
    public static final String woDeQianBao =YJJ_URL_BASE+ "woDeQianBao";
    public static final String URL_KETANGSHEZHITUIJIANLAOSHI =YJJ_URL_BASE+ "keTangSheZhiTuiJianLaoShi";
    public static final String URL_KETANGDINGDANLIEBIAO =YJJ_URL_BASE+ "keTangDingDanLieBiao";
    public static final String URL_KETANGDAIJINQUANTONGJILIEBIAO =YJJ_URL_BASE+ "keTangDaiJinQuanTongJiLieBiao";
    public static final String URL_JIAZHANGGUANZHULAOSHI =YJJ_URL_BASE+ "jiaZhangGuanZhuLaoShi";
    public static final String URL_JIAZHANGQUXIAOGUANZHULAOSHI =YJJ_URL_BASE+ "jiaZhangQuXiaoGuanZhuLaoShi";
    public static final String URL_HUOQULAOSHIZHUYEGERENXINGXI =YJJ_URL_BASE+ "huoQuLaoShiZhuYeGeRenXingxiNew";//根据老师id获取老师个人信息
    public static final String URL_HUOQULAOSHIZHUYEKECHENGXINGXII =YJJ_URL_BASE+ "huoQuLaoShiZhuYeKeChengXingXiNew";//根据老师id获取老师的课程信息
    public static final String URL_SHENQINGJIAWEIHAOYOU  =YJJ_URL_BASE+ "shenQingJiaWeiHaoYou";//申请加为好友
    public static final String URL_HUOQULAOSHIZHUYEJINGLIXINGXI = YJJ_URL_BASE+"huoQuLaoShiZhuYeJingLiXingXi";//根据老师id获取老师的经历信息
    public static final String URL_KETANGJINGXUANZHUYE = YJJ_URL_BASE+"keTangJingXuanZhuYeV2";//课堂精选主页接口
    public static final String huoQuKeTangYueKeBiao=YJJ_URL_BASE+ "huoQuKeTangYueKeBiao";//获取课堂月课表
    public static final String huoQuKeTangRiKeBiao=YJJ_URL_BASE+ "huoQuKeTangRiKeBiao";//获取课堂日课表
    public static final String URL_TONGXUNLULIEBIAO=YJJ_URL_BASE+ "centerDirectoryService/huoQuHaoYouLieBiao";//通讯录列表
    public static final String URL_TUICHUDENGLU = YJJ_URL_BASE+"tuiChuDengLu";//退出登陆
    public static final String URL_SHANGCHUANKETANGTUPIAN = YJJ_URL_BASE+"shangChuanKeTangTuPian";//上传课堂图片
    public static final String URL_CHAKANXIANZHIJIAOSHIXINXI = YJJ_URL_BASE+"chaKanXianZhiJiaoShiXinXi";//查看限制教师信息
    public static final String URL_PILIANGSHANGCHUANKETANGXIANGCETUPIAN = YJJ_URL_BASE+"piLiangShangChuanKeTangXiangCeTuPian";//批量上传课堂相册图片
    public static final String URL_XIUGAIXIANZHIJIAOSHIXINXI = YJJ_URL_BASE+"xiuGaiXianZhiJiaoShiXinXi";//修改限制教师信息
    public static final String URL_HUOQUKETANGYONGHUWO = YJJ_URL_BASE+"huoQuKeTangYongHuWo";//获取课堂用户我
    public static final String URL_SHOUJILIANXIRENLIEBIAO = YJJ_URL_BASE+"chat/V2/shouJiLianXiRenLieBiao";//获取通讯录及私聊通讯录接口
    public static final String URL_HUOQUSHENGSHIXIANID = YJJ_URL_BASE+"huoQuShengShiXianId";//获取省市县区ID
    public static final String URL_HUOQUSUOYOUSHENGSHIXIAN = YJJ_URL_BASE+"huoQuSuoYouShengShiXian";//获取所有省市县
    public static final String URL_XIUGAIKETANGDIZHI = YJJ_URL_BASE+"xiuGaiKeTangDiZhi";//修改课堂地址
    public static final String URL_GUANYUWOMENHTML = YJJ_URL_BASE+"guanYuWoMenHtml";//关于我们
    public static final String URL_YONGHUXIUGAIMIMA = YJJ_URL_BASE+"yongHuXiuGaiMiMa";//修改密码
    public static final String URL_HUOQUYONGHUBANGDINGZHUANGTAI = YJJ_URL_BASE+"huoQuYongHuBangDingZhuangTai";//获取用户绑定状态



    public static final String URL_WEIXINGZHANGHAOBANGDING = YJJ_URL_BASE+"weiXingZhangHaoBangDing";//微信账号绑定

    public static final String URL_QQZHANGHAOBANGDING = YJJ_URL_BASE+"qqZhangHaoBangDing";//qq账号绑定



    public static final String URL_KETANGZHUYEV2 = YJJ_URL_BASE+"keTangZhuYeV2";//课堂主页v2

    public static final String URL_KETANGXIANGCELIEBIAO = YJJ_URL_BASE+"keTangXiangCeLieBiao";//课堂相册列表

    public static final String URL_KETANGJINGXUANZHUYEPINGJIALIEBIAO = YJJ_URL_BASE+"keTangJingXuanZhuYePingJiaLieBiao";//课堂主页评价列表





    /**
     * 用户中心
     */
    public static final String customerlist=CENTER_TALRETIX+"wdorganization/v1/customerlist/";

    /**
     * Like customerlist above, this is built on CENTER_TALRETIX and ends in a slash, so a caller
     * can append an identifier directly.
     */
    public static final String distributions=CENTER_TALRETIX+"wdorganization/v1/customer/distributions/";

    public static final String daiJinQuanTongJiDetails = YJJ_URL_BASE+"daiJinQuanTongJiDetails";


    /**北科融合**/
    public static final String souSuoQun=BaseUrl_BK+"/souSuoQun";//搜索群聊
    /**
     * Same pattern as souSuoQun: BaseUrl_BK joined with a leading-slash path. The value depends on
     * BaseUrl_BK being declared earlier in the file.
     */
    public static final String huoQuWoChuangJianDeHeWoJiaRuDeQun=BaseUrl_BK+"/huoQuWoChuangJianDeHeWoJiaRuDeQunV2";//获取我创建的和加入的群聊
    public static final String chuangJianQunByYongHuMing=BaseUrl_BK+"/chuangJianQunByYongHuMing";//根据用户名创建群
    public static final String huoQuYiZuYongHuXinXi=BaseUrl_BK+"/huoQuYiZuYongHuXinXi";//获取一组用户信息
    public static final String huoQuYiZuYongHuXinXiByYongHuMings=BaseUrl_BK+"/huoQuYiZuYongHuXinXiByYongHuMings";//根据用户名获取一组用户信息
    public static final String huoQuYiZuQunXinXi=BaseUrl_BK+"/huoQuYiZuQunXinXi";//获取一组群聊信息
    public static final String huoQuQunChengYuanLieBiao=BaseUrl_BK+"/huoQuQunChengYuanLieBiao";//获取群成员列表
    public static final String jieSanQun=BaseUrl_BK+"/jieSanQun";//解散群
    public static final String tuiChuQunByYongHuMing=BaseUrl_BK+"/tuiChuQunByYongHuMing";//退出群
    public static final String huoQuHaoYouLieBiaoBeiKe=BaseUrl_BK+"/huoQuHaoYouLieBiaoBeiKe";//获取好友列表


    /**
     * These two join URL with a path that has no leading slash, unlike most of the URL-based
     * constants above.
     */
    public static final String XIANCHANG_URL = URL+"parent2_1_0/jiaoshi";//现场直播预约
    public static final String SELECT_CAMERA_URLV2 = URL+"parent2_1_0/cameraList2";//视频预约列表

    /**
     * 自适应学科学段机构介绍 接口
     */
    public static final String organizationOrimecourse = CENTER_TALRETIX+"/centerClass/v1/organizationOrimecourse";


    /**
     * 试听直播详情
     */
    public static final String URL_SHIJINGZHIBO = URL+"/zhibo/toH5";




    /**
     * Returns the stored list if one exists. Otherwise it returns a new empty list on every call,
     * and that list is never stored, so anything added to it is lost and the next call returns
     * another empty list.
     */
    public static List<Cookie> getCookies() {
        if (cookies != null) {
            return cookies;
        }
        return new ArrayList<Cookie>();
    }

    /**
     * Stores the caller's list reference as it is, so later changes the caller makes to that list
     * show through getCookies. Passing null makes getCookies fall back to empty lists again.
     */
    public static void setCookies(List<Cookie> cookies) {
        HttpUtil.cookies = cookies;
    }

    /** 设置了 classroom.server（host:port）时，请求都经这台机器上的后端替身转发；未设置时用代码里的地址 */
    public static void pointAtServer(AsyncHttpClient client) {
        // The property must be a host:port string. If it is absent or has no colon, the method
        // returns without touching the client, so it is harmless to call when the property is
        // unset.
        String server = System.getProperty("classroom.server");
        if (server != null && server.contains(":")) {
            // Splitting at the last colon keeps any earlier colons in the host part. For example,
            // "localhost:8080" gives i = 9, host "localhost" and port 8080. A non-numeric port
            // makes parseInt throw NumberFormatException before anything else changes.
            int i = server.lastIndexOf(':');
            // After the proxy is set, the next statement registers an "https" scheme with a plain
            // socket factory and default port 443 in this client's scheme registry. Registering
            // under the same name replaces any earlier https scheme there, so https addresses on
            // this client no longer open TLS sockets.
            client.setProxy(server.substring(0, i), Integer.parseInt(server.substring(i + 1)));
            // https 地址也以明文经替身转发（不建 CONNECT 隧道）
            client.getHttpClient().getConnectionManager().getSchemeRegistry()
                    .register(new Scheme("https", PlainSocketFactory.getSocketFactory(), 443));
        }
    }

    public static AsyncHttpClient getInstance(Context context) {
        // The Context only matters on the first call, which builds the cookie store. Later calls
        // return the cached client and ignore their argument.
        if (client == null) {
            client = new AsyncHttpClient();
            // Sets the timeout to 20000 milliseconds, which is 20 seconds.
            client.setTimeout(20000);
            // Proxy routing is applied once, while the client is built. Setting the
            // classroom.server property after the first getInstance call has no effect on this
            // client.
            pointAtServer(client);
            // PersistentCookieStore keeps cookies on the device, so session cookies survive across
            // app restarts for requests sent through this client.
            PersistentCookieStore myCookieStore = new PersistentCookieStore(
                    context);
            client.setCookieStore(myCookieStore);
        }
        return client;
    }

    public static void post(String urlString, RequestParams params,
                            AsyncHttpResponseHandler res) {
        // Relies on getInstance having run at least once, since only that method assigns client.
        // It sends through this static client, not the one held by MyApplication.
        client.post(urlString, params, res);
    }

    // ======================================================================================================================================================

    /** 判断网络是否连接 */
    public static boolean netState(Context context) {
        // Returns true as soon as any reported network is in the CONNECTED state. For example,
        // Wi-Fi connected while mobile data is down gives true. A missing service or a null array
        // both count as offline.
        ConnectivityManager conn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn == null) {
            return false;
        }
        NetworkInfo[] infos = conn.getAllNetworkInfo();
        if (infos == null) {
            return false;
        }
        for (NetworkInfo info : infos) { // 遍历所有的网络连接类型
            if (info.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /** 网络连接 */
    public static void startHttp(final Context context, final String url,
                                 final RequestParams params, final HttpCallBack httpCallBack) {
        // Because SERVICE_STATE is 2, this check passes and every request URL is logged before it
        // is sent.
        if (SERVICE_STATE == 1 || SERVICE_STATE == 2) {
            Log.d("TAG", "url---" + url);
        }
        // This helper and the other async helpers except post use MyApplication's asyncHttpClient,
        // not the static client here, so proxy routing and the cookie store set up in getInstance
        // apply to it only if MyApplication shares that object.
        MyApplication.getInstance().asyncHttpClient.post(url, params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        try {
                            // Decodes the body with the platform default charset, which is UTF-8
                            // on Android.
                            String jsonStr = new String(responseBody);
                            if (SERVICE_STATE == 1 || SERVICE_STATE == 2) {
                                Log.i("TAG", "url----" + url+"\n" + jsonStr);
                            }
                            // The body must be a JSON object. A top-level array or plain text
                            // throws JSONException and ends in onFail.
                            JSONObject obj = new JSONObject(jsonStr);
                            // onOk runs inside the try block. A JSONException thrown by the
                            // callback itself is therefore caught too, and onFail is then called
                            // after onOk has already begun.
                            httpCallBack.onOk(obj);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            httpCallBack.onFail();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        // Transport failures and non-2xx statuses arrive here. They only log the
                        // error and report onFail, with no toast.
                        Log.d("ATG", "" + error);
                        httpCallBack.onFail();
                    }
                });
    }

     /** GET请求 */
    public static void get( final String url,  final HttpCallBack httpCallBack) {

     // Unlike startHttp, this logs the URL without checking SERVICE_STATE and sends no parameters.
     // Any query must already be part of url.
     Log.d("TAG", "url---" + url);
     MyApplication.getInstance().asyncHttpClient.get(url,
             new AsyncHttpResponseHandler() {

                 @Override
                 public void onSuccess(int statusCode, Header[] headers,
                                       byte[] responseBody) {
                     try {
                         String jsonStr = new String(responseBody);

                         // Parsing works the same way as in startHttp: a non-object body, or a
                         // JSONException thrown from onOk, leads to onFail.
                         JSONObject obj = new JSONObject(jsonStr);
                         httpCallBack.onOk(obj);

                     } catch (JSONException e) {
                         e.printStackTrace();
                         httpCallBack.onFail();
                     }
                 }

                 @Override
                 public void onFailure(int statusCode, Header[] headers,
                                       byte[] responseBody, Throwable error) {
                     Log.d("ATG", "" + error);
                     httpCallBack.onFail();
                 }
             });


 }


    /** 网络连接 Code */
    public static void startHttp(final Context context, final String url,
                                 final RequestParams params,
                                 final HttpCallBackCode httpCallBackCode) {
        // Wraps the JSON-object variant so that callers receive only the numeric code plus an
        // automatic toast.
        startHttp(context, url, params, new HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                if (httpCallBackCode != null) {
                    // Expects the code field to hold an integer in text form. optString returns
                    // the value as text even when the server sends a JSON number, and parseInt
                    // throws if the field is missing or not numeric.
                    httpCallBackCode.onOk(Integer.parseInt(obj
                            .optString("code")));
                }
                // The toast appears after every parsed response, whatever the code, so error
                // messages are shown too. It uses msg when that field is non-empty and falls back
                // to message otherwise.
                APPUtil.showToast(
                        context,
                        TextUtils.isEmpty(obj.optString("msg")) ? obj
                                .optString("message") : obj.optString("msg"));
            }

            @Override
            public void onFail() {
                if (httpCallBackCode != null) {
                    // Any transport or parse failure is reported as code -1 with no toast. Callers
                    // should therefore not use -1 as a real server code.
                    httpCallBackCode.onOk(-1);
                }
            }
        });
    }

    /** 网络连接 Object */
    public static void startHttpObject(final Context context, final String url,
                                       final RequestParams params,
                                       final HttpMyCallBack httpMyCallBack) {

        // This variant does no logging and does not check the body as JSON.
        MyApplication.getInstance().asyncHttpClient.post(url, params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        String jsonStr = new String(responseBody);
                        // The raw body string goes straight to the caller, which does its own
                        // parsing.
                        httpMyCallBack.onOk(jsonStr);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        httpMyCallBack.onFail();
                        // The toast is shown after onFail returns, using the Server_busy string
                        // resource. The context must still be able to resolve resources at that
                        // point.
                        APPUtil.showToast(context, context.getResources()
                                .getString(R.string.Server_busy));

                    }
                });
    }

    /** 网络连接 list */
    public static void startHttpList(final Context context, final String url,
                                     final RequestParams params,
                                     final HttpListCallBack httpListCallBack) {
        // Logging is gated the same way as in startHttp, so it is on while SERVICE_STATE is 2.
        if (SERVICE_STATE == 1 || SERVICE_STATE == 2) {
            Log.d("TAG", "url---" + url);
        }
        MyApplication.getInstance().asyncHttpClient.post(url, params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        String jsonStr = new String(responseBody);
                        if (SERVICE_STATE == 1 || SERVICE_STATE == 2) {
                            Log.i("TAG", "url----" + url+"\n" + jsonStr);
                        }
                        JSONObject obj;
                        try {
                            // A body that is not a JSON object ends here in onFail, with no toast.
                            obj = new JSONObject(jsonStr);
                        } catch (JSONException e) {
                            httpListCallBack.onFail();
                            return;
                        }

                        // Only a code whose text form is "0" counts as success. For example,
                        // {"code":0,"data":[{"id":1}]} passes, while {"code":1,"msg":"x"} shows
                        // the toast "x" and then calls onFail.
                        if (TextUtils.equals(obj.optString("code"), "0")) {
                            try {
                                // data is read as text and parsed again. A missing or non-array
                                // data field fails this parse and reports onFail with no toast.
                                JSONArray array = new JSONArray(obj
                                        .optString("data"));
                                httpListCallBack.onOk(array);
                            } catch (JSONException e) {
                                httpListCallBack.onFail();
                            }
                        } else {
                            String message = obj.optString("msg");
                            // Shows the server's msg field, which may be empty, before onFail is
                            // called.
                            APPUtil.showToast(context, message);
                            httpListCallBack.onFail();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        // Transport failures report onFail silently. The toast only appears for
                        // server-side codes other than "0".
                        httpListCallBack.onFail();
                    }
                });
    }

    /**
     * 向网络上网get请求的方式提交数据
     * @param map
     * @param path
     * @return
     * @throws Exception
     * @throws IOException
     */
    public static String submitDataByHttpClientDoGet(Map<String, String> map, String path)
            throws Exception, IOException {
        // Runs synchronously on the calling thread with a new client for each call. Android
        // rejects network calls on the main thread by default, so callers must be on a background
        // thread.
        DefaultHttpClient hc = new DefaultHttpClient();
        StringBuilder sb = new StringBuilder(path);
        // A null map sends the path unchanged. Entries follow the map's own iteration order.
        if (map != null) {
            sb.append("?");
            for (Map.Entry<String, String> entry : map.entrySet()) {
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                sb.append("&");
            }
            // Removes the last appended character, which is the trailing "&". For an empty map it
            // removes the lone "?", so the URL equals path.
            sb.deleteCharAt(sb.length() - 1);
        }
        String str = sb.toString();
        System.out.println(str);
        //将链接中的空格转义
        str = str.replaceAll(" ", "%20");
        System.out.println(str);
        HttpGet httpGet = new HttpGet(str);
        HttpResponse response = hc.execute(httpGet);
        // Only status 200 returns the body. Any other status returns null without reading the
        // entity, so callers must check for null.
        if (response.getStatusLine().getStatusCode() == 200) {
            HttpEntity entitiy = response.getEntity();
            return EntityUtils.toString(entitiy);
        }
        return null;
    }

    /** 网络连接 list */
    public static void startHttpList1(final Context context, final String url,
                                      final RequestParams params,
                                      final HttpListCallBack1 httpListCallBack) {
        // Same flow as startHttpList, but data is handed over as a string instead of being parsed
        // into an array.
        MyApplication.getInstance().asyncHttpClient.post(url, params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        String jsonStr = new String(responseBody);
                        // Logs the full response body on every call, with no SERVICE_STATE check.
                        Log.d("TAG", "" + jsonStr);
                        JSONObject obj;
                        try {
                            obj = new JSONObject(jsonStr);
                        } catch (JSONException e) {
                            httpListCallBack.onFail();
                            return;
                        }

                        if (TextUtils.equals(obj.optString("code"), "0")) {
                            try {
                                // optString returns data in text form, whether it is an object, an
                                // array or a primitive. If the field is missing, the callback
                                // receives an empty string rather than a failure.
                                String data = obj.optString("data");
                                httpListCallBack.onOk1(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                                httpListCallBack.onFail();
                            }
                        } else {
                            String message = obj.optString("msg");
                            APPUtil.showToast(context, message);
                            httpListCallBack.onFail();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        httpListCallBack.onFail();
                    }
                });
    }

    /** 网络连接Item list */
    public static void startHttpList(final Context context, final String url,
                                     final RequestParams params,
                                     final HttpListCallBackItem httpListCallBackItem) {
        // Adapts the array variant for responses where data is a list and only its first element
        // is wanted.
        startHttpList(context, url, params, new HttpListCallBack() {
            @Override
            public void onOk(JSONArray arr) {
                if (httpListCallBackItem != null) {
                    // optJSONObject returns null for an empty array or when the first element is
                    // not an object, so onOk can receive null.
                    JSONObject obj = arr.optJSONObject(0);
                    httpListCallBackItem.onOk(obj);
                }
            }

            @Override
            public void onFail() {
                if (httpListCallBackItem != null) {
                    httpListCallBackItem.onFail();
                }
            }
        });
    }

    // ======================================================================================================================================================

    /** 回调函数接口 */
    public interface HttpCallBack {
        /**
         * Receives the whole parsed response object. onFail covers transport errors and parse
         * errors, and carries no detail.
         */
        public void onOk(JSONObject msg);

        public void onFail();
    }

    /** Code回调函数接口 */
    public interface HttpCallBackCode {
        /**
         * A single method serves both outcomes: the server's numeric code on success, or -1 when
         * the request or parsing failed.
         */
        public void onOk(int code);
    }

    /**
     * startHttpList calls onOk only when code is "0" and data parses as a JSON array. Every other
     * outcome calls onFail.
     */
    public interface HttpListCallBack {
        public void onOk(JSONArray msg);

        public void onFail();
    }
    /**
     * onOk receives the first element of the data array, or null if there is no object at position
     * 0.
     */
    public interface HttpListCallBackItem {
        public void onOk(JSONObject msg);

        public void onFail();
    }
    /**
     * onOk receives the unparsed body for any successful HTTP status. onFail is always followed by
     * a Server_busy toast from startHttpObject.
     */
    public interface HttpMyCallBack {
        public void onOk(String  msgs);

        public void onFail();
    }

    /**
     * onOk1 receives data as text only when code is "0". Non-object bodies, other codes and
     * transport errors all call onFail.
     */
    public interface HttpListCallBack1 {
        public void onOk1(String  msgs);

        public void onFail();
    }
}
