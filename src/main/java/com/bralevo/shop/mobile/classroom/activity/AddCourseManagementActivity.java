/*
 * Runs a course form that either creates a new course or edits an existing one, chosen by the "id"
 * extra: the default "-1" means add, and any other value loads that course's details first. In add
 * mode the organization's subjects arrive unselected. In edit mode getDetail fills the form and
 * then getSubject2 reloads the subjects with the saved ones marked, so the grid click handler and
 * the submit step both work on the shared list field. The cover is uploaded as soon as it is
 * picked, and grade, dates, teacher and address come from dialogs or child activities; each choice
 * is written into fields that the finish button later reads. On submit the inputs are validated,
 * the dates are checked against today, and AddCourse or upDate posts them; a success response
 * shows a finish dialog and mHandler closes the page 1.5 s later, in edit mode after broadcasting
 * and returning the edited values.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.Constant;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.fragment.GetPictureFragment;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.ui.dialog.AddCourseTimeDialog;
import com.bralevo.shop.mobile.classroom.ui.dialog.ChangeImageHeadDialog;
import com.bralevo.shop.mobile.classroom.ui.dialog.ChuzhongDialog;
import com.bralevo.shop.mobile.classroom.ui.dialog.CourseDialog;
import com.bralevo.shop.mobile.classroom.ui.dialog.FinishDialog;
import com.bralevo.shop.mobile.classroom.ui.dialog.GaoZhongDialog;
import com.bralevo.shop.mobile.classroom.ui.dialog.StudyDialog;
import com.bralevo.shop.mobile.classroom.ui.dialog.XiaoXueDialog;
import com.bralevo.shop.mobile.classroom.utils.BitmapLinUtils;
import com.bralevo.shop.mobile.classroom.utils.CommonUtils;
import com.bralevo.shop.mobile.classroom.utils.DateLinUtils;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so every tappable view wired in initView lands in the
 * single onClick switch keyed by view id. The lint suppression covers the anonymous Handler held
 * in mHandler.
 */
