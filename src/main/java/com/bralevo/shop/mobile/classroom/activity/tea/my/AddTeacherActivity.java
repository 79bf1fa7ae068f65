/*
 * Collects a teacher profile and sends it to the server, either creating a new teacher or updating
 * the one passed in the "teacher" extra. onCreate reads that extra, and initView prefills the form
 * from it. Row clicks open picker screens with startActivityForResult, and onActivityResult stores
 * each returned id string and label in fields. The avatar is uploaded as soon as an image is
 * picked, and only the server path it returns is kept. The title-bar button then reads these
 * fields and the form text into one request, choosing updateTeacherCommon or saveTeacher by
 * whether a teacher was passed in.
 */
package com.bralevo.shop.mobile.classroom.activity.tea.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.course.SelectSubjectActivity;
import com.bralevo.shop.mobile.classroom.domain.AddSuccessTeacher;
import com.bralevo.shop.mobile.classroom.domain.Subject;
import com.bralevo.shop.mobile.classroom.domain.Teacher;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.APPUtil;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddTeacherActivity extends UIFragmentActivity implements View.OnClickListener {
    private ImageView add_tea_iv;
    private EditText add_tea_name_et, add_tea_year_edt;
    private TextView add_tea_xueli_tv, add_tea_style_tv, add_tea_jingli_tv, add_tea_linian_tv, add_tea_subject_tv, add_tea_char_tv;

    /**
     * Request codes for the picker screens; each value is distinct so onActivityResult can route a
     * result by code alone. Any other code that reaches onActivityResult with RESULT_OK is handled
     * as the image selector result.
     */
    private static final int SELECT_SUBJECT = 1;
    private static final int JINGLI = 0;
    private static final int FENGCAI = 2;
    private static final int LINIAN = 3;
    private static final int TEDIAN = 4;
    /**
     * Server path of the avatar: the existing avatar in edit mode, otherwise null until an upload
     * succeeds. Both save requests send whatever it holds when the button is pressed, so saving
     * before the upload callback arrives sends the earlier value.
     */
    private String imageUrl;
    /**
     * Comma-joined subject ids from SelectSubjectActivity, or the teacher's subject_id in edit
     * mode; when empty it is sent as an empty subjectIds value.
     */
    private String sid = "";
    /**
     * These hold the strings returned by the style, concept, experience and feature screens under
     * the matching extra keys. Each one is handed back to its screen when that screen is reopened
     * and is sent as the matching Json parameter. They start empty even in edit mode, so an update
     * sent without reopening a screen sends empty featureJson, experienceJson and conceptJson
     * values and leaves out addPhotoJson.
     */
    private String idFengcai = "";
    private String idLinian = "";
    private String idJingli = "";
    private String idTedian = "";
    private ArrayList<String> mList = new ArrayList<>();
    /**
     * Teacher being edited, taken from the "teacher" extra; null means the screen creates a new
     * teacher. It is also forwarded to each picker screen.
     */
    private Teacher.DataBean.TeacherListBean teacherListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with AppManager; every exit from this screen goes through
        // AppManager.getAppManager().finishActivity().
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_add_tea);
        // Must be read before initView, which decides from it whether to prefill the form.
        teacherListBean = (Teacher.DataBean.TeacherListBean) getIntent().getSerializableExtra("teacher");
        initView();
    }

    private void initView() {
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);
        TextView title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("新增教师");
        Button title_right_btn = (Button) findViewById(R.id.title_right_btn);
        title_right_btn.setText("保存");
        title_right_btn.setVisibility(View.VISIBLE);
        title_right_btn.setOnClickListener(this);
        add_tea_iv = (ImageView) findViewById(R.id.add_tea_iv);
        add_tea_iv.setOnClickListener(this);
        add_tea_name_et = (EditText) findViewById(R.id.add_tea_name_et);
        RelativeLayout add_tea_education_rl = (RelativeLayout) findViewById(R.id.add_tea_education_rl);
        add_tea_xueli_tv = (TextView) findViewById(R.id.add_tea_xueli_tv);
        add_tea_education_rl.setOnClickListener(this);
        RelativeLayout add_tea_year_rl = (RelativeLayout) findViewById(R.id.add_tea_year_rl);
        add_tea_year_edt = (EditText) findViewById(R.id.add_tea_year_edt);
        add_tea_year_rl.setOnClickListener(this);
        RelativeLayout add_tea_subject_rl = (RelativeLayout) findViewById(R.id.add_tea_subject_rl);
        add_tea_subject_tv = (TextView) findViewById(R.id.add_tea_subject_tv);
        add_tea_subject_rl.setOnClickListener(this);
        RelativeLayout add_tea_char_rl = (RelativeLayout) findViewById(R.id.add_tea_char_rl);
        add_tea_char_tv = (TextView) findViewById(R.id.add_tea_char_tv);
        add_tea_char_rl.setOnClickListener(this);
        RelativeLayout add_tea_linian_rl = (RelativeLayout) findViewById(R.id.add_tea_linian_rl);
        add_tea_linian_tv = (TextView) findViewById(R.id.add_tea_linian_tv);
        add_tea_linian_rl.setOnClickListener(this);
        RelativeLayout add_tea_jingli_rl = (RelativeLayout) findViewById(R.id.add_tea_jingli_rl);
        add_tea_jingli_tv = (TextView) findViewById(R.id.add_tea_jingli_tv);
        add_tea_jingli_rl.setOnClickListener(this);
        RelativeLayout add_tea_style_rl = (RelativeLayout) findViewById(R.id.add_tea_style_rl);
        add_tea_style_tv = (TextView) findViewById(R.id.add_tea_style_tv);
        add_tea_style_rl.setOnClickListener(this);

        // Edit mode seeds imageUrl and sid from the stored teacher so an unchanged avatar and
        // subject list are resubmitted. It loads the avatar from a fixed image host, with a
        // placeholder, and fills the visible fields.
        if (teacherListBean != null) {
            imageUrl = teacherListBean.getAvatar();
            sid = teacherListBean.getSubject_id();
            Picasso.with(this).load("http://cdn.example/" + teacherListBean.getAvatar()).placeholder(R.drawable.icon_head_no_sign_in).into(add_tea_iv);
            add_tea_name_et.setText(teacherListBean.getName());
            add_tea_xueli_tv.setText(teacherListBean.getEducation());
            add_tea_year_edt.setText(teacherListBean.getTeaching_year() + "年");
            add_tea_subject_tv.setText(teacherListBean.getSubject());
            add_tea_char_tv.setText(teacherListBean.getTeaching_character());
            add_tea_linian_tv.setText(teacherListBean.getTeaching_concept());
            add_tea_jingli_tv.setText(teacherListBean.getExperience());
        }
        mList.add("大专");
        mList.add("本科");
        mList.add("硕士");
        mList.add("博士");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_tea_iv:
                // Opens the image picker; its result arrives in the fallback branch of
                // onActivityResult.
                ImageSelectorActivity.start(this);
                break;
            case R.id.add_tea_subject_rl:
                Intent intent = new Intent(this, SelectSubjectActivity.class);
                startActivityForResult(intent, SELECT_SUBJECT);
                break;
            case R.id.add_tea_char_rl:
                // Each picker screen receives the teacher and the id string last returned for it,
                // and its result is routed back by the request code.
                Intent intent2 = new Intent(this, TeachingTedianActivity.class);
                intent2.putExtra("teacher", teacherListBean);
                intent2.putExtra("idTedian", idTedian);
                startActivityForResult(intent2, TEDIAN);
                break;
            case R.id.add_tea_linian_rl:
                Intent intent3 = new Intent(this, TeachingLinianActivity.class);
                intent3.putExtra("teacher", teacherListBean);
                intent3.putExtra("idLinian", idLinian);
                startActivityForResult(intent3, LINIAN);
                break;
            case R.id.add_tea_jingli_rl:
                Intent intent4 = new Intent(this, TeachingJingLiActivity.class);
                intent4.putExtra("teacher", teacherListBean);
                intent4.putExtra("idJingli", idJingli);
                startActivityForResult(intent4, JINGLI);
                break;
            case R.id.add_tea_style_rl:
                Intent intent5 = new Intent(this, TeachingStyleActivity.class);
                intent5.putExtra("teacher", teacherListBean);
                intent5.putExtra("idFengcai", idFengcai);
                startActivityForResult(intent5, FENGCAI);
                break;
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.title_right_btn:
                // The same button creates or updates, depending on whether a teacher was passed
                // in.
                if (teacherListBean != null) {
                    updateTeacherCommon();
                } else {
                    saveTeacher();
                }
                break;

        }
    }

    /**
     * 保存教师信息
     */
    private void saveTeacher() {
        // Builds the create request. An empty sid or picker string is sent as an empty value,
        // while addPhotoJson is added only when a style result exists. The progress dialog shown
        // here is dismissed in both callbacks.
        DialogUtil.showProgressDialog(this);
        final RequestParams params = new RequestParams();
        params.put("avatar", imageUrl);
        params.put("name", add_tea_name_et.getText().toString().trim());
        params.put("education", "本科");
        if (!StringUtils.isEmpty(sid)) {
            params.put("subjectIds", sid);
        } else {
            params.put("subjectIds", "");
        }
        params.put("teachingYear", add_tea_year_edt.getText().toString().trim());
        if (!StringUtils.isEmpty(idTedian)) {
            params.put("featureJson", idTedian);
        } else {
            params.put("featureJson", "");
        }

        if (!StringUtils.isEmpty(idJingli)) {
            params.put("experienceJson", idJingli);
        } else {
            params.put("experienceJson", "");
        }
        if (!StringUtils.isEmpty(idLinian)) {
            params.put("conceptJson", idLinian);
        } else {
            params.put("conceptJson", "");
        }
        if (!StringUtils.isEmpty(idFengcai)) {
            params.put("addPhotoJson", idFengcai);
        }

        // The response is parsed into AddSuccessTeacher. Code 0 shows a success toast and closes
        // the screen; any other code shows the server message and keeps the form open for another
        // try. onFail only hides the progress dialog.
        HttpUtil.startHttp(this, HttpUtil.URL + "/teacher2_1_0/saveTeacher", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                AddSuccessTeacher successTeacher = new Gson().fromJson(
                        obj.toString(), AddSuccessTeacher.class);
                if (successTeacher.getCode() == 0) {
                    APPUtil.showToast(AddTeacherActivity.this, "添加成功");
                    AppManager.getAppManager().finishActivity();
                } else {
                    APPUtil.showToast(AddTeacherActivity.this, successTeacher.getMsg());
                }
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Sends the same parameters as saveTeacher plus the teacher id, to the update endpoint.
     * Education here comes from the displayed text.
     */
    private void updateTeacherCommon() {
        DialogUtil.showProgressDialog(this);
        final RequestParams params = new RequestParams();
        params.put("id", teacherListBean.getId());
        params.put("avatar", imageUrl);
        params.put("name", add_tea_name_et.getText().toString().trim());
        params.put("education", add_tea_xueli_tv.getText().toString().trim());
        if (!StringUtils.isEmpty(sid)) {
            params.put("subjectIds", sid);
        } else {
            params.put("subjectIds", "");
        }
        params.put("teachingYear", add_tea_year_edt.getText().toString().trim());
        if (!StringUtils.isEmpty(idTedian)) {
            params.put("featureJson", idTedian);
        } else {
            params.put("featureJson", "");
        }

        if (!StringUtils.isEmpty(idJingli)) {
            params.put("experienceJson", idJingli);
        } else {
            params.put("experienceJson", "");
        }
        if (!StringUtils.isEmpty(idLinian)) {
            params.put("conceptJson", idLinian);
        } else {
            params.put("conceptJson", "");
        }
        if (!StringUtils.isEmpty(idFengcai)) {
            params.put("addPhotoJson", idFengcai);
        }

        HttpUtil.startHttp(this, HttpUtil.URL + "/teacher2_1_0/updateTeacherCommon", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                AddSuccessTeacher successTeacher = new Gson().fromJson(
                        obj.toString(), AddSuccessTeacher.class);
                // A non-zero code shows the server message and leaves the screen open.
                if (successTeacher.getCode() == 0) {
                    APPUtil.showToast(AddTeacherActivity.this, "添加成功");
                    AppManager.getAppManager().finishActivity();
                } else {
                    APPUtil.showToast(AddTeacherActivity.this, successTeacher.getMsg());
                }
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * 处理各选择页面返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_SUBJECT) {
                // The subject picker returns a serializable list. For example, ids 3 and 7 named A
                // and B build "3,7," and "A,B,", and cutting the last character gives sid "3,7"
                // and the label "A,B". An empty list leaves the previous sid and label unchanged.
                List<Subject.DataBean> subject = (List<Subject.DataBean>) data.getSerializableExtra("subject");
                if (!subject.isEmpty()) {
                    String strName = "";
                    // sid is cleared first so the new selection replaces the old one instead of
                    // being appended to it.
                    sid = "";
                    for (Subject.DataBean subjectBean : subject) {
                        strName += subjectBean.getName() + ",";
                        sid += subjectBean.getId() + ",";
                    }
                    sid = sid.substring(0, sid.length() - 1);
                    add_tea_subject_tv.setText(strName.substring(0, strName.length() - 1));
                }
            } else {
                if (requestCode == LINIAN) {
                    idLinian = data.getStringExtra("idLinian");
                    String tvLinian = data.getStringExtra("TvLinian");
                    add_tea_linian_tv.setText(tvLinian);
                } else if (requestCode == JINGLI) {
                    idJingli = data.getStringExtra("idJingli");
                    String tvJingli = data.getStringExtra("TvJingli");
                    add_tea_jingli_tv.setText(tvJingli);
                } else if (requestCode == FENGCAI) {
                    // The style screen returns only an id string, so no label on this form
                    // changes.
                    idFengcai = data.getStringExtra("idFengcai");
                } else if (requestCode == TEDIAN) {
                    idTedian = data.getStringExtra("idTedian");
                    String tvTedian = data.getStringExtra("TvTedian");
                    add_tea_char_tv.setText(tvTedian);
                } else {
                    // 图片选择结果回调
                    List<String> images = data.getStringArrayListExtra("outputList");
                    // Only the first selected path is used: it is decoded for the preview and
                    // uploaded at once.
                    Bitmap bitmap = BitmapFactory.decodeFile(images.get(0));
                    add_tea_iv.setImageBitmap(bitmap);
                    PostImageView(new File(images.get(0)));
                }
            }
        }
        // The superclass is called for every result, including ones that are not RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 提交图片文件
     */
    private void PostImageView(File imageFile) {
        RequestParams params = new RequestParams();// 存放请求参数的类
        try {
            // If the file cannot be opened, the exception is printed and the request is still sent
            // without the image part.
            params.put("image", imageFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // On code "0" the returned data string becomes imageUrl, which the next save sends;
        // otherwise the server message is toasted. onFail does nothing, which leaves imageUrl
        // unchanged while the preview already shows the new picture.
        HttpUtil.startHttp(this, HttpUtil.URL + "public/uploadPic", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                String code = obj.optString("code");
                String msg = obj.optString("msg");
                if (code.equals("0")) {// 上传成功
                    imageUrl = obj.optString("data");
                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling and then also calls AppManager's finishActivity.
        super.onBackPressed();
        AppManager.getAppManager().finishActivity();
    }
}
