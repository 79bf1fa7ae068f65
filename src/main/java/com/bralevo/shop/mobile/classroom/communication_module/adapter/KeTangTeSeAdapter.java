/*
 * Shows a list of tags, each row being a name plus a delete icon, for one of two tag groups chosen
 * by `type`. Rows flagged `isDel` are drawn red with white text and a visible delete icon. Tapping
 * that icon removes the row from the shared `myList` and calls `saveDate`. `saveDate` sends every
 * remaining tag name to the server as one comma-joined string. When the reply code is "1", a
 * `ClassRoomDateBean` event is posted on the default EventBus so listeners can reload.
 */
package com.bralevo.shop.mobile.classroom.communication_module.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.communication_module.bean.ClassRoomDateBean;
import com.bralevo.shop.mobile.classroom.communication_module.bean.CodeAndMsgBean;
import com.bralevo.shop.mobile.classroom.domain.KeTangTeSeBean;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.talretix.wallet.classroom.utils.GsonUtils;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class KeTangTeSeAdapter extends ListItemAdapter<KeTangTeSeBean>{
	
	Context mContext;
	int type;//3.课堂教学特色,4.课堂服务特色
	
	public KeTangTeSeAdapter(Context context,int type) {
		super(context);
		mContext=context;
		this.type=type;
	}

	/**
	 * Rows are recycled: a view is inflated and its `Holder` stored as the tag only when
	 * `convertView` is null, otherwise the stored `Holder` is reused.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder mHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_ketang_tese,null);
			mHolder=new Holder();
			mHolder.item_kt_tese_name=(TextView) convertView.findViewById(R.id.item_kt_tese_name);
			mHolder.item_kt_tese_del=(ImageView) convertView.findViewById(R.id.item_kt_tese_del);
			convertView.setTag(mHolder);
		} else {
			mHolder=((Holder)convertView.getTag());
		}
		
		// Each branch sets background, icon visibility and text colour together, so a recycled row
		// never keeps styling from the item it showed before.
		if(myList.get(position).isDel()){
			mHolder.item_kt_tese_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_red_3));
			mHolder.item_kt_tese_del.setVisibility(View.VISIBLE);
			mHolder.item_kt_tese_name.setTextColor(mContext.getResources().getColor(R.color.white));
		}else{
			mHolder.item_kt_tese_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_3));
			mHolder.item_kt_tese_del.setVisibility(View.GONE);
			mHolder.item_kt_tese_name.setTextColor(mContext.getResources().getColor(R.color.font_color666));
		}
		mHolder.item_kt_tese_name.setText(myList.get(position).getTagName());
		// Screens narrower than 1080 get size 12 text and the rest get 14; for example, a width of
		// 720 gives 12.
		if(MyApplication.getInstance().getWidth()< 1080){
			mHolder.item_kt_tese_name.setTextSize(12);
		}else{
			mHolder.item_kt_tese_name.setTextSize(14);
		}
		
		// The listener is replaced on every bind, so it always removes the position this view
		// shows now. Removal happens before `saveDate` so the upload leaves out the deleted tag.
		mHolder.item_kt_tese_del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myList.remove(position);
				saveDate();
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
	
	class Holder{
		TextView item_kt_tese_name;
		ImageView item_kt_tese_del;
	}

	
	/**
	 * Joins tag names with commas and no trailing separator, so ["A","B","C"] becomes "A,B,C" and
	 * an empty list sends "". The id comes from the "USER" preferences and defaults to "".
	 */
	public void saveDate() {
		SharedPreferences mUSER=mContext.getSharedPreferences("USER", Context.MODE_PRIVATE);
		
		String tagNames="";
		for(int mI=0;mI<myList.size();mI++){
			if(mI==0){
				tagNames=myList.get(mI).getTagName();
			}else{
				tagNames=tagNames+","+myList.get(mI).getTagName();
			}
		}
		
		RequestParams params = new RequestParams();
		params.put("keTangId", mUSER.getString("keTangId", ""));
		params.put("leiXing",type);//3.课堂教学特色,4.课堂服务特色
		
		// A `type` other than 3 or 4 sends only the id and `leiXing`, with no tag field.
		if(type==3){
			params.put("keTangJiaoXueTeSe", tagNames);
		}else if(type==4){
			params.put("keTangFuWuTeSe", tagNames);
		}
		//网络请求，修改课堂主页信息
		HttpUtil.startHttp(context, HttpUtil.URL_XIUGAIKETANGZHUYEXINXI, params, new HttpUtil.HttpCallBack() {

			@Override
			public void onOk(JSONObject obj) {
				CodeAndMsgBean mCodeAndMsgBean=GsonUtils.json2Bean(obj.toString(),CodeAndMsgBean.class);
				// Only code "1" posts the refresh event; other codes and `onFail` leave the screen
				// unchanged.
				if(mCodeAndMsgBean.getCode().equals("1")){
					EventBus.getDefault().post(new ClassRoomDateBean());
				}
			}
			
			@Override
			public void onFail() {
			}
		});
	}
	
	
	
}
