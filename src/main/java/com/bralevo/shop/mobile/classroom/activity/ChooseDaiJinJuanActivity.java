/*
 * Shows a paged, pull-to-refresh list of the user's coupons from the coupons endpoint and returns
 * the picked coupon to the caller as an activity result. onCreate records today's date, builds the
 * views and loads page 1. The list listener's refresh and load-more callbacks reset or advance
 * pageNo before calling getData, whose callback either replaces or appends the adapter's rows. A
 * row's use button checks today against that coupon's start and end dates and, if today is inside
 * them, puts id, name and price into the result. The title-bar button and the back key return the
 * same three extras as empty strings, and every exit sets RESULT_OK.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.model.MyDjjBean;
import com.bralevo.shop.mobile.classroom.mylistview.XListView;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DateLinUtils;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.bralevo.shop.mobile.classroom.utils.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseDaiJinJuanActivity extends UIFragmentActivity implements View.OnClickListener{
    private TextView title_text;
    private Button left_button;
    private LinearLayout pay_djj_linear_fail;
    private XListView myListview;
    private MyAdapter adapter;
    private List<MyDjjBean> list=null;
    //当前第几页
    private  int pageNo=1;
    /**
     * Tells the shared callback in getData whether the current request appends rows (true) or
     * replaces them (false); the list listener sets it before each request.
     */
    private boolean isLoadMore=false;
    /**
     * Today's date as yyyy-MM-dd, set once in onCreate; every use button compares coupon dates
     * against this string.
     */
    private String myToday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_choose_youhuijuan);
        // The date is formatted before initView and getData, so it is set before any row's use
        // button can exist.
        Date mydate=new Date();
        SimpleDateFormat fmt=new SimpleDateFormat("yyyy-MM-dd");
        myToday=fmt.format(mydate);
        initView();
        getData();
    }

    private void initView() {
        title_text=(TextView)findViewById(R.id.title_textView);
        left_button=(Button)findViewById(R.id.left_button);
        title_text.setText("代金劵");

        pay_djj_linear_fail=(LinearLayout)findViewById(R.id.pay_djj_linear_fail);
        myListview=(XListView)findViewById(R.id.pay_djj_listView);
        // Both pulls start enabled; after each response, load-more is switched off when fewer than
        // 10 rows arrived.
        myListview.setPullLoadEnable(true);
        myListview.setPullRefreshEnable(true);

        myListview.setXListViewListener(mIXListViewListener);
        adapter=new MyAdapter(this);
        myListview.setAdapter(adapter);
        left_button.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_button:
                // Leaving still reports RESULT_OK, with name, id and price as empty strings, so
                // the result carries an empty selection rather than RESULT_CANCELED.
                Intent resultIntent1 =getIntent();
                resultIntent1.putExtra("name","");
                resultIntent1.putExtra("id","");
                resultIntent1.putExtra("price","");
                setResult(RESULT_OK, resultIntent1);
                AppManager.getAppManager().finishActivity();
                break;
        }
    }
    //下拉刷新，加载更多
    private XListView.IXListViewListener mIXListViewListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            // A refresh starts over at page 1, and the response replaces the adapter's rows.
            isLoadMore=false;
            pageNo=1;
            getData();
        }

        @Override
        public void onLoadMore() {
            // pageNo is advanced before the request; onFail steps it back, so the next load-more
            // asks for the same page again.
            isLoadMore=true;
            pageNo++;
            getData();
        }
    };
    /**
     * True until the first successful response. Only then is the progress dialog shown, and only
     * then does an empty result show the empty panel instead of the list.
     */
    boolean isFirst=true;
    private void getData(){
        if(isFirst){
            DialogUtil.showProgressDialog(this);
        }
        RequestParams rp = new RequestParams();
        rp.put("pageNo",pageNo);
        rp.put("pageSize", pageSize);
        rp.put("type","1");
        String path= "https://api.classroom.example/app/parent/mycoupons";
        HttpUtil.startHttpList(app, path, rp, new HttpUtil.HttpListCallBack() {

            @Override
            public void onOk(JSONArray array) {
                // Fewer than 10 rows is treated as the last page: 7 rows turns load-more off, 10
                // leaves it on.
                if(array.length()<10){
                    myListview.setPullLoadEnable(false);
                }else{
                    myListview.setPullLoadEnable(true);
                }
                if(array.length()==0 && isFirst){//第一次加载没有数据，显示暂无代金劵
                    myListview.setVisibility(View.GONE);
                    pay_djj_linear_fail.setVisibility(View.VISIBLE);
                }else{
                    // An empty array after the first load also takes this branch: a load-more
                    // appends nothing, and a refresh empties the list.
                    list=new ArrayList<>();
                    for (int i=0;i<array.length();i++){
                        MyDjjBean open=new MyDjjBean();
                        // optString yields "" for a missing key, so absent fields become empty
                        // strings that the adapter's isEmpty checks render as blank.
                        JSONObject json=array.optJSONObject(i);
                        open.setId(json.optString("id"));
                        open.setStartTime(json.optString("starttime"));
                        open.setEndTime(json.optString("endtime"));
                        open.setUrl(json.optString("vouchers_image"));
                        open.setName(json.optString("theme_name"));
                        open.setPrice(json.optString("money"));
                        list.add(open);
                    }
                    myListview.setVisibility(View.VISIBLE);
                    pay_djj_linear_fail.setVisibility(View.GONE);
                    // A load-more appends to the rows already shown; a refresh swaps in the new
                    // list and notifies the view explicitly.
                    if(isLoadMore){
                        adapter.addList(list);
                    }else{
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                    }
                    stopListRefresh();
                }
                if(isFirst){
                    DialogUtil.dismissDialog();
                }
                // Cleared only after a success; a failed first load leaves it true, so the next
                // attempt shows the dialog again.
                isFirst=false;
            }
            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
                if(isLoadMore){
                    pageNo--;
                }
                stopListRefresh();
            }
            // Stops whichever indicator the request started: the footer for a load-more, or the
            // header for a refresh, which also gets its refresh-time label.
            void stopListRefresh(){
                if(isLoadMore){
                    myListview.stopLoadMore();
                }else{
                    myListview.stopRefresh();
                    myListview.setRefreshTime("刚刚");
                }
            }
        });
    }

    /**
     * Binds each MyDjjBean to a coupon row and reuses row views through the Holder kept in the
     * view's tag.
     */
    class MyAdapter extends ListItemAdapter<MyDjjBean> {

        public MyAdapter(Context context) {
            super(context);
        }
        @Override
        public View getView(int position, View convertView,final  ViewGroup parent) {
            final  Holder holder;
            if(convertView==null){
                holder = new Holder();
                convertView =View.inflate(context, R.layout.adapter_choose_daijinjuan, null);
                holder.pay_djj_name=(TextView)convertView.findViewById(R.id.pay_djj_name);
                holder.pay_djj_price=(TextView)convertView.findViewById(R.id.pay_djj_price);
                holder.pay_djj_time=(TextView)convertView.findViewById(R.id.pay_djj_time);
                holder.pay_djj_image=(ImageView)convertView.findViewById(R.id.pay_djj_image);
                holder.pay_use = (Button)convertView.findViewById(R.id.pay_use);
                convertView.setTag(holder);
            }
            else{
                holder = (Holder) convertView.getTag();
            }
            // Holders are reused across positions, so each field below is set on both branches;
            // otherwise a recycled row would keep the previous coupon's text.
            final MyDjjBean dj=myList.get(position);
            if(!StringUtils.isEmpty(dj.getStartTime()) && !StringUtils.isEmpty(dj.getEndTime())) {
                holder.pay_djj_time.setText("有效期：" + dj.getStartTime() + "至" + dj.getEndTime());
            }else{
                holder.pay_djj_time.setText("");
            }
            // A new listener is set on every bind and captures this row's coupon, so a recycled
            // button always acts on the coupon now shown.
            holder.pay_use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Refused when today is before the start date or the end date is before today;
                    // otherwise the coupon goes back to the caller.
                    if (DateLinUtils.date1BeforeDate2(myToday, dj.getStartTime()) == true||DateLinUtils.date1BeforeDate2(dj.getEndTime(),myToday) == true) {
                        ToastUtil.MyToast(context,"不在有效期内，无法使用");
                    }
                    else
                    {
                        intent(dj.getId(),dj.getName(),dj.getPrice());
                    }
                }
            });
            if(!StringUtils.isEmpty(dj.getUrl())){
                // The server sends a relative path that is appended to the image host; an empty
                // path passes a null URI to the loader instead of the bare host.
                ImageTools.getImageLoader().displayImage("http://img.classroom.example/"+dj.getUrl(), holder.pay_djj_image, ImageTools.getFadeOptionsDefault());
            }else{
                ImageTools.getImageLoader().displayImage(null, holder.pay_djj_image);
            }
            if(!StringUtils.isEmpty(dj.getName())){
                holder.pay_djj_name.setText(dj.getName());
            }else{
                holder.pay_djj_name.setText("");
            }
            if(!StringUtils.isEmpty(dj.getPrice())){
                holder.pay_djj_price.setText("¥"+dj.getPrice());
            }else{
                holder.pay_djj_price.setText("");
            }
            return convertView;
        }
        class Holder{
            TextView pay_djj_name;
            TextView pay_djj_price;
            TextView pay_djj_time;
            ImageView pay_djj_image;
            Button pay_use;
        }
    }

    /**
     * Returns the chosen coupon by reusing the launching Intent as the result, so its original
     * extras go back too, with name, id and price overwritten.
     */
    private void intent(String id,String name,String price){
        Intent resultIntent =getIntent();
        resultIntent.putExtra("name",name);
        resultIntent.putExtra("id",id);
        resultIntent.putExtra("price",price);
        setResult(RESULT_OK, resultIntent);
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the title-bar back button, with empty extras and RESULT_OK; returning true keeps
        // the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent resultIntent =getIntent();
            resultIntent.putExtra("name","");
            resultIntent.putExtra("id","");
            resultIntent.putExtra("price","");
            setResult(RESULT_OK, resultIntent);
            AppManager.getAppManager().finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
