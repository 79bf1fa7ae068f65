/*
 * Lets the user pick a teacher from a grid loaded from the my-teacher endpoint and returns the
 * choice to the caller as comma-terminated name and id strings. getData fills the adapter's list
 * with every teacher in state "0". A grid tap calls setSeclection, which marks the tapped item "1"
 * and all others "0", and getView redraws the check mark from clickTemp. The finish button
 * collects the names and ids whose state is "1". The title-bar back button, the back key and an
 * empty list all return empty strings, every exit sets RESULT_OK, and a separate button opens
 * BangDingLaoShiActivity.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.model.MyTeachers;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseTeacherActivity extends UIFragmentActivity implements View.OnClickListener {
    private TextView title_text;
    private Button left_button;
    private GridView my_teacher_gridview;
    private LinearLayout choose_teacher_linear_fail;
    private MyTeacherAdapter adapter;
    /**
     * The same list object that getData hands to the adapter, so state written through the adapter
     * is what the finish button reads. It stays null until a non-empty array arrives.
     */
    private List<MyTeachers> list=null;
    private Button rightButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_choose_teacher);
        initView();
        getData();
    }
    private void initView() {

        title_text=(TextView)findViewById(R.id.title_textView);
        left_button=(Button)findViewById(R.id.left_button);
        rightButton=(Button)findViewById(R.id.title_bar_btn_finish);
        rightButton.setText("完成");
        // The title bar's right button is reused as the finish button: it is made visible,
        // labelled and wired to onClick here.
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        title_text.setText("绑定授课老师");

        findViewById(R.id.choose_teacher_btn).setOnClickListener(this);
        choose_teacher_linear_fail=(LinearLayout)findViewById(R.id.choose_teacher_linear_fail);

        my_teacher_gridview=(GridView)findViewById(R.id.teacher_gridview);
        adapter=new MyTeacherAdapter(this);
        my_teacher_gridview.setAdapter(adapter);

        // Records the tapped position and marks only that item selected. notifyDataSetChanged
        // makes getView redraw the rows from that position.
        my_teacher_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MyTeachers item=(MyTeachers)((Adapter)adapterView.getAdapter()).getItem(i);
                adapter.setSeclection(i);
                adapter.notifyDataSetChanged();
            }
        });

        left_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()){
            case R.id.choose_teacher_btn:
                Intent intent_myMessage=new Intent(ChooseTeacherActivity.this,BangDingLaoShiActivity.class);
                startActivity(intent_myMessage);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.left_button:
                // Going back reports RESULT_OK with empty name and id, the same shape as finishing
                // with nothing picked.
                Intent resultIntent1 =getIntent();
                resultIntent1.putExtra("name","");
                resultIntent1.putExtra("id","");
                setResult(RESULT_OK, resultIntent1);
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.title_bar_btn_finish:
                // list is still null when the response was empty, failed, unparsable or carried a
                // non-zero code, so finishing returns empty strings in those cases.
                if(list==null || list.isEmpty())
                {
                    Intent resultIntent2 =getIntent();
                    resultIntent2.putExtra("name","");
                    resultIntent2.putExtra("id","");
                    setResult(RESULT_OK, resultIntent2);
                    AppManager.getAppManager().finishActivity();
                }
                else
                {
                    String name="";
                    String id="";
                    if(list.size()>0) {
                        for (int i = 0; i < list.size(); i++) {
                            // A comma follows each selected teacher: a single pick of a teacher
                            // with name A and id 7 yields "A," and "7,". With nothing tapped, both
                            // stay "" but RESULT_OK is still set. States are never null here
                            // because getData sets each one to "0".
                            if (list.get(i).getState().equals("1")) {
                                name += list.get(i).getName() + ",";
                                id += list.get(i).getId() + ",";
                            }
                        }
                        Intent resultIntent =getIntent();
                        resultIntent.putExtra("name",name);
                        resultIntent.putExtra("id",id);
                        setResult(RESULT_OK, resultIntent);
                        AppManager.getAppManager().finishActivity();
                    }
                    else {
                        Intent resultIntent3 =getIntent();
                        resultIntent3.putExtra("name","");
                        resultIntent3.putExtra("id","");
                        setResult(RESULT_OK, resultIntent3);
                        AppManager.getAppManager().finishActivity();
                    }
                }
                break;
        }
    }
    private void getData() {
        // The dialog is dismissed after every success branch, including parse errors and error
        // codes, and also on failure.
        DialogUtil.showProgressDialog(this);
        RequestParams rp = new RequestParams();
        String path= "https://api.classroom.example/app/organization/myTeacher";
        HttpUtil.startHttp(this, path, rp, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                // Code "0" carries data as a JSON array in string form, which is parsed
                // separately. "-999" shows msg and opens LoginActivity without finishing this
                // screen, and any other code only shows msg.
                String code=obj.optString("code");
                String msg=obj.optString("msg");
                if(code.equals("0")){
                    String data=obj.optString("data");
                    try {
                        // A malformed data string is caught and only logged, which leaves the grid
                        // and list unchanged.
                        JSONArray array=new JSONArray(data);
                        if(array.length()!=0){
                            list=new ArrayList<MyTeachers>();
                            for (int i=0;i<array.length();i++ ){
                                MyTeachers te=new MyTeachers();
                                JSONObject json=array.optJSONObject(i);
                                te.setId(json.optString("id"));
                                te.setName(json.optString("name"));
                                te.setUrl(json.optString("avatar"));
                                // Every teacher starts unselected; only setSeclection and getView
                                // change the state afterwards.
                                te.setState("0");
                                list.add(te);
                            }
                            adapter.setList(list);
                            my_teacher_gridview.setVisibility(View.VISIBLE);
                        }else {
                            // An empty array shows the empty panel and leaves list null.
                            choose_teacher_linear_fail.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else if(code.equals("-999")){
                    ChooseTeacherActivity.this.showToast(msg);
                    Intent login = new Intent(ChooseTeacherActivity.this, LoginActivity.class);
                    ChooseTeacherActivity.this.startActivity(login);
                }
                else{
                    ChooseTeacherActivity.this.showToast(msg);
                }
                DialogUtil.dismissDialog();
            }
            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Draws each teacher cell with avatar, name and a check-mark image that is shown only at the
     * selected position.
     */
    class MyTeacherAdapter extends ListItemAdapter<MyTeachers> {

        public MyTeacherAdapter(Context context) {
            super(context);
        }
        /**
         * Selected position, or -1 for none; it stays -1 until the first tap, so at first no cell
         * is marked and every state stays "0".
         */
        private int clickTemp = -1;
         /**
          * Writes state for every item, not only the visible cells, so teachers scrolled
          * off-screen are cleared too: tapping position 1 after position 3 leaves only item 1 at
          * "1".
          */
         public void setSeclection(int position) {
               clickTemp = position;
               for (int i = 0; i < myList.size(); i++) {
                   myList.get(i).setState(i == position ? "1" : "0");
               }
         }
        @Override
        public View getView(int position, View convertView,final  ViewGroup parent) {
            final  Holder holder;
            // A new cell is inflated only when no recycled view is offered; otherwise its Holder
            // is read back from the tag, so each widget below is set on both branches.
            if(convertView==null){
                holder = new Holder();
                convertView =View.inflate(context, R.layout.adapter_my_teachers, null);
                holder.teacher_text_name=(TextView)convertView.findViewById(R.id.teacher_text_name);
                holder.image=(ImageView)convertView.findViewById(R.id.teacher_images);
                holder.teacher_image=(ImageView)convertView.findViewById(R.id.teacher_imageurl);
                convertView.setTag(holder);
            }
            else{
                holder = (Holder) convertView.getTag();
            }
            MyTeachers teacher=myList.get(position);
            // setSeclection writes every teacher's state; drawing writes it again for the drawn row:
            // the row at clickTemp becomes "1" and every other one "0". The finish button reads it.
            if(clickTemp==position){
                teacher.setState("1");
                holder.image.setVisibility(View.VISIBLE);
            }
            else {
                teacher.setState("0");
                holder.image.setVisibility(View.GONE);
            }
            if(!StringUtils.isEmpty(teacher.getUrl())){
                // The avatar path is relative and prefixed with the image host; with no path, the
                // loader is given null and the default head drawable is set as the background.
                ImageTools.getImageLoader().displayImage("http://img.classroom.example/"+teacher.getUrl(), holder.teacher_image, ImageTools.getFadeOptionsDefault1());
            }
            else {
                ImageTools.getImageLoader().displayImage(null, holder.teacher_image);
                holder.teacher_image.setBackgroundResource(R.drawable.head);
            }
            if(!StringUtils.isEmpty(teacher.getName())){
                holder.teacher_text_name.setText(teacher.getName());
            }else{
                holder.teacher_text_name.setText("");
            }
            return convertView;
        }
        class Holder{
            TextView teacher_text_name;
            ImageView image;
            ImageView teacher_image;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same result as the title-bar back button, with empty name and id and RESULT_OK;
        // returning true consumes the key so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent resultIntent =getIntent();
            resultIntent.putExtra("name","");
            resultIntent.putExtra("id","");
            setResult(RESULT_OK, resultIntent);
            AppManager.getAppManager().finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
