/*
 * Shows the details of one session named by the keCiId and erpDuuId intent extras, together with a
 * list of JiaZhangListBean entries. onCreate binds the views, initView reads the extras and wires
 * the title bar, and initData posts the detail request. On a success code it stores the first
 * session entry and the list, starts a second request for subject names, and fills the screen
 * through setView and setStudentAdapter. The progress dialog stays up until the second request
 * answers or the first one does not succeed, and onClick reads the stored session to pass ids on
 * to KetangShijingActivity.
 */
package com.dalvenor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dalvenor.model.TuoguankeciDetailBean;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.CommonAdapter;
import com.bralevo.shop.mobile.classroom.adapter.CommonViewHolder;
import com.bralevo.shop.mobile.classroom.domain.XueDuanNianJiXueKeList;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.bralevo.shop.mobile.classroom.widget.ListViewForScrollView;
import com.talretix.wallet.classroom.utils.GsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TuoguanKeciDetailActivity2 extends UIFragmentActivity implements View.OnClickListener {
    private int pageState = 0;
    @BindView(R.id.tuoguan_keci_detail_txt1)
    TextView mTuoguanKeciDetailTxt1;
    @BindView(R.id.tuoguan_keci_detail_rl1)
    RelativeLayout mTuoguanKeciDetailRl1;
    @BindView(R.id.tuoguang_keci_detail_nianyueri)
    TextView mTuoguangKeciDetailNianyueri;
    @BindView(R.id.tuoguang_keci_detail_xingqiji)
    TextView mTuoguangKeciDetailXingqiji;
    @BindView(R.id.tuoguang_keci_detail_shijiang)
    TextView mTuoguangKeciDetailShijiang;
    @BindView(R.id.tuoguang_keci_detail_shichang)
    TextView mTuoguangKeciDetailShichang;
    @BindView(R.id.tuoguan_keci_detail_rl2)
    RelativeLayout mTuoguanKeciDetailRl2;
    @BindView(R.id.tuoguan_keci_detail_txt_gong)
    TextView mTuoguanKeciDetailTxtGong;
    @BindView(R.id.tuoguan_keci_detail_txt_num)
    TextView mTuoguanKeciDetailTxtNum;
    @BindView(R.id.tuoguan_keci_detail_txt_wei)
    TextView mTuoguanKeciDetailTxtWei;
    @BindView(R.id.tuoguan_keci_detail_rl3)
    RelativeLayout mTuoguanKeciDetailRl3;

    @BindView(R.id.tuoguan_keci_detail_list)
    ListViewForScrollView mTuoguanKeciDetailList;
    @BindView(R.id.tuoguang_keci_detail_danjia)
    TextView tuoguang_keci_detail_danjia;
    @BindView(R.id.tuoguan_jiaoshi_tv)
    TextView tuoguan_jiaoshi_tv;
    @BindView(R.id.tuoguan_shouke_tv)
    TextView tuoguan_shouke_tv;
    @BindView(R.id.tuoguan_kemu_tv)
    TextView tuoguan_kemu_tv;
    private int checkedNum = 0;
    private boolean isAll = false;
    private StringBuffer studentKeCiId, buStudentKeCiId;
    private int allNum = 0;
    /**
     * Read from the launching intent in initView and sent unchanged as the detail request
     * parameters; either one is null if its extra is absent.
     */
    private String keCiId, erpDuuId;
    /**
     * These are set together only in the success branch of the detail response, so a non-null
     * mList also means mListEntity is set, which onClick relies on.
     */
    private TuoguankeciDetailBean mTuoguankeciDetailBean;
    private TuoguankeciDetailBean.ListBean mListEntity;
    private List<TuoguankeciDetailBean.JiaZhangListBean> mList;
    private int type;
    private String xingqijiText;
    private CommonAdapter<TuoguankeciDetailBean.JiaZhangListBean> mCommonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout must be set before ButterKnife binds its views, and
        // initView must read keCiId and erpDuuId before initData sends them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuoguan_keci_detail2);
        ButterKnife.bind(this);
        initView();
        initData();
    }


    public void initView() {
        keCiId = getIntent().getStringExtra("keCiId");
        erpDuuId = getIntent().getStringExtra("erpDuuId");
        title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("课次详情");
        // Both the back button and title_shijing route to onClick, which tells them apart by view
        // id.
        findViewById(R.id.left_button).setOnClickListener(this);
        TextView title_shijing = (TextView) findViewById(R.id.title_shijing);
        title_shijing.setVisibility(View.VISIBLE);
        title_shijing.setOnClickListener(this);
    }

    /**
     * Call only after a successful detail response, which sets mListEntity. It also reads
     * mList.size(), and that response also sets mList, to an empty list when it returns no
     * parents.
     */
    public void setView() {
    	tuoguan_shouke_tv.setText(mListEntity.getShouKeLeiXingStr());
    	tuoguang_keci_detail_danjia.setText(mListEntity.getKeShiDanJia() + "元");
    	tuoguan_jiaoshi_tv.setText(mListEntity.getJiaoShiMingChengStr());
		if (!StringUtils.isEmpty(mListEntity.getNianYueRi())) {
			mTuoguangKeciDetailNianyueri.setText(mListEntity.getNianYueRi());
		}
		// The day number maps to a weekday character shown after 周, running from 0 for Sunday (日)
		// to 6 for Saturday (六); for example, 3 gives 周三.
		if (!StringUtils.isEmpty(mListEntity.getXingQiJi() + "")) {
			int xingqiji = mListEntity.getXingQiJi();
			switch (xingqiji) {
			case 0:
				xingqijiText = "日";
				break;
			case 1:
				xingqijiText = "一";
				break;
			case 2:
				xingqijiText = "二";
				break;
			case 3:
				xingqijiText = "三";
				break;
			case 4:
				xingqijiText = "四";
				break;
			case 5:
				xingqijiText = "五";
				break;
			case 6:
				xingqijiText = "六";
				break;
			default:
				break;
			}
			mTuoguangKeciDetailXingqiji.setText("周" + xingqijiText);
		}

		if (!StringUtils.isEmpty(mListEntity.getShiJian())) {
			mTuoguangKeciDetailShijiang.setText(mListEntity.getShiJian());
		}
		// The length is wrapped in parentheses with the hour unit; for example, a value of 2 shows
		// (2小时).
		if (!StringUtils.isEmpty(mListEntity.getShiJianChangDu() + "")) {
			mTuoguangKeciDetailShichang.setText("(" + mListEntity.getShiJianChangDu() + "小时)");
		} 
		// allNum is the count of list entries, 0 when the response had none, and it is shown as
		// the number in the count text.
		allNum = mList.size();
        mTuoguanKeciDetailTxtNum.setText( allNum + "");
		// A new adapter is built over the current mList each time setView runs, and it is then
		// attached to the list view.
		setStudentAdapter();
        mTuoguanKeciDetailList.setAdapter(mCommonAdapter);
    }

    public void setStudentAdapter() {
        mCommonAdapter = new CommonAdapter<TuoguankeciDetailBean.JiaZhangListBean>(TuoguanKeciDetailActivity2.this, R.layout.xuesheng_item, mList) {
            @Override
            public void convert(CommonViewHolder holder, TuoguankeciDetailBean.JiaZhangListBean jiaZhangListEntity) {
                // Each row is filled from one entry, and the head image is loaded only when its
                // URL is non-empty.
                if (!StringUtils.isEmpty(jiaZhangListEntity.getTouXiangUrl())) {
                    holder.loadCirImageView(R.id.xuesheng_head, jiaZhangListEntity.getTouXiangUrl());
                }
                // The getHaiZiXingMing text is set only when getZhenShiXingMing is non-empty,
                // while the second name view always gets getZhenShiXingMing in parentheses.
                if (!StringUtils.isEmpty(jiaZhangListEntity.getZhenShiXingMing())) {
                    holder.setText(R.id.xuesheng_name_tv, jiaZhangListEntity.getHaiZiXingMing());
                }
                holder.setText(R.id.xuesheng_name2_tv, "(" + jiaZhangListEntity.getZhenShiXingMing() + ")");
                // The xuesheng_jiantou_tv and xuanze_iv views are hidden in every row.
                holder.setVisible(R.id.xuesheng_jiantou_tv, false);
                holder.setVisible(R.id.xuanze_iv, false);
                holder.setText(R.id.xuesheng_zhuangtai_tv, jiaZhangListEntity.getKeCiZhuangTaiStr());
            }
        };
    }


    public void initData() {
        // The dialog is dismissed when the first response fails or has a non-success code, and
        // otherwise in either callback of the second request.
        DialogUtil.showProgressDialog(TuoguanKeciDetailActivity2.this);
        RequestParams params = new RequestParams();
        params.put("keCiId", keCiId);
        params.put("erpDuuId", erpDuuId);
        HttpUtil.startHttp(TuoguanKeciDetailActivity2.this, HttpUtil.YJJ_URL_BASE + "huoQuKeTangKeCiXiangQing", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                mTuoguankeciDetailBean = new Gson().fromJson(obj.toString(), TuoguankeciDetailBean.class);
                // Only the string code "1" counts as success; any other code shows the response
                // message as a toast.
                if (mTuoguankeciDetailBean.getCode().equals("1")) {
                    // The first entry of getList is taken as the session, so a success response
                    // must carry at least one entry.
                    mListEntity = mTuoguankeciDetailBean.getList().get(0);
                    // A null or empty getJiaZhangList becomes a new empty list, so setView can
                    // always read its size.
                    if (mTuoguankeciDetailBean.getJiaZhangList() != null && !mTuoguankeciDetailBean.getJiaZhangList().isEmpty()) {
                        mList = mTuoguankeciDetailBean.getJiaZhangList();
                    } else {
                        mList = new ArrayList<TuoguankeciDetailBean.JiaZhangListBean>();
                    }
					// This request sends no parameters and resolves the subject name. It scans
					// getXueKeList for the first entry whose code equals the session's getXueKe
					// and shows that entry's name; with no match, or a code other than 1, the
					// subject text is left unchanged.
					RequestParams params = new RequestParams();
					HttpUtil.startHttp(mContext, HttpUtil.xueDuanNianJiXueKeList, params, new HttpUtil.HttpCallBack() {
						@Override
						public void onOk(JSONObject obj) {
							DialogUtil.dismissDialog();
							XueDuanNianJiXueKeList xueDuanNianJiXueKeList = GsonUtils.json2Bean(obj.toString(), XueDuanNianJiXueKeList.class);
							if (xueDuanNianJiXueKeList.getCode() == 1) {
								List<XueDuanNianJiXueKeList.XueKeListBean> xueKeList = xueDuanNianJiXueKeList.getXueKeList();
								for (XueDuanNianJiXueKeList.XueKeListBean info : xueKeList) {
									if (info.getCode() == mListEntity.getXueKe()){
										tuoguan_kemu_tv.setText(info.getName());
										break;
									}
								}
							}
						}
						@Override
						public void onFail() {
							DialogUtil.dismissDialog();
						}
					});
                    // setView is called here, after the second request has been started, and it
                    // uses only the detail response, not the second request's reply.
                    setView();
                } else {
                    DialogUtil.dismissDialog();
                    showToast(mTuoguankeciDetailBean.getMessage());
                }

            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.title_shijing:
                Intent intent = new Intent(TuoguanKeciDetailActivity2.this, KetangShijingActivity.class);
                // Each extra is added only when mList is non-null, which holds only after a
                // successful detail response has set mListEntity. Before that, the activity is
                // started without any of these extras.
                if (mList!= null && !StringUtils.isEmpty(mListEntity.getJiGouId())) {
                    intent.putExtra("oid", mListEntity.getJiGouId());
                }
                if (mList!= null && !StringUtils.isEmpty(mListEntity.getErpBanJiId())) {
                    intent.putExtra("classesId", mListEntity.getErpBanJiId());
                }
                if (mList!= null && !StringUtils.isEmpty(mListEntity.getKeCiId())) {
                    intent.putExtra("keCiId", mListEntity.getKeCiId());

                }
                startActivity(intent);
                break;
        }
    }
}
