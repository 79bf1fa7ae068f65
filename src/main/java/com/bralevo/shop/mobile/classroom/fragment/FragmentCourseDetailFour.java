/*
 * Shows one course comment at a time, with previous and next arrows that page through the course's
 * comments. It starts from the JSON array passed in the arguments and shows its first entry, or a
 * placeholder if there is none. Each arrow press changes the requested page and posts it to the
 * comment-list endpoint. A success overwrites the same header, name, time, text and rating views.
 * A failure puts the page counter back to the last page that loaded. A result from another
 * activity reloads page 1 through the same views.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.CircleImageView;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程详情评论
 */

public class FragmentCourseDetailFour extends Fragment implements View.OnClickListener{

	private LinearLayout teacher_seven_linear,teacher_seven_linear2;
	private CircleImageView teacher_imagehead7;
	private TextView  detail_seven_text_name,detail_seven_text_time,detail_seven_text_content;
	private ImageView four_one,four_two,detail_seven_image;
	private LinearLayout linear_course_comment_fail ,linear_course_no_comment;
	private String id;
	private String commentList;
	/**
	 * Page to request next. The arrow handlers change it before the request is sent.
	 */
	private int pageNo = 1;
	/**
	 * Last page the server confirmed. A failed or rejected request copies it back into pageNo so
	 * the counter matches what is on screen.
	 */
	private int shownPageNo = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_course_detail_four, container, false);
		initView(view);
		
		
		
		return view;
		
	}

	



		public void initView(View view){
		
			// Reads the arguments "id" and "commentList" here. They must be set before the
			// fragment is shown, because submit and getData send id as the object ID.
			Bundle bundle = getArguments();
			id = bundle.getString("id");
			commentList=bundle.getString("commentList");
			four_one=(ImageView) view.findViewById(R.id.four_one);
			four_two=(ImageView) view.findViewById(R.id.four_two);
			linear_course_comment_fail = (LinearLayout)view.findViewById(R.id.linear_course_comment_fail);
			linear_course_no_comment = (LinearLayout)view.findViewById(R.id.linear_course_no_comment);
			// An alpha of 100 out of 255 makes this panel's background about 39% opaque. The same
			// is done to the two comment panels below.
			linear_course_no_comment.getBackground().setAlpha(100);
			four_one.setOnClickListener(this);
			four_two.setOnClickListener(this);
			
			//课程评论信息
			teacher_imagehead7=(CircleImageView)view.findViewById(R.id.course_imagehead7);
			teacher_seven_linear=(LinearLayout)view.findViewById(R.id.course_seven_linear);
			teacher_seven_linear.getBackground().setAlpha(100);
			teacher_seven_linear2=(LinearLayout)view.findViewById(R.id.course_seven_linear2);
			teacher_seven_linear2.getBackground().setAlpha(100);
			teacher_seven_linear2.setOnClickListener(this);
			detail_seven_text_name=(TextView)view.findViewById(R.id.course_detail_seven_text_name);
			detail_seven_text_time=(TextView)view.findViewById(R.id.course_detail_seven_text_time);
			detail_seven_text_content=(TextView)view.findViewById(R.id.course_detail_seven_text_content);
			detail_seven_image=(ImageView)view.findViewById(R.id.course_detail_seven_image);
			
			// A missing, empty or literal "[]" list shows the no-comment layout and hides the
			// comment panel. Any other string is parsed as an array.
			if (StringUtils.isEmpty(commentList)||commentList.equals("[]")){
				linear_course_comment_fail.setVisibility(View.VISIBLE);
				teacher_seven_linear.setVisibility(View.GONE);
			}else
			try {
		         JSONArray   array=new JSONArray(commentList);
		         if (array.length()!= 0){
		        	 // With more than one comment the next arrow is shown and the previous arrow
		        	 // keeps its layout state. With exactly one comment both arrows are hidden.
		        	 if (array.length() > 1){
		        			four_two.setVisibility(View.VISIBLE);
		        		}
		        	 if(array.length() == 1){
		        		 four_two.setVisibility(View.GONE);
		        		 four_one.setVisibility(View.GONE);
		        	 }
		       // The loop runs only for index 0, so just the first comment of the initial list is
		       // shown. Later ones are reached through paging.
		       for (int i = 0; i < 1; i++) {
					JSONObject optJSONObject = array.optJSONObject(i);
					String avaurl=optJSONObject.optString("image");//评论者的头像
					String scoreAll=optJSONObject.optString("name");//评论者的名字
					String commentcontent=optJSONObject.optString("content");//评论的内容
					String level = optJSONObject.optString("scoreAll");
					String time = optJSONObject.optString("createTime");
					
					// Empty fields leave the view's current content as it is. The avatar path is
					// appended to the image host.
					if (!StringUtils.isEmpty(avaurl)) {
			    		ImageTools.getImageLoader().displayImage("http://images.example/"+avaurl, teacher_imagehead7);
			    	}
					if (!StringUtils.isEmpty(scoreAll)){
						detail_seven_text_name.setText(scoreAll);
					}
					if (!StringUtils.isEmpty(commentcontent)){
						detail_seven_text_content.setText(commentcontent);
					}
					if (!StringUtils.isEmpty(time)){
						detail_seven_text_time.setText(time);
					}
					
					// Only the scores "0" to "5" pick a star drawable (eight_0 to eight_5). Any
					// other value leaves the previous background.
					if(!StringUtils.isEmpty(level) && level.equals("0")){
						detail_seven_image.setBackgroundResource(R.drawable.eight_0);
					}
					if(!StringUtils.isEmpty(level) && level.equals("1")){
						detail_seven_image.setBackgroundResource(R.drawable.eight_1);
					}
					if(!StringUtils.isEmpty(level) && level.equals("2")){
						detail_seven_image.setBackgroundResource(R.drawable.eight_2);
					}
					if(!StringUtils.isEmpty(level) && level.equals("3")){
						detail_seven_image.setBackgroundResource(R.drawable.eight_3);
					}
					if(!StringUtils.isEmpty(level) && level.equals("4")){
						detail_seven_image.setBackgroundResource(R.drawable.eight_4);
					}
					if(!StringUtils.isEmpty(level) && level.equals("5")){
						detail_seven_image.setBackgroundResource(R.drawable.eight_5);
					}
				}
	        		

	        	}
	        	
		         
			}
		         catch (JSONException e) {
					e.printStackTrace();
				}
		}

		@Override
		public void onClick(View v) {
			
			// four_one acts as previous and four_two as next. Each arrow disables itself until the
			// response comes back, so one tap sends one request.
			switch (v.getId()) {
			case R.id.four_one:
				four_one.setEnabled(false);
				pageNo--;
				submit();
				break;
			case R.id.four_two:
				four_two.setEnabled(false);
				pageNo++;
				submit();
				break;

			default:
				break;
			}
			
		}


		@Override
		public void onPause() {
			super.onPause();
		}


		@Override
		public void onResume() {
			super.onResume();
		}

		@Override
		public void onDestroy() {
			
			super.onDestroy();
		}
		
		/**
		 * Sends objectID, objectType "course" and the already-changed pageNo. The callback either
		 * commits the page or rolls it back.
		 */
		private void submit() {
			RequestParams params = new RequestParams();
			params.put("objectID", id);//评价对象ID
			params.put("objectType", "course");//评价对象类型
			params.put("pageNo", pageNo);//当前的页
			HttpUtil.startHttp(getActivity(), "http://app.example/app/public/commentList", params,
					new HttpUtil.HttpCallBack() {

						@Override
						public void onOk(JSONObject obj) {
							String code = obj.optString("code");
							String msg = obj.optString("msg");
							if (code.equals("0")) {// 成功
								// The local pageNo declared below shadows the field, so the field
								// is reached through the outer instance. It is recorded as
								// confirmed only on code "0".
								shownPageNo = FragmentCourseDetailFour.this.pageNo;
								String data = obj.optString("data");
								try {
									JSONObject optJSONObject = new JSONObject(data);
									String comment = optJSONObject.optString("comment");
									// The server's page and allCount are strings, and they are
									// compared as strings below. allCount acts as the number of
									// the last page, one comment per page.
									String pageNo = optJSONObject.optString("pageNo");
									String allCount = optJSONObject.optString("allCount");
									
									// Both arrows are reset to visible first. Page "1" then hides
									// previous, and page equal to allCount hides next. For pageNo
									// "1" and allCount "1" the second rule wins, leaving previous
									// visible and next hidden.
									four_one.setVisibility(View.VISIBLE);
									four_two.setVisibility(View.VISIBLE);
									if (pageNo.equals("1")){
										four_one.setVisibility(View.GONE);
			        					four_two.setVisibility(View.VISIBLE);
									}
									
									if (pageNo.equals(allCount)){
										 four_one.setVisibility(View.VISIBLE);
				        				 four_two.setVisibility(View.GONE);
									}
									
									// The "comment" field is parsed as a single object, not an
									// array. A parse failure here leaves the arrows already
									// updated and the old comment content in place.
									JSONObject optJSONObject2 = new JSONObject(comment);
									String image = optJSONObject2.optString("image");
									String name = optJSONObject2.optString("name");
									String content = optJSONObject2.optString("content");
									String scoreAll = optJSONObject2.optString("scoreAll");
									String createTime = optJSONObject2.optString("createTime");
									
									if (!StringUtils.isEmpty(image)) {
							    		ImageTools.getImageLoader().displayImage("http://images.example/"+image, teacher_imagehead7);
							    	}
									if (!StringUtils.isEmpty(name)){
										detail_seven_text_name.setText(name);
									}
									if (!StringUtils.isEmpty(content)){
										detail_seven_text_content.setText(content);
									}
									if (!StringUtils.isEmpty(createTime)){
										detail_seven_text_time.setText(createTime);
									}
									
									if(!StringUtils.isEmpty(scoreAll) && scoreAll.equals("0")){
										detail_seven_image.setBackgroundResource(R.drawable.eight_0);
									}
									if(!StringUtils.isEmpty(scoreAll) && scoreAll.equals("1")){
										detail_seven_image.setBackgroundResource(R.drawable.eight_1);
									}
									if(!StringUtils.isEmpty(scoreAll) && scoreAll.equals("2")){
										detail_seven_image.setBackgroundResource(R.drawable.eight_2);
									}
									if(!StringUtils.isEmpty(scoreAll) && scoreAll.equals("3")){
										detail_seven_image.setBackgroundResource(R.drawable.eight_3);
									}
									if(!StringUtils.isEmpty(scoreAll) && scoreAll.equals("4")){
										detail_seven_image.setBackgroundResource(R.drawable.eight_4);
									}
									if(!StringUtils.isEmpty(scoreAll) && scoreAll.equals("5")){
										detail_seven_image.setBackgroundResource(R.drawable.eight_5);
									}
									
									
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
								                         
							}

							else {
								// The field is meant here, because the local pageNo exists only
								// inside the try block. Restoring shownPageNo undoes the increment
								// or decrement from onClick.
								pageNo = shownPageNo;
								Toast.makeText(
										getActivity().getApplicationContext(),
										msg, Toast.LENGTH_SHORT).show();
							}
							// Re-enabled on both success and error codes, so the arrows work again
							// once the server has answered.
							four_one.setEnabled(true);
							four_two.setEnabled(true);
							
						}

						@Override
						public void onFail() {
							// A transport failure rolls the page back and re-enables the arrows,
							// just like an error code.
							pageNo = shownPageNo;
							four_one.setEnabled(true);
							four_two.setEnabled(true);

						}
					});

		}


		@Override
		public void onActivityResult(int requestCode,int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			 // Any activity result triggers a reload, whatever the request and result codes are.
			 getData();
		}



		/**
		 * Always requests page "1" and redraws the panel from it. It does not change pageNo or
		 * shownPageNo.
		 */
		private void getData() {
			RequestParams params = new RequestParams();
			params.put("objectID", id);//评价对象ID
			params.put("objectType", "course");//评价对象类型
			params.put("pageNo", "1");//当前的页
			HttpUtil.startHttp(getActivity(), "http://app.example/app/public/commentList", params, new HttpUtil.HttpCallBack() {
				
				@Override
				public void onOk(JSONObject obj) {
					String code = obj.optString("code");
					String msg = obj.optString("msg");
					if(code.equals("0")) {//成功
						String data = obj.optString("data");
						JSONObject optJSONObject;
						try {
							optJSONObject = new JSONObject(data);
							String comment = optJSONObject.optString("comment");
							
							// An empty "comment" hides the panel and shows the no-comment layout.
							if(StringUtils.isEmpty(comment)){
								teacher_seven_linear.setVisibility(View.GONE);
								linear_course_comment_fail.setVisibility(View.VISIBLE);
							}else{
							
								String pageno = optJSONObject.optString("pageNo");
								String allcount = optJSONObject.optString("allCount");
								// allCount must parse as an int, and only JSONException is caught
								// around it. A value above 1 means more pages, so only next is
								// shown. The previous arrow is always hidden on page 1.
								int alls = Integer.parseInt(allcount);
								if (alls > 1){
				        			 four_one.setVisibility(View.GONE);
				        			 four_two.setVisibility(View.VISIBLE);
				        		}else{
				        			four_one.setVisibility(View.GONE);
				        			four_two.setVisibility(View.GONE);
				        		}
								JSONObject optJSONObject2 = new JSONObject(comment);
								String image = optJSONObject2.optString("image");
								String name = optJSONObject2.optString("name");
								String content = optJSONObject2.optString("content");
								String scoreAll = optJSONObject2.optString("scoreAll");
								String createTime = optJSONObject2.optString("createTime");
								
								if (!StringUtils.isEmpty(image)) {
						    		 ImageTools.getImageLoader().displayImage("http://images.example/"+image, teacher_imagehead7);
						    	}
								if (!StringUtils.isEmpty(name)){	
									detail_seven_text_name.setText(name);
								}
								if (!StringUtils.isEmpty(content)){
									detail_seven_text_content.setText(content);
								}
								if (!StringUtils.isEmpty(createTime)){
									detail_seven_text_time.setText(createTime);
								}
								
								if(!StringUtils.isEmpty(scoreAll) && scoreAll.equals("0")){
									detail_seven_image.setBackgroundResource(R.drawable.eight_0);
								}
								if(!StringUtils.isEmpty(scoreAll) && scoreAll.equals("1")){
									detail_seven_image.setBackgroundResource(R.drawable.eight_1);
								}
								if(!StringUtils.isEmpty(scoreAll) && scoreAll.equals("2")){
									detail_seven_image.setBackgroundResource(R.drawable.eight_2);
								}
								if(!StringUtils.isEmpty(scoreAll) && scoreAll.equals("3")){
									detail_seven_image.setBackgroundResource(R.drawable.eight_3);
								}
								if(!StringUtils.isEmpty(scoreAll) && scoreAll.equals("4")){
									detail_seven_image.setBackgroundResource(R.drawable.eight_4);
								}
								if(!StringUtils.isEmpty(scoreAll) && scoreAll.equals("5")){
									detail_seven_image.setBackgroundResource(R.drawable.eight_5);
								}
								// The panel is made visible only after every field is filled,
								// which undoes an earlier no-comment state.
								teacher_seven_linear.setVisibility(View.VISIBLE);
								linear_course_comment_fail.setVisibility(View.GONE);
							}
						} catch (JSONException e) {
							
							e.printStackTrace();
						}
						
								
					}else{
						Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
					}
					// Runs for success and error codes alike.
					four_one.setEnabled(true);
					four_two.setEnabled(true);
				}
				
				@Override
				public void onFail() {
					
					
				}
			});
		
		
		}

}
