/*
 * Shows the rooms of one organization as a three-column grid and returns the tapped room's index
 * to the caller. onCreate builds the grid with an empty adapter, and then getDataFromNet fills it
 * from the response's room list. Tapping a cell updates curPosition, redraws the highlight and
 * finishes through back() with result code 1 and the index under "selectPosition". initViews reads
 * oId and curPosition from the intent extras, so it must run before the request is sent.
 */
package com.dalvenor.activity.shijing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvenor.activity.shijing.bean.CameraBean;
import com.dalvenor.activity.shijing.bean.XianChangBean;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.CommonRyAdapter;
import com.bralevo.shop.mobile.classroom.adapter.CommonRyViewHolder;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.APPUtil;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.talretix.wallet.classroom.utils.GsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectRoomActivity extends UIFragmentActivity{
    private RecyclerView rv_cemera;
    private CameraAdapter cameraAdapter;
    /**
     * 当前的机构id
     */
    private String oId;
    private List<CameraBean.DataBean.CListBean> list;
    /**
     * Index of the highlighted room. It starts from the "curPosition" extra (1 when that extra is
     * absent) and is compared with each bound position to mark one cell selected.
     */
    private int curPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_camera);
        initViews();
        getDataFromNet();
    }

    private void initViews() {
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // oId must be set here before getDataFromNet runs, because the request sends it as the
        // "oid" parameter.
        oId = getIntent().getStringExtra("oId");
        curPosition = getIntent().getIntExtra("curPosition", 1);
        rv_cemera = (RecyclerView) findViewById(R.id.rv_camera);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // Three spans match the GridLayoutManager. The 15 dp spacing is converted to pixels once,
        // and includeEdge false puts spacing only between cells, not along the outer edges.
        GridSpacingItemDecoration decoration=new GridSpacingItemDecoration(3, APPUtil.dp2px(this,15),false);
        rv_cemera.setLayoutManager(gridLayoutManager);
        rv_cemera.addItemDecoration(decoration);
        rv_cemera.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts empty; cells appear only after the network response calls setDatas.
        list = new ArrayList<>();
        cameraAdapter = new CameraAdapter(this, list,R.layout.item_select_room);
        rv_cemera.setAdapter(cameraAdapter);
    }

    /**
     * 网络请求获取该机构下的所有摄像头
     */
    public void getDataFromNet() {
        DialogUtil.showProgressDialog(this);
        RequestParams params=new RequestParams();
        params.put("oid",oId);
        HttpUtil.startHttp(this, HttpUtil.XIANCHANG_URL, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject json) {
                DialogUtil.dismissDialog();
                XianChangBean xianChangBean = GsonUtils.json2Bean(json.toString(), XianChangBean.class);
                // A code of 0 means success, and an empty or null room list then leaves the grid
                // empty with no message. Any other code shows the server's message as a toast.
                if (xianChangBean.getCode()==0){
                    List<XianChangBean.DataBean.CrListBean> crList = xianChangBean.getData().getCrList();
                    if (crList!=null&&crList.size()>0) {
                        cameraAdapter.setDatas(crList);
                    }
                } else {
                    showToast(xianChangBean.getMsg());
                }

            }

            @Override
            public void onFail() {
                // On failure only the progress dialog is closed, and the grid stays as it was.
                DialogUtil.dismissDialog();
            }
        });
    }
    private void back(int position){
        Intent intent =  new Intent();
        intent.putExtra("selectPosition",position);
        // The caller checks result code 1, together with its request code, before it reads
        // "selectPosition".
        setResult(1,intent);
        finish();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    class CameraAdapter extends CommonRyAdapter<XianChangBean.DataBean.CrListBean> {

        public CameraAdapter(Context context, List list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(CommonRyViewHolder holder,XianChangBean.DataBean.CrListBean cListBean, int position) {
            TextView tv_name = (TextView) holder.getView(R.id.item_room_name);
            // The position is kept as the view's tag so the click listener reads the index of the
            // cell it was bound for.
            tv_name.setTag(position);
            // Names longer than five characters are cut to the first five plus an ellipsis. For
            // example, a seven-character name "ABCDEFG" shows as "ABCDE...".
            if (cListBean.getRoomName().length()>5){
                String str = cListBean.getRoomName().substring(0, 5);
                tv_name.setText(str+"...");
            }else {
                tv_name.setText(cListBean.getRoomName());
            }
            //设置选中效果
            tv_name.setSelected(curPosition==position);
            holder.setOnClickListener(R.id.item_room_name, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the tapped cell's index and repaints all cells so only that one is
                    // selected. It then returns the index and closes.
                    curPosition= (int) v.getTag();
                    notifyDataSetChanged();
                    back(curPosition);
                }
            });
        }
    }
    /**
     * Splits one spacing value across the columns so that every cell keeps the same width and the
     * gaps stay equal.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // The column comes from the adapter position, which holds as long as each item spans
            // one column.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With edges included, take spanCount 3 and spacing 30: the columns get left 30,
                // 20, 10 and right 10, 20, 30. The outer edges and the inner gaps are then all 30.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Example with spanCount 3 and spacing 30: column 0 gets left 0 and right 20,
                // column 1 gets left 10 and right 10, and column 2 gets left 20 and right 0. Every
                // inner gap is 20+10 = 30, and the outer edges get nothing.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Rows after the first get top spacing, so there is a gap between rows but none
                // above the first row.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }


}
