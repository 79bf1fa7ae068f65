/*
 * Builds ShareSDK OnekeyShare dialogs that share the app, a class or a course, and removes the
 * stored QQ authorization. Each share method creates a new OnekeyShare, turns off SSO
 * authorization, fills in the title, links, text and a local image path, and then calls
 * show(context). The local images are written from drawable resources when the file does not exist
 * yet. Only showShare calls ShareSDK.initSDK.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.hyphenate.easeui.R;
import com.bralevo.shop.mobile.classroom.utils.BitmapLinUtils;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.ImageUtils;

import java.io.File;

public class SharedUtils {

    /**
     * The title puts educationName into fixed text. For example, "X" gives a title beginning
     * "Hi~这里是壹家教-X，我在壹家教！". The title link, content link and site link all use the same fixed
     * page.
     */
    public static void showShare(Context context, String educationName) {
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("Hi~这里是壹家教-" + educationName + "，我在壹家教！壹家教——一款O2O找好老师的学习服务平台！（壹家教，壹心壹意做家教）");
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://share.example/home/index.html");
        // text是分享文本
        oks.setText("壹家教——一款O2O找好老师的学习服务平台！（壹家教，壹心壹意做家教）");
        // imagePath是图片的本地路径
        // 获得app icon路径
        File file = new File(ImageTools.logoPath);
        // The launcher icon is decoded and saved to ImageTools.logoPath only when that file is
        // missing, so the image path is always written before show is called.
        if(file.exists()){
            oks.setImagePath(ImageTools.logoPath);
        }else{
            // 生成app icon图片路径
            Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            BitmapLinUtils.saveBitmapToFile(logo, ImageTools.logoPath);
            oks.setImagePath(ImageTools.logoPath);
        }
        // url是分享内容的链接
        oks.setUrl("http://share.example/home/index.html");
        // comment是我对这条分享的评论
        oks.setComment("壹家教");
        // site是分享此内容的网站名称
        oks.setSite("壹家教");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://share.example/home/index.html");
        // 启动分享GUI
        oks.show(context);
    }

    // 分享班级
    public static void showClassShare(Context context,String id,String name){
        // One link is built as HttpUtil.URL + "organization/detailHTML5/" + id and is used for the
        // content link, the title link and the site link. For example, id "12" gives HttpUtil.URL
        // + "organization/detailHTML5/12".
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setUrl(HttpUtil.URL+"organization/detailHTML5/"+id);
        oks.setTitle(name+"----与我一起传播品牌的价值");
        // titleUrl是标题的网络链接
        oks.setTitleUrl(HttpUtil.URL+"organization/detailHTML5/"+id);
        // text是分享文本
        oks.setText("相信我，截止目前为止，这是您看到的最好的补习机构！@示例店铺 下载客户端：http://download.example/");
        // imagePath是图片的本地路径
        oks.setImagePath(Environment.getExternalStorageDirectory() + "/IDClassRoom.png");
        oks.setSiteUrl(HttpUtil.URL+"organization/detailHTML5/"+id);
        // 启动分享GUI
        oks.show(context);
        // This file check runs after show(context) has been called. The image path above was set
        // whether or not the file existed.
        File file = new File(Environment.getExternalStorageDirectory() + "/IDClassRoom.png");
        if(!file.exists()){
            Bitmap logo = BitmapFactory.decodeResource(context.getResources(), com.bralevo.shop.mobile.classroom.R.drawable.kolaicon);
            ImageUtils.saveBitmapToFile(logo, Environment.getExternalStorageDirectory() + "/IDClassRoom.png");
        }
    }

    // 分享课程
    public static void showCourseShare(Context context,String id,String name){
        // Works like showClassShare but builds the link from the "course/detailHTML5/" path, and
        // logs that link under the tag "分享".
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setUrl(HttpUtil.URL+"course/detailHTML5/"+id);
        Log.d("分享",HttpUtil.URL+"course/detailHTML5/"+id);
        oks.setTitle("精品课堂，超值推荐----"+name);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(HttpUtil.URL+"course/detailHTML5/"+id);
        // text是分享文本
        oks.setText("名师“一对一”&“拼课”双选，多快好省，还可以预约上门辅导哦~@示例店铺 下载客户端：http://download.example/");
        // imagePath是图片的本地路径
        oks.setImagePath(Environment.getExternalStorageDirectory() + "/IDClassRoom.png");
        oks.setSiteUrl(HttpUtil.URL+"course/detailHTML5/"+id);
        // 启动分享GUI
        oks.show(context);
        // As in showClassShare, the kolaicon image is saved to external storage only when the file
        // is missing, and only after the dialog has been shown.
        File file = new File(Environment.getExternalStorageDirectory() + "/IDClassRoom.png");
        if(!file.exists()){
            Bitmap logo = BitmapFactory.decodeResource(context.getResources(), com.bralevo.shop.mobile.classroom.R.drawable.kolaicon);
            ImageUtils.saveBitmapToFile(logo, Environment.getExternalStorageDirectory() + "/IDClassRoom.png");
        }

    }


    /** 除去QQ的授权 */
    public static void outPlatform(Context context) {
        // Takes the QQ platform from ShareSDK, removes its stored account, and tells ShareSDK to
        // remove cookies on authorization.
        Platform plat = ShareSDK.getPlatform(context, QQ.NAME);
        plat.removeAccount(true);
        ShareSDK.removeCookieOnAuthorize(true);
    }
}
