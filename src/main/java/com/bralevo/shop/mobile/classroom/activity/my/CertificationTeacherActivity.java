/*
 * Lets a user pick a teacher-certificate photo and upload it. Tapping the placeholder opens a
 * bottom dialog, and the choice made there creates a GetPictureFragment. That fragment reports
 * back through mOnGetPictureListener, which stores the chosen File, previews it and clears
 * HaveChooseImage. The submit area checks that flag and only then posts the file with type "4" to
 * organization/addIdentify, where the response code decides whether to close, send the user to
 * login, or just show the message. getPicture, imageUri and HaveChooseImage are the state shared
 * between the click handler, the picture callback and submit().
 */
package com.bralevo.shop.mobile.classroom.activity.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.LoginActivity;
import com.bralevo.shop.mobile.classroom.fragment.GetPictureFragment;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.ui.dialog.ChangeImageHeadDialog;
import com.bralevo.shop.mobile.classroom.utils.BitmapLinUtils;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONObject;

public class CertificationTeacherActivity extends UIFragmentActivity implements View.OnClickListener{
    private TextView title_textView;
    private Button   left_button;
    private ImageView teacher_image , teacher_Myimage;
    private LinearLayout teacher_linear_submit;
    private GetPictureFragment getPicture;
    /**
     * True until a picture has been delivered, so the submit click refuses to upload while it
     * holds.
     */
    private boolean HaveChooseImage = true;
    private boolean isUpdateIcon = false;
    /**
     * The File returned by the picture fragment; submit() attaches it as the "image" part.
     */
    private File imageUri = null;
    /**
     * Both callbacks dismiss getPicture, so they depend on onClick having assigned it before the
     * fragment was shown.
     */
    private GetPictureFragment.OnGetPictureListener mOnGetPictureListener = new GetPictureFragment.OnGetPictureListener() {

        @Override public void onComplete(File result) {
            getPicture.dismiss();
            imageUri = result;
            Bitmap bitmap = BitmapFactory.decodeFile(result.getAbsolutePath().toString());
            teacher_image.setVisibility(View.GONE);
            teacher_Myimage.setVisibility(View.VISIBLE);
            teacher_Myimage.setImageBitmap(bitmap);
            // This is the only place the flag becomes false, which is what lets the submit click
            // reach submit().
            HaveChooseImage = false;
        }

        @Override public void onCancel() {
            getPicture.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_certification_teacher);
        initView();
    }

    public void initView(){
        title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("教师证认证");
        left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);
        teacher_image = (ImageView) findViewById(R.id.teacher_image);
        teacher_Myimage = (ImageView) findViewById(R.id.teacher_Myimage);
        teacher_image.setOnClickListener(this);

        teacher_linear_submit = (LinearLayout) findViewById(R.id.teacher_linear_submit);
        teacher_linear_submit.setOnClickListener(this);

    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.teacher_image:

                // Tag 1 from the dialog builds the fragment with false as its second argument, and
                // any other tag builds it with true. Both use TYPE_OTHER while isUpdateIcon keeps
                // its initial false.
                ChangeImageHeadDialog.OnChangeImageHeadClickListener listener = new ChangeImageHeadDialog.OnChangeImageHeadClickListener() {
                    @Override public void getText(int tag, int param) {

                        if (tag == 1) {
                            getPicture = GetPictureFragment.newInstance(
                                    (!isUpdateIcon ? GetPictureFragment.TYPE_OTHER : GetPictureFragment.TYPE_REGIST),
                                    false,mOnGetPictureListener);
                            getPicture.show(getSupportFragmentManager(), "tag");
                        } else {
                            getPicture = GetPictureFragment.newInstance(
                                    (!isUpdateIcon ? GetPictureFragment.TYPE_OTHER : GetPictureFragment.TYPE_REGIST),
                                    true,mOnGetPictureListener);
                            getPicture.show(getSupportFragmentManager(), "tag");
                        }
                    }
                };

                ChangeImageHeadDialog changeHead =
                        new ChangeImageHeadDialog(this, listener, R.style.auth_dialog);
                Window dialogWindow = changeHead.getWindow();

                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setWindowAnimations(R.style.mystyle);
                changeHead.show();
                // Stretches the dialog window to the display width so the bottom sheet spans the
                // screen. The attributes are written back after show().
                WindowManager windowManager = getWindowManager();
                Display display = windowManager.getDefaultDisplay();
                WindowManager.LayoutParams lp = changeHead.getWindow().getAttributes();
                lp.width = display.getWidth();

                changeHead.getWindow().setAttributes(lp);
                break;
            case R.id.teacher_linear_submit:
                if(HaveChooseImage){
                    showToast("请选择图片");
                }else {
                    submit();
                }

                break;
        }
    }

    @Override protected void onStart() {
        super.onStart();

    }


    /**
     * Turns a content Uri into a File, using the path string that BitmapLinUtils.getPathUri
     * resolves.
     */
    private File urlToFilePath(Uri uri){
        File image = new File(BitmapLinUtils.getPathUri(this, uri));
        return image;
    }

    private void submit(){

        // The progress dialog shown here is closed in both onOk and onFail, so each server outcome
        // hides it.
        DialogUtil.showProgressDialog(this);

        RequestParams params = new RequestParams();
        params.put("type", "4");
        // If put rejects the file with FileNotFoundException, the trace is printed and execution
        // continues, so the request is still sent without that part.
        try {
            params.put("image" , imageUri);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        HttpUtil.startHttp(app, HttpUtil.URL + "organization/addIdentify",params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                // Code "0" shows the message and closes the screen. "-999" shows it and opens
                // LoginActivity while leaving this screen in place. Any other code only shows the
                // message.
                String code = obj.optString("code");
                String msg = obj.optString("msg");
                if (code.equals("0")) {
                    showToast(msg);
                    AppManager.getAppManager().finishActivity();
                } else if(code.equals("-999")){

                    showToast(msg);
                    Intent login = new Intent(CertificationTeacherActivity.this , LoginActivity.class);
                    startActivity(login);
                } else {
                    showToast(msg);
                }
                DialogUtil.dismissDialog();
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }


        });
    }
}
