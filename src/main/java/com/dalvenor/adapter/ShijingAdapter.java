/*
 * Fills each row of a list of teaching-scene shares with an avatar, name, time, text, a course
 * label that opens the course detail screen, a delete action for the viewer's own shares, and a
 * photo grid that opens a full-size pager. getView reuses row views through a Holder kept in the
 * view tag and reads the item at its position from the inherited myList. Deleting asks for
 * confirmation first. deleteShare then posts the share id and, on a success code, removes that
 * item from myList and refreshes the list. compressImage is a separate static helper that
 * re-encodes a bitmap as JPEG at falling quality until it fits in about 100 KB.
 */
package com.dalvenor.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvenor.activity.OkhttpRequestManager;
import com.dalvenor.activity.ReqCallBack;
import com.dalvenor.activity.TuoguanKeciDetailActivity;
import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.tea.my.ImagePagerActivity;
import com.bralevo.shop.mobile.classroom.adapter.CommonAdapter;
import com.bralevo.shop.mobile.classroom.adapter.CommonViewHolder;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.domain.Shijin;
import com.bralevo.shop.mobile.classroom.ui.dialog.MyCommonDialog;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.bralevo.shop.mobile.classroom.utils.ToastUtil;
import com.bralevo.shop.mobile.classroom.ui.CircleImageView;
import com.bralevo.shop.mobile.classroom.widget.GridViewForScrollView;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShijingAdapter extends ListItemAdapter<Shijin.DataBean.TeachTimeSceneBean> {
    private MyApplication mApplication;
    private SharedPreferences mSp;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout and binds a Holder once, while a recycled row takes its
        // Holder back from the tag. Every field below is therefore set on each call, because the
        // row may still show another item's values.
        Holder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_shijing, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // An empty avatar string becomes null, so Picasso shows the default head image without
        // making a request; a failed load shows the same image.
        Picasso.with(context).load(TextUtils.isEmpty(myList.get(position).getUser().getAvatar()) ? null : myList.get(position).getUser().getAvatar())
                .error(R.drawable.icon_head_no_sign_in)
                .placeholder(R.drawable.icon_head_no_sign_in)
                .into(holder.mItemShijingHead);
        // Items with no user name fall back to the logged-in user's name.
        if (!StringUtils.isEmpty(myList.get(position).getUser().getName())) {
            holder.mItemShijingName.setText(myList.get(position).getUser().getName());
        } else {
            holder.mItemShijingName.setText(MyApplication.getInstance().getLoginUser().getName());
        }

        // The time is cleared rather than left alone, so a recycled row does not keep the previous
        // item's time.
        if (!StringUtils.isEmpty(myList.get(position).getCreateTime())) {
            holder.mItemShijingTime.setText(myList.get(position).getCreateTime());
        } else {
            holder.mItemShijingTime.setText("");
        }
        if (!StringUtils.isEmpty(myList.get(position).getContent())) {
            holder.mItemShijingContent.setVisibility(View.VISIBLE);
            holder.mItemShijingContent.setText(myList.get(position).getContent());
        } else {
            holder.mItemShijingContent.setVisibility(View.GONE);
        }

        // Only the last row swaps the first divider view for the second. With three items,
        // position 2 shows view2, and positions 0 and 1 show view1.
        if (position == myList.size() - 1) {
            holder.mItemShijingView1.setVisibility(View.GONE);
            holder.mItemShijingView2.setVisibility(View.VISIBLE);
        } else {
            holder.mItemShijingView1.setVisibility(View.VISIBLE);
            holder.mItemShijingView2.setVisibility(View.GONE);
        }

        // The label joins section, optional grade and subject, then adds a suffix chosen by course
        // type: 1 gives 小组课, and any other value gives 托管. For example, section A with no grade,
        // subject B and type 1 yields "AB 小组课".
        if (myList.get(position).getCourseType() == 1) {//小组课
            if (TextUtils.isEmpty(myList.get(position).getGrade())) {
                holder.xuekexueduan_tv.setText(myList.get(position).getSection() + myList.get(position).getSubject() + " 小组课");
            } else {
                holder.xuekexueduan_tv.setText(myList.get(position).getSection() + myList.get(position).getGrade() +
                        myList.get(position).getSubject() + " 小组课");
            }
        } else {
            if (TextUtils.isEmpty(myList.get(position).getGrade())) {
                holder.xuekexueduan_tv.setText(myList.get(position).getSection() + myList.get(position).getSubject() + " 托管");
            } else {
                holder.xuekexueduan_tv.setText(myList.get(position).getSection() + myList.get(position).getGrade() +
                        myList.get(position).getSubject() + " 托管");
            }

        }
        // The handler captures the final position and reads the item when tapped, passing its ids
        // as the extras keCiId and erpDuuId.
        holder.xuekexueduan_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TuoguanKeciDetailActivity.class);
                intent.putExtra("keCiId", myList.get(position).getKeCiId());
                intent.putExtra("erpDuuId", myList.get(position).getErpDaKeCiId());
                context.startActivity(intent);
            }
        });

        // The delete action shows only when the share's userName equals the logged-in user's
        // ruanko user name. Visibility is set both ways because rows are recycled.
        if (myList.get(position).getUserName().equals(MyApplication.getInstance().getLoginUser().getRuankoUserName())) {
            holder.mItemShijingCancel.setVisibility(View.VISIBLE);
        } else {
            holder.mItemShijingCancel.setVisibility(View.GONE);
        }

        // 删除分享
        holder.mItemShijingCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs from the dialog's negative callback; the positive callback does
                // nothing.
                new MyCommonDialog(context, "确定要删除此条分享吗？", null, "取消", "确定")
                        .setOnDiaLogListener(new MyCommonDialog.OnDialogListener() {
                            @Override
                            public void dialogPositiveListener(View customView, DialogInterface dialogInterface, int which) {

                            }

                            @Override
                            public void dialogNegativeListener(View customView, DialogInterface dialogInterface, int which) {
                                deleteShare(myList.get(position));
                            }
                        }).showDialog();
            }
        });
        // Rows without photos hide the grid. Otherwise a fresh CommonAdapter is built for this
        // item's photo list on every bind and stored in the Holder.
        if (myList.get(position).getTsp().isEmpty()) {
            holder.mItemShijingGv.setVisibility(View.GONE);
        } else {
            holder.mItemShijingGv.setVisibility(View.VISIBLE);
            holder.imageAdapter = new CommonAdapter<Shijin.DataBean.TeachTimeSceneBean.TspBean>(context, R.layout.fragment_scenery_share_imageitem, myList.get(position).getTsp()) {
                @Override
                public void convert(CommonViewHolder holder, Shijin.DataBean.TeachTimeSceneBean.TspBean s) {
                    // Each thumbnail URL is the fixed image host plus the photo's path, scaled to
                    // 200 by 200 and center-cropped.
                    Picasso.with(mContext).load("http://images.example/" + s.getPhotoUrl())
                            .resize(200, 200).centerCrop()
                            .placeholder(R.drawable.default_error) //加载占位图
                            .into((ImageView) holder.getView(R.id.iv_user_img));
                }
            };
            holder.mItemShijingGv.setAdapter(holder.imageAdapter);
            // URLs are collected in the same order as the photo list, so a grid cell index is also
            // an index into urls: tapping the third thumbnail sends image_index 2.
            final ArrayList<String> urls = new ArrayList<>();
            for (Shijin.DataBean.TeachTimeSceneBean.TspBean bean : myList.get(position).getTsp()) {
                urls.add("http://images.example/" + bean.getPhotoUrl());
            }
            // 查看大图
            holder.mItemShijingGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, ImagePagerActivity.class);
                    intent.putExtra("image_urls", urls);
                    intent.putExtra("image_index", position);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }


    public ShijingAdapter(Context context) {
        super(context);
        mSp = context.getSharedPreferences("USER", Context.MODE_PRIVATE);

    }


    /**
     * Caches one row's views; ButterKnife fills the annotated fields from the row view by id, so
     * these ids must exist in adapter_shijing.
     */
    final class Holder {
        @BindView(R.id.item_shijing_head)
        CircleImageView mItemShijingHead;
        @BindView(R.id.item_shijing_name)
        TextView mItemShijingName;
        @BindView(R.id.item_shijing_time)
        TextView mItemShijingTime;
        @BindView(R.id.item_shijing_cancel)
        TextView mItemShijingCancel;
        @BindView(R.id.item_shijing_content)
        TextView mItemShijingContent;
        @BindView(R.id.item_shijing_gv)
        GridViewForScrollView mItemShijingGv;
        @BindView(R.id.xuekexueduan_tv)
        TextView xuekexueduan_tv;
        @BindView(R.id.item_shijing_view1)
        View mItemShijingView1;
        @BindView(R.id.item_shijing_view2)
        View mItemShijingView2;
        /**
         * Replaced on each bind that has photos; rows without photos leave it unchanged.
         */
        CommonAdapter<Shijin.DataBean.TeachTimeSceneBean.TspBean> imageAdapter;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Returns a newly decoded bitmap, not the input. The loop compares whole kilobytes, so 103424
     * bytes (101 KB) triggers another pass, while 103423 bytes (100 after integer division) stops
     * it. Quality steps through 90, 80 … 0, which is at most ten extra passes. At quality 0 the
     * result is kept even if it is still over 100 KB.
     */
    public static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 90;

        while (baos.toByteArray().length / 1024 > 100 && options >= 0) { //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中

        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    /**
     * Shows a progress dialog and sends the share id asynchronously to the abrogate path under
     * HttpUtil.CENTER_TALRETIX; both callbacks dismiss the dialog first.
     */
    private void deleteShare(final Shijin.DataBean.TeachTimeSceneBean bean) {
        DialogUtil.showProgressDialog(context);
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", bean.getId());
        OkhttpRequestManager.getInstance(context)
                .requestAsyn(HttpUtil.CENTER_TALRETIX + "/class/v1/timescene/abrogate", 1, params,
                        new ReqCallBack<String>() {
                            @Override
                            public void onReqSuccess(String result) {
                                DialogUtil.dismissDialog();
                                try {
                                    JSONObject obj = new JSONObject(result);
                                    // optString yields an empty string for a missing key, so a
                                    // reply without a code takes the failure branch and shows
                                    // whatever msg holds.
                                    String code = obj.optString("code");
                                    String message = obj.optString("msg");

                                    if (code.equals("1")) {
                                        ToastUtil.MyToast(context, message);
                                        // Removes the same bean object captured at click time, so
                                        // the right item goes even if positions have shifted
                                        // since; notifyDataSetChanged then rebinds the rows.
                                        myList.remove(bean);
                                        notifyDataSetChanged();
                                    } else {
                                        ToastUtil.MyToast(context, message);
                                    }
                                } catch (JSONException e) {
                                    // An unparseable reply is only logged, and the user sees no
                                    // message.
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onReqFailed(String errorMsg) {
                                // A failed request only closes the dialog; the item stays in the
                                // list and no message is shown.
                                DialogUtil.dismissDialog();
                            }
                        });
    }
}