@SuppressLint("HandlerLeak")
public class AddCourseManagementActivity extends UIFragmentActivity implements View.OnClickListener {
	private Button left_button;
	private TextView title_textView;
	private Button right_button;
	private ImageView add_course_image,course_recommend,course_stick;
	private RelativeLayout course_relative_choose,course_relative_date,course_relative_teacher,rl_course_recommend,rl_course_stick;
	private GridView gridview;
	private SubjectAdapter adapter;
	/**
	 * The picker currently on screen. Both callbacks of mOnGetPictureListener dismiss it, so it
	 * must be assigned before the picker can call back, which the cover click does.
	 */
	private GetPictureFragment getPicture;
	/**
	 * Subject rows shown in the grid, with state "1" for selected and "0" otherwise. It stays null
	 * until a subject request succeeds, and each success replaces it with a new list that is also
	 * handed to the adapter.
	 */
	private List<CourseSubject> list=null;
	private TextView course_text_choose,course_text_date,course_text_enddate,course_text_myTeacher, course_edit_address;
	private EditText add_course_edit_name,add_course_edit_describe,course_edit_frequency,course_edit_time,course_edit_price,course_edit_minge;
	/**
	 * Overwritten by getView with the row being bound, so it holds whichever row was drawn last.
	 */
	private CourseSubject dis;
	/**
	 * grades is the numeric grade code sent as "section": "1" to "12" from the grade dialogs, or
	 * converted by sectionToGrades after a detail load. xueduan, data and enddata are label texts
	 * read at submit time for the checks, and xueduan is also what mHandler returns under
	 * "section".
	 */
	private String grades,grade,xueduan,data,enddata;
	/**
	 * These are message codes for mHandler.
	 */
	private static final int FINISHUPDATE=0,FINISHADD=1;
	/**用于判断是更新课程还是添加课程（-1时代表添加，不是-1则是更新)*/
	private String id="-1";
	/**
	 * Dates sent to the server as "yyyy-MM-dd", the same layout as myToday, and compared with it
	 * before any request. They are set by the date picker, the range dialog or the course detail.
	 */
	private String startTime="",endTime="";
	private String subjectName;
	/**
	 * Kept as a field so that mHandler can dismiss the finish dialog when the delayed message
	 * arrives.
	 */
	private Dialog dialog;
	/**
	 * This stays true until a picture picked in this screen has been uploaded, and the upload's
	 * success response sets it to false.
	 * While it is true, adding is blocked and updating leaves the cover unchanged.
	 */
	private boolean HaveChooseImage = true;
	/**
	 * The "data" field of the last upload response. It is sent as "imageurl" on add, and on update
	 * only when HaveChooseImage is false.
	 */
	private String imageUrl;
	/**
	 * Set to true by every cover tap before the picker is built, so the picker opened from this
	 * screen gets TYPE_REGIST.
	 */
	private boolean isUpdateIcon = false;
	/**
	 * stick and recomm mirror the two toggle icons, while top and recommend are the values sent.
	 * getDetail sets only stick and recomm, so top and recommend stay null until the user taps a
	 * toggle. Only teachId gets the "" initializer in this declaration; the other strings start as
	 * null.
	 */
	private String teachername,describe, frequency, time, minge, price, stick, recomm,recommend,top,
			address, province, city, area, proId, cityId, areaId, teachId = "";
	/**
	 * Upper limit on the places count. The check runs before the mode branch, so "51" is refused
	 * in both modes.
	 */
	private int MAX = 50;
	private String name;
	/**
	 * Either "start" or "end". It is set just before showDataDialog so the one shared picker knows
	 * which label and field to write.
	 */
	private String state;
	/**
	 * Today's date from setTime, with the month zero-based as Calendar returns it. It seeds the
	 * picker each time the picker opens; year1, month1 and day1 receive the picked date.
	 */
	private int year,month,day;
	private int year1,month1,day1;
	/**得到科目的URL*/
	private static  String START_COURSE="http://api.classroom.example/app/organization/mySubject";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registration with AppManager comes first because every close path in this class goes
		// through AppManager.getAppManager().finishActivity().
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_add_course_management);
		initView();
		Date mydate=new Date();
		SimpleDateFormat fmt =new SimpleDateFormat("yyyy-MM-dd"); 
		// myToday uses the same zero-padded layout as the picked dates, and AddCourse and upDate
		// refuse to send when their date check against it returns true.
		myToday=fmt.format(mydate);
		setTime();
	}
	/**
	 * 获取机构的科目列表（全部未选中）
	 */
	private void getSubject(){
		// An empty RequestParams is sent. onOk builds one unselected row per array element from
		// its "name" and "id". onFail leaves list as it was, so the grid stays empty and no
		// subject can be chosen.
		RequestParams params = new RequestParams();
		HttpUtil.startHttpList(app, START_COURSE,params,
				new HttpUtil.HttpListCallBack() {
			@Override
			public void onOk(JSONArray array) {
				list = new ArrayList<CourseSubject>();
				for (int i = 0; i < array.length(); i++) {
					CourseSubject open=new CourseSubject();
					JSONObject json=array.optJSONObject(i);
					open.setName(json.optString("name"));
					open.setId(json.optString("id"));
					open.setState("0");
					list.add(open);
				}
				// The same list object is given to the adapter, so the toggles made by the grid
				// click handler and the id collection at submit both read these row objects.
				adapter.setList(list);		
			}
			@Override
			public void onFail() {
			}
		});
	}
	public void initView(){
		title_textView=(TextView)findViewById(R.id.title_textView);
		// The title is set to the add text in both modes. Edit mode is recognised only through the
		// id field.
		title_textView.setText("添加课程");
		left_button=(Button)findViewById(R.id.left_button);
		left_button.setOnClickListener(this);
		right_button=(Button)findViewById(R.id.title_right_btn);
		course_recommend = (ImageView)findViewById(R.id.iv_course_recommend);
		rl_course_stick = (RelativeLayout)findViewById(R.id.rl_course_stick);
		rl_course_recommend = (RelativeLayout)findViewById(R.id.rl_course_recommend);
		course_stick = (ImageView)findViewById(R.id.iv_course_stick);
		rl_course_recommend.setOnClickListener(this);
		rl_course_stick.setOnClickListener(this);
		right_button.setText("完成");
		right_button.setVisibility(View.VISIBLE);
		right_button.setOnClickListener(this);
		/**适配器添加科目*/
		gridview=(GridView)findViewById(R.id.add_course_subject);
		adapter=new SubjectAdapter(this);
		gridview.setAdapter(adapter);
		/**添加封面时点击图片所在的区域,并设置图片显示的位置*/
		add_course_image=(ImageView) findViewById(R.id.add_course_image);
		add_course_image.setOnClickListener(this);
		/**老师*/
		course_text_myTeacher=(TextView)findViewById(R.id.course_text_myTeacher);
		/**学段*/
		course_text_choose=(TextView)findViewById(R.id.course_text_choose);
		/**日期*/
		course_text_date=(TextView)findViewById(R.id.course_text_datee);
		course_text_enddate=(TextView)findViewById(R.id.course_text_enddatee);
		course_text_date.setOnClickListener(this);
		course_text_enddate.setOnClickListener(this);
		/**课程的名称的设置,及课程的介绍,期数,每期课时,价格*/
		add_course_edit_name=(EditText)findViewById(R.id.add_course_edit_name);
		add_course_edit_describe=(EditText)findViewById(R.id.add_course_edit_describe);
		course_edit_frequency=(EditText)findViewById(R.id.course_edit_frequency);
		course_edit_time=(EditText)findViewById(R.id.course_edit_time);
		course_edit_price=(EditText)findViewById(R.id.course_edit_price);
		course_edit_address= (TextView)findViewById(R.id.course_edit_address);
		course_edit_minge=(EditText)findViewById(R.id.course_edit_minge);
		// Keeps the duration a decimal with at most two places: "3.456" becomes "3.45", a lone "."
		// becomes "0.", and "05" collapses to "0". Each setText runs this watcher again on the new
		// text, which already meets the rules, so the rewriting stops after one extra pass.
		course_edit_time.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				/**判断小数点后最多只能输入两位*/
				if(s.toString().contains(".")){
					// Counts the digits after the point. For "3.456" it is 5 - 1 - 1 = 3, which
					// exceeds 2, so the text is cut at indexOf(".") + 3 = 4, giving "3.45".
					if(s.length()-1-s.toString().indexOf(".")>2){
					s = s.toString().subSequence(0,s.toString().
							indexOf(".")+3);
					course_edit_time.setText(s);
					course_edit_time.setSelection(s.length());	//移动光标到最后输入的位置
					}
				}
				// substring(0) is the whole string, so this fires only when the trimmed text is
				// exactly ".". The cursor then goes after the added "0.".
				if(s.toString().trim().substring(0).equals(".")){
					s = "0"+s;
					course_edit_time.setText(s);
					course_edit_time.setSelection(2);
				}
				// A leading zero may only be followed by a point. "0.5" passes, but "05" has "5"
				// at index 1 and is reset to "0" with the cursor at 1.
				if(s.toString().startsWith("0")&&s.toString().trim().length()>1){
					if(!s.toString().substring(1,2).equals(".")){
						course_edit_time.setText(s.subSequence(0,1));
						course_edit_time.setSelection(1);
						return;
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			} 
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Same three rules as the duration watcher, applied to the price field.
		course_edit_price.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				/**判断小数点后最多只能输入两位*/
				if(s.toString().contains(".")){
					if(s.length()-1-s.toString().indexOf(".")>2){
						s = s.toString().subSequence(0,s.toString().
								indexOf(".")+3);
						course_edit_price.setText(s);
						course_edit_price.setSelection(s.length());	//移动光标到最后输入的位置
						}
				}
				if(s.toString().trim().substring(0).equals(".")){
					s = "0"+s;
					course_edit_price.setText(s);
					course_edit_price.setSelection(2);
				}
				if(s.toString().startsWith("0")&&s.toString().trim().length()>1){
					if(!s.toString().substring(1,2).equals(".")){
						course_edit_price.setText(s.subSequence(0,1));
						course_edit_price.setSelection(1);
						return;
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			} 
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		course_relative_choose=(RelativeLayout)findViewById(R.id.course_relative_choose);
		course_relative_date=(RelativeLayout)findViewById(R.id.course_relative_date);
		course_relative_teacher=(RelativeLayout)findViewById(R.id.course_relative_teacher);
		course_relative_teacher.setOnClickListener(this);
		course_relative_choose.setOnClickListener(this);
		course_edit_address.setOnClickListener(this);
		/**下面是用于判断,如果id不是-1,则表示是课程的更新操作,并调用detail方法*/
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null && bundle.containsKey("id")) {
			this.id = bundle.getString("id");
		}
		// Add mode loads the subject list directly. Edit mode gets it through getDetail, which
		// calls getSubject2 only after the detail response parses.
		if(id.equals("-1")){
			getSubject();
		}
		else{
			getDetail(id);
		}
		// Flips the tapped row between "1" and "0" in list at the same position and redraws the
		// grid. Rows exist only after setList, so list is set whenever a row can be tapped.
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				CourseSubject addCourse=(CourseSubject) arg0.getAdapter().getItem(arg2);
				if(list.get(arg2).getState().equals("1")){
					list.get(arg2).setState("0");
				}
				else{
					list.get(arg2).setState("1");
				}
				adapter.notifyDataSetChanged();
			}
		});
	}
	/**
	 * getView appends the row it binds each time it runs, so this list grows with every redraw and
	 * holds duplicates.
	 */
	List<CourseSubject> listCourseSubject=new ArrayList<CourseSubject>();
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			// The title back button asks for confirmation in both modes. Edit mode uses getSure2,
			// which also returns RESULT_OK to the caller.
			if(id.equals("-1")){
			   getSure();
			}
			else{
			   getSure2();
			}
			break;
		/**点击取得图片*/
		case R.id.add_course_image:
			isUpdateIcon = true;
			// Stores "UpdateHead" as "2" in the private "TIME" preferences before the chooser
			// appears. commit writes synchronously, so the value is in place by the time the
			// picker runs.
			SharedPreferences mySharedPreferencesHead = getSharedPreferences("TIME",
                    Activity.MODE_PRIVATE);
            SharedPreferences.Editor editorHead = mySharedPreferencesHead
                    .edit();
            editorHead.putString("UpdateHead", "2");
            editorHead.commit();
			ChangeImageHeadDialog.OnChangeImageHeadClickListener sex = new ChangeImageHeadDialog.OnChangeImageHeadClickListener() {

				@Override
				public void getText(int flag, int img) {
					// Both branches open the same picker with the same listener and differ only in
					// the boolean argument: flag 1 passes false, and any other flag passes true.
					if (flag == 1) {
						getPicture = GetPictureFragment.newInstance(isUpdateIcon ? GetPictureFragment.TYPE_REGIST
								: GetPictureFragment.TYPE_OTHER, false, mOnGetPictureListener);
						getPicture.show(getSupportFragmentManager(), "tag");
					} else {
						getPicture = GetPictureFragment.newInstance( isUpdateIcon ? GetPictureFragment.TYPE_REGIST
								: GetPictureFragment.TYPE_OTHER, true, mOnGetPictureListener);
						getPicture.show(getSupportFragmentManager(), "tag");
					}
						
				}
			};
			ChangeImageHeadDialog changeHead = new ChangeImageHeadDialog(this, sex,
					R.style.auth_dialog);
			// The chooser is pinned to the bottom with the shared animation, and its width is set
			// to the display width after show(). The study and grade dialogs use the same layout.
			Window window_sex = changeHead.getWindow();
			window_sex.setGravity(Gravity.BOTTOM);
			window_sex.setWindowAnimations(R.style.mystyle);
			changeHead.show();
			WindowManager windowManager_sex=getWindowManager();
			Display display_sex = windowManager_sex.getDefaultDisplay();
			WindowManager.LayoutParams lp = changeHead.getWindow().getAttributes();
			lp.width = display_sex.getWidth();
			changeHead.getWindow().setAttributes(lp);
			break;
		/**选择学段*/
		case R.id.course_relative_choose:
			course_edit_minge.clearFocus();
			StudyDialog.OnStudyClickListener study = new StudyDialog.OnStudyClickListener() {
				@Override
				public void getText(int type, int img) {
					// The section dialog only opens a second dialog: types 0, 1 and 2 each open
					// one grade dialog, and the grade is stored only when that dialog reports
					// back. Any other type does nothing.
					if(type==0){
						xiaoxue();
					}
					if(type==1){
						chuzhong();
					}
					if(type==2){
						gaozhong();
					}
				}
			};
			StudyDialog studyDialog = new StudyDialog(this, study,R.style.auth_dialog);
			Window window_study = studyDialog.getWindow();
			window_study.setGravity(Gravity.BOTTOM);
			window_study.setWindowAnimations(R.style.mystyle);
			studyDialog.show();
			WindowManager windowManager_study=getWindowManager();
			Display display_study = windowManager_study.getDefaultDisplay();
			WindowManager.LayoutParams lp_study = studyDialog.getWindow().getAttributes();
			lp_study.width = display_study.getWidth();
			studyDialog.getWindow().setAttributes(lp_study);
			break;
			/**选择课程的日期*/
		case R.id.course_relative_date:
			course_edit_minge.clearFocus();
			// The range dialog sets startTime and endTime together and writes both into the start
			// label. The end label is left as it was.
			AddCourseTimeDialog.OnCourseTimeListener date = new AddCourseTimeDialog.OnCourseTimeListener(){
				@Override
				public void getText(String data,String enddata, int img) {
					startTime = data;
					endTime = enddata;
					course_text_date.setText("开始时间："+data+"\n结束时间："+enddata);
				}
			};
			AddCourseTimeDialog datedialog = new AddCourseTimeDialog(this,date,R.style.auth_dialog);
			Window window_date = datedialog.getWindow();
			window_date.setGravity(Gravity.BOTTOM);
			window_date.setWindowAnimations(R.style.mystyle);
			datedialog.show();
			break;
		case R.id.course_text_datee:
			// state is set before showDataDialog because the picker's positive button reads it to
			// decide which date to fill.
			state="start";
			showDataDialog();
			break;
		case R.id.course_text_enddatee:
			state="end";
			showDataDialog();
			break;
			/**老师*/
		case R.id.course_relative_teacher:
			course_edit_minge.clearFocus();
			// The result comes back to onActivityResult under MAIN01_GO_MYTEACHER.
			Intent intent_teacher=new Intent(this,ChooseTeacherActivity.class);
			startActivityForResult(intent_teacher, Constant.MAIN01_GO_MYTEACHER);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;
			/**添加课程地址*/
		case R.id.course_edit_address:
			Intent intent_address=new Intent(this,AddCourseChooseAddressActivity.class);
			// The current address parts and ids are passed so the chooser can start from the
			// present choice. On a first pick in add mode they are all null.
			Bundle b = new Bundle();
			b.putString("address", address);
			b.putString("province", province);
			b.putString("city", city);
			b.putString("area", area);
			b.putString("proId", proId);
			b.putString("cityId", cityId);
			b.putString("areaId", areaId);
			intent_address.putExtras(b);
			startActivityForResult(intent_address, Constant.MAIN01_GO_CURRENTLACATION);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;
		case R.id.rl_course_recommend: //推荐
			// Any value other than an exact "1", including the initial null in add mode, flips to
			// "1", and "1" moves to "0". recomm tracks the toggle, and recommend is what
			// gets sent.
			if(!"1".equals(recomm)){
				recomm = "1";
				recommend = "1";
				course_recommend.setBackgroundResource(R.drawable.course_radio_button_check);
			}else{
				recomm = "0";
				recommend = "0";
				course_recommend.setBackgroundResource(R.drawable.course_radio_button);
			}
			break;
		case R.id.rl_course_stick: //置顶
			// Same toggle rule as the recommend row: stick tracks the icon, and top is what gets
			// sent.
			if(!"1".equals(stick)){
				stick = "1";
				top = "1";
				course_stick.setBackgroundResource(R.drawable.course_radio_button_check);
			}else{
				stick = "0";
				top = "0";
				course_stick.setBackgroundResource(R.drawable.course_radio_button);
			}
			break;
			/**点击完成，校验输入后提交课程（添加或更新）*/
		case R.id.title_right_btn:
			// The keyboard is hidden and connectivity is checked before anything is read. A
			// missing network stops here with a toast, and no field is touched.
			hideSoftInput();
			if (!CommonUtils.isNetWorkConnected(this)) {
				Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
				return;
			}
			List<String> subjectIDList=new ArrayList<String>();
			// The form values are copied into fields because mHandler later returns name,
			// describe, frequency and the rest from the fields, not from the views.
			name=add_course_edit_name.getText().toString().trim();
			describe=add_course_edit_describe.getText().toString().trim();
			frequency=course_edit_frequency.getText().toString().trim();
			time=course_edit_time.getText().toString().trim();
			price=course_edit_price.getText().toString().trim();
			minge=course_edit_minge.getText().toString().trim();
			xueduan=course_text_choose.getText().toString().trim();
			data=course_text_date.getText().toString().trim();
			enddata=course_text_enddate.getText().toString().trim();
			teachername = course_text_myTeacher.getText().toString().trim();
			/**根据用户所选择的科目进行处理*/
			for(int i=0;list!=null && i<list.size();i++)
			{
				if(list.get(i).getState().equals("1")){
					subjectIDList.add(list.get(i).getId());
				}
			}
			/** 开始判断*/
			if(minge.equals("")){
				showToast(R.string.course_hint_places);
				return;
			}
			// minge is parsed before the mode branch, so the limit check comes before the "0"
			// prefix check below: "051" parses to 51 and is refused as over the limit.
			int margin = Integer.parseInt(minge);
			if (margin > MAX) {
				showToast("名额不能大于"+MAX);
				return;
			}
			if(id.equals("-1"))
			{
				// In add mode a cover is required. HaveChooseImage turns false only when an upload
				// from this screen returns code "0".
				if(HaveChooseImage){
					showToast("请选择一张封面图片");
					return;
				}
				if (StringUtils.isEmpty(name)) {
					showToast(R.string.course_hint_name);
					return;
				}
				if (StringUtils.isEmpty(describe)) {
					showToast("请输入课程描述");
					return;
				}
				if (StringUtils.isEmpty(frequency)) {
					showToast(R.string.course_hint_frequency);
					return;
				}
				// frequency is non-empty here, so substring(0, 1) has a character to read. "05"
				// and "0" are refused, and "10" passes.
				if ("0".equals(frequency) || "0".equals(frequency.substring(0, 1))) {
					showToast("课程次数不能为0或以0开头");
					return;
				}
				if (StringUtils.isEmpty(time)) {
					showToast(R.string.course_hint_time);
					return;
				}
				if (StringUtils.isEmpty(time)) {
					showToast(R.string.course_hint_time);
					return;
				}
				// Any duration starting with "0" is refused, so "0.5", which the watcher lets
				// through, stops here.
				if ("0".equals(time) || "0".equals(time.substring(0, 1))) {
					showToast("课程时长不能为0或以0开头");
					return;
				}
				if (StringUtils.isEmpty(price)) {
					showToast(R.string.course_hint_price);
					return;
				}
				if (StringUtils.isEmpty(address)) {
					showToast(R.string.course_hint_venue);
					return;
				}
				if (StringUtils.isEmpty(minge)) {
					showToast(R.string.course_hint_places);
					return;
				}
				if ("0".equals(minge) || "0".equals(minge.substring(0, 1))) {
					showToast("名额不能为0或以0开头");
					return;
				}
				if (StringUtils.isEmpty(xueduan)) {
					showToast(R.string.course_choose_learn);
					return;
				}
				if (subjectIDList.size() == 0) {
					showToast("请至少选择一门学科");
					return;
				}
				// Add mode also requires a "-" in each date label, which the picker's "yyyy-MM-dd"
				// output supplies. Edit mode checks only that the labels are non-empty.
				if (StringUtils.isEmpty(data) || !data.contains("-")) {
					showToast("请选择辅导开始日期");
					return;
				}
				if (StringUtils.isEmpty(enddata) || !enddata.contains("-")) {
					showToast("请选择辅导结束日期");
					return;
				}
				if(StringUtils.containsEmoji(name)){
					showToast("请输入正确的课程名称");
					return;
				}
				if(StringUtils.isEmpty(teachername)){
					showToast("请绑定授课老师");
					return;
				}
				if(StringUtils.containsEmoji(describe)){
					showToast("请输入正确的课程描述");
					return;
				}
				// The date label goes in as myTime, but the dates actually sent are the startTime
				// and endTime fields. The grade code, cover URL and teacher id are also read from
				// fields inside AddCourse.
				AddCourse(name, describe, frequency, time, price, address, minge, xueduan, data,subjectIDList,top,recommend,proId,cityId,areaId);
				return;
			}
			// Edit mode repeats the add checks except for the cover and the "-" in the date
			// labels, and it checks the teacher before the emoji checks.
			if (StringUtils.isEmpty(name)) {
				showToast(R.string.course_hint_name);
				return;
			}
			if (StringUtils.isEmpty(describe)) {
				showToast("请输入课程描述");
				return;
			}
		   if (StringUtils.isEmpty(frequency)) {
			   showToast(R.string.course_hint_frequency);
			   return;
			}
			if ("0".equals(frequency) || "0".equals(frequency.substring(0, 1))) {
				showToast("课程次数不能为0或以0开头");
				return;
			}
			if (StringUtils.isEmpty(time)) {
				showToast(R.string.course_hint_time);
				return;
			}
			if ("0".equals(time) || "0".equals(time.substring(0, 1))) {
				showToast("课程时长不能为0或以0开头");
				return;
			}
			if (StringUtils.isEmpty(price)) {
				showToast(R.string.course_hint_price);
				return;
			}
			if (StringUtils.isEmpty(address)) {
				showToast(R.string.course_hint_venue);
				return;
			}
			if (StringUtils.isEmpty(minge)) {
				showToast(R.string.course_hint_places);
				return;
			}
			if ("0".equals(minge) || "0".equals(minge.substring(0, 1))) {
				showToast("名额不能为0或以0开头");
				return;
			}
			if (StringUtils.isEmpty(xueduan)) {
				showToast(R.string.course_choose_learn);
				return;
			}
			if (subjectIDList.size() == 0) {
				showToast("请至少选择一门学科");
				return;
			}
			if (StringUtils.isEmpty(data)) {
				showToast("请选择辅导日期");
				return;
			}
			if (StringUtils.isEmpty(enddata)) {
				showToast("请选择辅导结束日期");
				return;
			}
			if(StringUtils.isEmpty(teachername)){
				showToast("请绑定授课老师");
				return;
			}
			if(StringUtils.containsEmoji(name)){
				showToast("请输入正确的课程名称");
				return;
			}
			if(StringUtils.containsEmoji(describe)){
				showToast("请输入正确的课程描述");
				return;
			}
			upDate(name, describe, frequency, time, price, address, minge, xueduan, data, subjectIDList,top,recommend,proId,cityId,areaId);
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	String myToday;
	/**
	 * 初始化当前日期
	 */
	private void setTime(){
		/**日期的时间设置*/
		Calendar mycalendar=Calendar.getInstance(Locale.CHINA);
		Date mydate=new Date();
		mycalendar.setTime(mydate);//获取现在时间
		// The fields keep the raw Calendar values, with the month zero-based, for seeding the
		// picker.
		year=mycalendar.get(Calendar.YEAR);
		month=mycalendar.get(Calendar.MONTH);
		day=mycalendar.get(Calendar.DAY_OF_MONTH);
		String Year = String.valueOf(year);
		String Month = String.valueOf(month + 1);
		String Day = String.valueOf(day);
		if(Month.length()==1){
			Month = "0" + Month;
		}
		if(Day.length()==1){
			Day = "0" + Day;
		}
	}
	
	private void showDataDialog() {
		// The picker opens on the date from setTime each time, since year, month and day are not
		// changed after onCreate.
		final DatePickerDialog dpd = new DatePickerDialog(this,AlertDialog.THEME_HOLO_LIGHT,Datelistener,year,month,day);
		dpd.setButton(DialogInterface.BUTTON_POSITIVE, "完成",
				new DialogInterface.OnClickListener() {
					@SuppressLint("NewApi")
					public void onClick(DialogInterface dialog, int which) {
						// The positive button reads the date straight from the DatePicker instead
						// of waiting for Datelistener. It then pads the values: month index 2 and
						// day 5 become "03" and "05".
						DatePicker datePicker = dpd.getDatePicker();
						year1 = datePicker.getYear();
						month1 = datePicker.getMonth();
						day1 = datePicker.getDayOfMonth();
						// state picks the target. With any other value the picked date is read but
						// nothing is written.
						if("start".equals(state)){
							String Year = String.valueOf(year1);
							String Month = String.valueOf(month1 + 1);
							String Day = String.valueOf(day1);
							if(Month.length()==1){
								Month = "0" + Month;
							}
							if(Day.length()==1){
								Day = "0" + Day;
							}
							startTime = Year + "-" + Month + "-" + Day;
							course_text_date.setText("开始时间："+startTime);
						}
						else if("end".equals(state)){
							String Year = String.valueOf(year1);
							String Month = String.valueOf(month1 + 1);
							String Day = String.valueOf(day1);
							if(Month.length()==1){
								Month = "0" + Month;
							}
							if(Day.length()==1){
								Day = "0" + Day;
							}
							endTime = Year + "-" + Month + "-" + Day;
							course_text_enddate.setText("结束时间："+endTime);
						}
					}
		});
		dpd.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
		});
		dpd.show();
	}
	
	/**
	 * Passed to the picker's constructor. onDateSet only copies the reported date into year1,
	 * month1 and day1 and does not touch the labels.
	 */
	private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int myyear, int monthOfYear,
				int dayOfMonth) {
			year1 = myyear;
			month1 = monthOfYear;
			day1 = dayOfMonth;
		}
		private void updateDate() {
			if("start".equals(state)){
				startTime = year1 + "-" + (month1 + 1) + "-" + day1;
				course_text_date.setText("开始时间："+startTime);
				String Year = String.valueOf(year1);
				String Month = String.valueOf(month1+1);
				String Day = String.valueOf(day1);
				if(Month.length()==1){
					Month = "0" + Month;
				}
				if(Day.length()==1){
					Day = "0" + Day;
				}
			}
			else if("end".equals(state)){
				endTime = year1 + "-" + (month1 + 1) + "-" + day1;
				course_text_enddate.setText("结束时间："+endTime);
				String Year = String.valueOf(year1);
				String Month = String.valueOf(month1+1);
				String Day = String.valueOf(day1);
				if(Month.length()==1){
					Month = "0" + Month;
				}
				if(Day.length()==1){
					Day = "0" + Day;
				}
			}
		}
	};
	/**
	 * Binds each CourseSubject to an inflated row and reuses convertView through the Holder stored
	 * in its tag. It reads rows from myList and uses context, both from ListItemAdapter.
	 */
	class SubjectAdapter extends ListItemAdapter<CourseSubject>{
		private List<Integer> clickTemp=null;
		public SubjectAdapter(Context context) {
			super(context);
		}
		public void setSeclection(List<Integer> positionList) {
			this.clickTemp = positionList;
	    }  
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder=null;
			if(convertView==null)
			{
				holder=new Holder();
				convertView=View.inflate(context, R.layout.adapter_add_course_subject, null);
				holder.add_course_sb_linear=(LinearLayout)convertView.findViewById(R.id.add_course_sb_linear);
				holder.add_course_sb_image=(ImageView)convertView.findViewById(R.id.add_course_sb_image);
				holder.add_course_sb_text = (TextView) convertView.findViewById(R.id.add_course_sb_text);
				convertView.setTag(holder);
			}
			else{
				holder=(Holder) convertView.getTag();
			}
			dis=myList.get(position);
			listCourseSubject.add(dis);
			if(!StringUtils.isEmpty(dis.getName())){
				holder.add_course_sb_text.setText(dis.getName());
			}
			// Only states "0" and "1" set the check icon. Any other state leaves whatever
			// background the recycled view had.
			if(!StringUtils.isEmpty(dis.getState())&&dis.getState().equals("0")){
				holder.add_course_sb_image.setBackgroundResource(R.drawable.course_radio_button);
			}
			if(!StringUtils.isEmpty(dis.getState())&&dis.getState().equals("1")){
				holder.add_course_sb_image.setBackgroundResource(R.drawable.course_radio_button_check);
			}
			return convertView;
		}
		class Holder{
			LinearLayout add_course_sb_linear;
			/**复选框*/
			ImageView add_course_sb_image;
			TextView add_course_sb_text;
		}
	}
	/**
	 * Row model for one subject. state is a string, "1" for selected and "0" otherwise, and all
	 * three values come from the subject responses.
	 */
	class CourseSubject{
		String name;
		String state;
		String id;
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getState() {
			return state;
		}
		public void setState(String state) {
			this.state = state;
		}
		public String getId() {
			return id;
		}
		public void setId(String id){
			this.id = id;
		}
	}
	
	private void AddCourse(String name, String describe,
			String frequency, String time, String price, String venue,
			String minge, String studyphase,String myTime,List<String> subjectIDList,String top,String recommend,
			String proId,String cityId,String areaId) {
		// The three date checks run in order and stop at the first true result: start before
		// today, end before today, then end before start. Each one shows a toast and sends
		// nothing.
		if(DateLinUtils.date1BeforeDate2(startTime, myToday)){
			Toast.makeText(this, "开始时间不能小于今天", Toast.LENGTH_SHORT).show();
		}else if(DateLinUtils.date1BeforeDate2(endTime, myToday)){
			Toast.makeText(this, "结束时间不能小于今天", Toast.LENGTH_SHORT).show();
		}else if(DateLinUtils.date1BeforeDate2(endTime, startTime)){
			Toast.makeText(this, "结束时间不能小于于开始时间", Toast.LENGTH_SHORT).show();
		}else{
			// The progress dialog opened here is dismissed in every onOk branch and in onFail.
			DialogUtil.showProgressDialog(AddCourseManagementActivity.this);
			RequestParams params = new RequestParams();
			params.put("name", name);
			params.put("description", describe);
			params.put("times", frequency);
			params.put("duration", time);
			params.put("price", price);
			params.put("total", minge);
			// "section" carries the grade code in grades, not the label text checked at submit.
			params.put("section", grades);
			params.put("starttime", startTime);
			params.put("endtime", endTime);
			params.put("province", proId);
			params.put("city", cityId);
			params.put("area", areaId);
			params.put("address", venue);
			// subjectIDList is non-empty here because onClick does not call this method unless a
			// subject is selected, and getSubjectStr needs at least one id.
			String subject = getSubjectStr(subjectIDList);
			params.put("subjectJSON",subject);
			params.put("imageurl",imageUrl);
			params.put("top",top);
			params.put("recommend", recommend);
			// teachId starts as "", so the teacher key is sent only after a teacher pick or a
			// detail load has set it.
			if(!StringUtils.isEmpty(teachId)){
                  params.put("tearcherID", teachId);
              }
			HttpUtil.startHttp(app, "http://api.classroom.example/app/course/orgaddCourse", params,
					new HttpUtil.HttpCallBack() {
				@Override
				public void onOk(JSONObject obj) {
					String code = obj.optString("code");
					String msg = obj.optString("msg");
					// Code "0" means success. "-999" shows the message and opens LoginActivity
					// while this page stays open, and any other code only shows the message.
					if (code.equals("0")) {
						FinishDialog.OnFinishListener lis = new FinishDialog.OnFinishListener() {
							@Override
							public void getText(String type, int img) {
							}
						};
						dialog = new FinishDialog(
								AddCourseManagementActivity.this, lis,
								R.style.auth_dialog);
						dialog.setCancelable(false);
						dialog.show();
						// The 1.5 s delay keeps the non-cancelable finish dialog on screen before
						// the handler closes the page.
						mHandler.sendEmptyMessageDelayed(FINISHADD, 1500);
					} else if (code.equals("-999")) {
						showToast(msg);
						Intent login = new Intent(
								AddCourseManagementActivity.this,
								LoginActivity.class);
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
	
    /**
     * Joins the ids with commas and no trailing comma: ["3", "7", "9"] gives "3,7,9", and a single
     * ["3"] gives "3". The last element is read after the loop, so the list must hold at least one
     * id.
     */
    private String getSubjectStr(List<String> subjectIDList) {
    	StringBuilder subjectString = new StringBuilder();
    	for (int i = 0; i < subjectIDList.size() - 1; i++) {
    		subjectString.append(subjectIDList.get(i)+",");
		}
    	subjectString.append(subjectIDList.get(subjectIDList.size()-1));
		return subjectString.toString().trim();
	}
    
	/**
	 * Mirrors AddCourse, with the course id added and the cover URL sent only for a new upload. It
	 * posts FINISHUPDATE on success so the edited values go back to the caller.
	 */
	private void upDate(String name, String describe,
			String frequency, String time, String price, String address,
			String minge, String xueduan,String myTime,List<String> subjectIDList, String top,
			String recommend, String proId, String cityId, String areaId) {
		if(DateLinUtils.date1BeforeDate2(startTime, myToday)){
			Toast.makeText(this, "开始时间不能小于今天", Toast.LENGTH_SHORT).show();
		}else if(DateLinUtils.date1BeforeDate2(endTime, myToday)){
			Toast.makeText(this, "结束时间不能小于今天", Toast.LENGTH_SHORT).show();
		}else if(DateLinUtils.date1BeforeDate2(endTime, startTime)){
			Toast.makeText(this, "结束时间不能小于于开始时间", Toast.LENGTH_SHORT).show();
		}else{
			DialogUtil.showProgressDialog(AddCourseManagementActivity.this);
			RequestParams params = new RequestParams();
			params.put("id",id);
			params.put("name", name);
			params.put("description", describe);
			params.put("times", frequency);
			params.put("duration", time);
			params.put("price", price);
			params.put("address", address);
			params.put("total", minge);
			// In edit mode grades holds whatever getDetail converted with sectionToGrades, unless
			// a grade dialog has replaced it since.
			params.put("section", grades);
			params.put("province", proId);
			params.put("city", cityId);
			params.put("area", areaId);
			params.put("starttime", startTime);
			params.put("endtime", endTime);
			String subject=getSubjectStr(subjectIDList);
			params.put("subjectJSON",subject);
			params.put("top",top);
			params.put("recommend", recommend);
			// In update mode the cover is sent only after a new picture has been picked and
			// uploaded in this screen. Otherwise the server copy stays.
			if(!HaveChooseImage){
				params.put("imageurl",imageUrl);
			}
			if(!StringUtils.isEmpty(teachId)){
	                 params.put("tearcherID", teachId);
	              }
			HttpUtil.startHttp(app, "http://api.classroom.example/app/course/updateCourse", params,
					new HttpUtil.HttpCallBack() {
				@Override
				public void onOk(JSONObject obj) {
					String code = obj.optString("code");
					String msg = obj.optString("msg");
					if (code.equals("0")) {
						FinishDialog.OnFinishListener lis = new FinishDialog.OnFinishListener() {
							@Override
							public void getText(String type, int img) {
							}
						};
						dialog = new FinishDialog(AddCourseManagementActivity.this, lis,R.style.auth_dialog);
						dialog.setCancelable(false);
						dialog.show();
						mHandler.sendEmptyMessageDelayed(FINISHUPDATE, 1500);
					} else if (code.equals("-999")) {
						showToast(msg);
						Intent login = new Intent(AddCourseManagementActivity.this,LoginActivity.class);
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
	/**更新或添加课程成功后，关闭提示框并结束页面（更新时回传课程信息）*/
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Handles the delayed success messages on the thread that created the handler, which
			// is the main thread here, so the dialog and intents can be handled directly.
			switch(msg.what){
			case FINISHUPDATE:
				// Joins the names of selected rows with commas, so selected rows "A" and "B" give
				// "A,B". The first selected row starts the string. Without any selected row,
				// subjectName keeps its earlier value.
				boolean isfirst=true;
				for (int i = 0; i < list.size(); i++) {
					if(list.get(i).getState().equals("1")){
						if(isfirst){
							isfirst=false;
							subjectName=list.get(i).getName()+"";
						}else{
							subjectName=subjectName+","+list.get(i).getName();
						}	
					}
				}
				// The broadcast and the result intent carry the same keys and values, so a
				// receiver of "data.broadcast.action" and the calling activity see the same edit.
				Intent intentbroadcast = new Intent("data.broadcast.action");
				intentbroadcast.putExtra("name", name);
				intentbroadcast.putExtra("description", describe);
				intentbroadcast.putExtra("times", frequency);
				intentbroadcast.putExtra("duration", time);
				intentbroadcast.putExtra("province", province);
				intentbroadcast.putExtra("city", city);
				intentbroadcast.putExtra("area", area);
				intentbroadcast.putExtra("address", address);
				intentbroadcast.putExtra("price", price);
				intentbroadcast.putExtra("section", xueduan);
				intentbroadcast.putExtra("subjectName", subjectName);
				intentbroadcast.putExtra("total", minge);
				intentbroadcast.putExtra("starttime", startTime);
				intentbroadcast.putExtra("endtime", endTime);
				intentbroadcast.putExtra("imageUrl", imageUrl);
				sendBroadcast(intentbroadcast);
		        dialog.dismiss();
		    	// The launching intent is reused as the result, so its original extras such as
		    	// "id" go back alongside the new ones.
		    	Intent intent15 = AddCourseManagementActivity.this.getIntent();
		    	intent15.putExtra("name", name);
		    	intent15.putExtra("description", describe);
		    	intent15.putExtra("times", frequency);
		    	intent15.putExtra("duration", time);
		    	intent15.putExtra("province", province);
		    	intent15.putExtra("city",city);
		    	intent15.putExtra("area",area);
		        intent15.putExtra("address", address);
		        intent15.putExtra("price", price);
		        intent15.putExtra("section", xueduan);
		        intent15.putExtra("subjectName",subjectName);
		        intent15.putExtra("total", minge);
		    	intent15.putExtra("starttime", startTime);
		    	intent15.putExtra("endtime", endTime);
		    	intent15.putExtra("imageUrl", imageUrl);
				AddCourseManagementActivity.this.setResult(RESULT_OK,intent15);
				// Closing goes through AppManager, with which onCreate registered this activity.
				AppManager.getAppManager().finishActivity();
				break;
			case FINISHADD:
				// Add mode closes without setting a result.
				dialog.dismiss();
				AppManager.getAppManager().finishActivity();
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	/**选择地址、老师后返回的处理*/
	protected void onActivityResult(int requestCode, int resultCode,android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Address values are replaced only when the chooser returns a non-empty areaId. The label
		// is then rebuilt only when all four text parts are non-empty.
		if (requestCode == Constant.MAIN01_GO_CURRENTLACATION && resultCode == RESULT_OK) { // 选地址
			String areaId1 = data.getStringExtra("areaId");
			if (!StringUtils.isEmpty(areaId1)) {
				province = data.getStringExtra("province");
				city = data.getStringExtra("city");
				area = data.getStringExtra("area");
				address = data.getStringExtra("address");
				proId = data.getStringExtra("proId");
				cityId = data.getStringExtra("cityId");
				areaId = data.getStringExtra("areaId");
			}
			if (StringUtils.isEmpty(province) || StringUtils.isEmpty(city)
					|| StringUtils.isEmpty(area) || StringUtils.isEmpty(address)) {
				return;
			}
			// When isZhixs(province) is true, the city is left out of the label. Otherwise all
			// four parts are concatenated without separators.
			if (StringUtils.isZhixs(province)){
				course_edit_address.setText(province + area + address);
			}else{
				course_edit_address.setText(province + city + area + address);
			}
		}
		if (requestCode == Constant.MAIN01_GO_MYTEACHER && resultCode == RESULT_OK) { // 选老师
			String name = data.getStringExtra("name");
			String teacherId=data.getStringExtra("id");
			if (!StringUtils.isEmpty(name)) {
				// The last character of both the returned id and the returned name is cut off, so
				// an id of "15," is sent as "15". teachId changes only when a non-empty name comes
				// back.
				teachId=teacherId.substring(0,teacherId.length()-1);
                  name = name.substring(0, name.length() - 1); 
				course_text_myTeacher.setText(name);
			}
		}
	}
	/**
	 * 取得图片
	 */
	private GetPictureFragment.OnGetPictureListener mOnGetPictureListener = new GetPictureFragment.OnGetPictureListener() {
		@Override
		public void onComplete(File result) {
			// Picking a picture shows it right away, marks the cover as not yet uploaded, and
			// starts the upload. imageUrl is filled only when the upload responds.
			getPicture.dismiss();
			// The preview is decoded from the full file before the upload starts. imageUrl and
			// HaveChooseImage change only when the upload answers.
			Bitmap bitmap = BitmapFactory.decodeFile(result.getAbsolutePath().toString());
			add_course_image.setImageBitmap(bitmap);
			HaveChooseImage = true;
			PostImageView(result);
		}
		@Override
		public void onCancel() {
			// Cancelling just closes the picker, and the previous cover and flags are kept.
			getPicture.dismiss();
		}
	};
	
	/** 图片工具：将Uri转换为文件 */
	private File urlToFilePath(Uri uri) {
		File image = new File(BitmapLinUtils.getPathUri(this, uri));
		return image;
	}
	
	/** 网络连接请求，将图片上传到服务器 */
	private void PostImageView(File imageFile) {
		RequestParams params = new RequestParams();
		try {
			params.put("image", imageFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// This request passes the activity as context, while the other requests in this class pass
		// app.
		HttpUtil.startHttp(this, "http://api.classroom.example/app/public/uploadPic", params,
				new HttpUtil.HttpCallBack() {
			@Override
			public void onOk(JSONObject obj) {
				String code = obj.optString("code");
				// imageUrl takes the response's data field whatever the code is. A failure code
				// adds a toast, and only success marks the cover as chosen.
				imageUrl = obj.optString("data");
				String msg = obj.optString("msg");
				if (!code.equals("0")) {
					showToast(msg);
				} else {
					HaveChooseImage = false;
				}
			}
			// A failed request leaves HaveChooseImage true, so adding stays blocked until a later
			// upload succeeds.
			@Override
			public void onFail() {
			}
		});
	}
	
	/** 获取课程的详情 */
	private void getDetail(String id) {
		// The detail response's "data" is a JSON string that is parsed again here. A parse failure
		// prints the stack trace and leaves both the form and the subject list unloaded.
		RequestParams params = new RequestParams();
		params.put("id", id);
		HttpUtil.startHttp(app, "http://api.classroom.example/app/course/mydetail", params,
				new HttpUtil.HttpCallBack() {
			@Override
			public void onOk(JSONObject obj) {
				String code = obj.optString("code");
				String msg = obj.optString("msg");
				if (code.equals("0")) {
					String data = obj.optString("data");
					try {
						JSONObject j = new JSONObject(data);
						String coverUrl = j.optString("coverUrl");
						String url_Top = j.optString("top");
						String url_recommend = j.optString("recommend");
						String detailName = j.optString("name");
						// The location text and ids are stored in fields, so a submit without a
						// new address pick sends these saved ids.
						province = j.optString("provinceStr");
				    	city = j.optString("cityStr");
				    	area = j.optString("districtStr");
				    	address = j.optString("address");
				    	proId = j.optString("province");
				    	cityId = j.optString("city");
				    	areaId = j.optString("district");
						String describe = j.optString("descriptionCopy");
						String countNumber = j.optString("courseTimes");
						String length = j.optString("duration");
						String money = j.optString("price");
						String minge = j.optString("total");
						grades= j.optString("section");
						grade = j.optString("grade");
						// The raw "subjectJson" string is kept and handed to getSubject2 at the
						// end, so subjects load only after every other field has been filled.
						optJSONArray1 = j.optString("subjectJson");
						j.optString("subList");
						startTime=j.optString("startTime");
						endTime=j.optString("endTime");
						String teacherNames=j.optString("teacherNames");
						teachId = j.optString("teacherId");
						/** 封面、置顶和推荐状态设置 */
						if (!StringUtils.isEmpty(coverUrl)) {
							// The cover is shown from the CDN path, but HaveChooseImage stays
							// true. An update without a new upload therefore omits "imageurl", and
							// the server keeps its cover.
							ImageTools.getImageLoader().displayImage("http://cdn.classroom.example/" + coverUrl, add_course_image);
						}
						// Only the exact value "1" checks a toggle. Any other value, or an empty
						// one, sets the state to "0".
						if (!StringUtils.isEmpty(url_Top)) {
							if (url_Top.equals("1")) {
								stick = "1";
								course_stick.setBackgroundResource(R.drawable.course_radio_button_check);
							} else {
								stick = "0";
								course_stick.setBackgroundResource(R.drawable.course_radio_button);
							}
						} else{
							stick = "0";
							course_stick.setBackgroundResource(R.drawable.course_radio_button);
						}
						if (!StringUtils.isEmpty(url_recommend)) {
							if (url_recommend.equals("1")) {
								recomm = "1";
								course_recommend
										.setBackgroundResource(R.drawable.course_radio_button_check);
							} else {
								recomm = "0";
								course_recommend
										.setBackgroundResource(R.drawable.course_radio_button);
							}
						} else{
							recomm = "0";
							course_recommend
							   .setBackgroundResource(R.drawable.course_radio_button);
						}
						/** 各属性的设置 */
						if (!StringUtils.isEmpty(detailName)) {
							add_course_edit_name.setText(detailName);
						}
						if (!StringUtils.isEmpty(describe)) {
							add_course_edit_describe.setText(describe);
						}
						if (!StringUtils.isEmpty(countNumber)) {
							course_edit_frequency.setText(countNumber);
						}
						if (!StringUtils.isEmpty(length)) {
							course_edit_time.setText(length);
						}
						if (!StringUtils.isEmpty(money)) {
							course_edit_price.setText(money);
						}
						if (!StringUtils.isEmpty(address)) {
							// Unlike onActivityResult, this label always includes the city.
							course_edit_address.setText(province+city+area+address);
						}
						if (!StringUtils.isEmpty(minge)) {
							course_edit_minge.setText(minge);
						}
						// For a section such as "初中" with grade "二", the label reads "初中二年级" and
						// grades becomes "8" through sectionToGrades. When either value is empty,
						// grades keeps the raw section text.
						if (!StringUtils.isEmpty(grades)&&!StringUtils.isEmpty(grade)) {
							if ("高中".equals(grades)) {
								course_text_choose.setText(grades + "高" + grade);
							} else {
								course_text_choose.setText(grades + grade + "年级");
							}
							grades = sectionToGrades(grades, grade);
						}
						if((!StringUtils.isEmpty(startTime))&&(!StringUtils.isEmpty(endTime))){
							course_text_date.setText("开始时间："+startTime);
							course_text_enddate.setText("结束时间："+endTime);
						}
						if(!StringUtils.isEmpty(teacherNames)){
							course_text_myTeacher.setText(teacherNames);
						}
						getSubject2(optJSONArray1);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (code.equals("-999")) {
					showToast(msg);
					Intent login = new Intent(AddCourseManagementActivity.this,LoginActivity.class);
					startActivity(login);
				} else {
					showToast(msg);
				}
			}
			@Override
			public void onFail() {
			}
		});
	}
	
	private String optJSONArray1;
	/** 获取科目列表，并按已选科目设置选中状态 */
	private void getSubject2(String selectList) {
		// Requests the same subject endpoint as getSubject, then marks rows by exact string match
		// against the saved list. With "3,7", the row whose id is "7" becomes "1"; without a
		// comma, the whole string is compared to the id.
		RequestParams params = new RequestParams();
		HttpUtil.startHttpList(app, "http://api.classroom.example/app/organization/mySubject",params,
				new HttpUtil.HttpListCallBack() {
			@Override
			public void onOk(JSONArray array) {
				list = new ArrayList<CourseSubject>();
				for (int i = 0; i < array.length(); i++) {
					CourseSubject open=new CourseSubject();
					JSONObject json=array.optJSONObject(i);
					open.setName(json.optString("name"));
					open.setId(json.optString("id"));
					String id=json.optString("id");
					open.setState("0");
					// When selectList is empty or "[]" the state stays "0", so the row starts
					// unselected.
					if(!StringUtils.isEmpty(selectList) && !selectList.equals("[]")){
						if(selectList.contains(",")){
							String [] str=selectList.split(",");
							int len=str.length;
							// Stops at the first matching piece so that a later mismatch cannot
							// reset the row to "0".
							for (int j=0;j<str.length;j++) {
								if(id.equals(str[j])){
									open.setState("1");
									break;
								}else{
									open.setState("0");
								}
							}
						}else{
							if(id.equals(selectList)){
								open.setState("1");
							}else{
								open.setState("0");
							}
						}
					}
					list.add(open);
				}
				adapter.setList(list);		
			}
			@Override
			public void onFail() {
			}
		});
	}
	/**
	 * 小学选择，给年级赋值
	 */
	private void xiaoxue() {
		XiaoXueDialog.OnXiaoXueClickListener xxlistener = new XiaoXueDialog.OnXiaoXueClickListener() {
			@Override
			public void getText(String grade, int img) {
				// Maps the six grade labels to "1" through "6". An unknown label leaves grades
				// unchanged but still updates the section label.
				if (grade.equals("一年级")) {
					grades = "1";
				}
				if (grade.equals("二年级")) {
					grades = "2";
				}
				if (grade.equals("三年级")) {
					grades = "3";
				}
				if (grade.equals("四年级")) {
					grades = "4";
				}
				if (grade.equals("五年级")) {
					grades = "5";
				}
				if (grade.equals("六年级")) {
					grades = "6";
				}
				course_text_choose.setText("小学" + grade);
			}
		};
		XiaoXueDialog xxDialog = new XiaoXueDialog(this, xxlistener,
				R.style.auth_dialog);
		Window window_xx = xxDialog.getWindow();
		window_xx.setGravity(Gravity.BOTTOM);
		window_xx.setWindowAnimations(R.style.mystyle);
		xxDialog.show();
		WindowManager windowManager_study = getWindowManager();
		Display display_xx = windowManager_study.getDefaultDisplay();
		WindowManager.LayoutParams lp_xx = xxDialog.getWindow().getAttributes();
		lp_xx.width = display_xx.getWidth();
		xxDialog.getWindow().setAttributes(lp_xx);
	}

	/**
	 * 初中选择，给年级赋值
	 */
	private void chuzhong() {
		ChuzhongDialog.OnChuZhongClickListener czListener = new ChuzhongDialog.OnChuZhongClickListener() {
			@Override
			public void getText(String grade, int img) {
				// Maps the three grade labels to "7", "8" and "9", each with its own label. An
				// unknown label changes neither grades nor the label.
				if (grade.equals("七年级")) {
					grades = "7";
					course_text_choose.setText("初中一年级");
				}
				if (grade.equals("八年级")) {
					grades = "8";
					course_text_choose.setText("初中二年级");
				}
				if (grade.equals("九年级")) {
					grades = "9";
					course_text_choose.setText("初中三年级");
				}
			}
		};
		ChuzhongDialog czDialog = new ChuzhongDialog(this, czListener,
				R.style.auth_dialog);
		Window window_cz = czDialog.getWindow();
		window_cz.setGravity(Gravity.BOTTOM);
		window_cz.setWindowAnimations(R.style.mystyle);
		czDialog.show();
		WindowManager windowManager_study = getWindowManager();
		Display display_cz = windowManager_study.getDefaultDisplay();
		WindowManager.LayoutParams lp_cz = czDialog.getWindow().getAttributes();
		lp_cz.width = display_cz.getWidth();
		czDialog.getWindow().setAttributes(lp_cz);
	}

	/**
	 * 高中选择，给年级赋值
	 */
	private void gaozhong() {
		GaoZhongDialog.OnGaoZhongClickListener study = new GaoZhongDialog.OnGaoZhongClickListener() {
			@Override
			public void getText(String grade, int img) {
				// Maps the three grade labels to "10", "11" and "12". The section label is set
				// even for an unknown label.
				if (grade.equals("高一")) {
					grades = "10";
				}
				if (grade.equals("高二")) {
					grades = "11";
				}
				if (grade.equals("高三")) {
					grades = "12";
				}
				course_text_choose.setText("高中" + grade);
			}
		};
		GaoZhongDialog gzDialog = new GaoZhongDialog(this, study,R.style.auth_dialog);
		Window window_gz = gzDialog.getWindow();
		window_gz.setGravity(Gravity.BOTTOM);
		window_gz.setWindowAnimations(R.style.mystyle);
		gzDialog.show();
		WindowManager windowManager_gz = getWindowManager();
		Display display_gz = windowManager_gz.getDefaultDisplay();
		WindowManager.LayoutParams lp_study = gzDialog.getWindow()
				.getAttributes();
		lp_study.width = display_gz.getWidth();
		gzDialog.getWindow().setAttributes(lp_study);
	}
	
	//每个list中的值循环与另一个list中的值进行比较,然后取出相同的记录
    public static List<String> getIntersection(List<String> list1,List<String> list2){
        // Keeps the elements of list2 that list1 contains, in list2's order, and repeats
        // duplicates from list2: list1 ["a","b"] and list2 ["b","c","b"] give ["b","b"].
        List<String> result= new ArrayList<String>();
        for(String integer:list2) {
            if(list1.contains(integer)) {
                result.add(integer);
            }
        }       
        return result;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Hardware back goes to getSure in both modes, so it closes without the RESULT_OK that the
    	// title back button gives in edit mode.
    	if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
    		getSure();
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }
    
    private void getSure(){
		CourseDialog.CourseOnSureClickListener lis = new CourseDialog.CourseOnSureClickListener(){
			@Override
			public void getText(String type, int img) {
				// Type "1" confirms and closes, and any other type leaves the page open. The
				// dialog cannot be cancelled, so the user must pick a button.
				if(type.equals("1")){
					AppManager.getAppManager().finishActivity();
				}
			}
		};
		Dialog dialog = new CourseDialog(AddCourseManagementActivity.this, lis, R.style.auth_dialog);
		dialog.setCancelable(false);
		dialog.show();
    }
    
    private void getSure2(){
		CourseDialog.CourseOnSureClickListener lis = new CourseDialog.CourseOnSureClickListener(){
			@Override
			public void getText(String type, int img) {
				if(type.equals("1")){
					// The launching intent is returned unchanged with RESULT_OK.
					Intent intent2 = AddCourseManagementActivity.this.getIntent();
			    	AddCourseManagementActivity.this.setResult(RESULT_OK,intent2);
					AppManager.getAppManager().finishActivity();
				}
			}
		};
		Dialog dialog = new CourseDialog(AddCourseManagementActivity.this, lis, R.style.auth_dialog);
		dialog.setCancelable(false);
		dialog.show();
    }
    
    
    /**年級選擇*/
    public String sectionToGrades(String section, String grade) {
		// Turns a section label and a grade numeral into the code sent as "section": "高中" with "三"
		// gives "12", and "小学" with "四" gives "4". Any other pair gives "".
		if (section.equals("高中")) {
			if (grade.equals("一")) {
				return "10";
			} else if (grade.equals("二")) {
				return "11";
			} else if (grade.equals("三")) {
				return "12";
			}
		} else if (section.equals("初中")) {
			if (grade.equals("一")) {
				return "7";
			} else if (grade.equals("二")) {
				return "8";
			} else if (grade.equals("三")) {
				return "9";
			}
		} else if (section.equals("小学")) {
			if (grade.equals("一")) {
				return "1";
			} else if (grade.equals("二")) {
				return "2";
			} else if (grade.equals("三")) {
				return "3";
			} else if (grade.equals("四")) {
				return "4";
			} else if (grade.equals("五")) {
				return "5";
			} else if (grade.equals("六")) {
				return "6";
			}
		}
		return "";
	}
    class MySubject{
    	String id;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
    }

}
