/*
 * Loads one lesson session's detail and its list of parent and student rows from the server, and
 * lets the user pick rows and submit attendance or make-up attendance. onCreate binds the views,
 * reads the ids from the intent and calls initData. initData's reply fills the shared fields
 * mListEntity and mList, then setView draws the header, reflashView picks which controls show, and
 * the adapter draws the rows. pageState, checkedNum and isAll are shared by the row click
 * handlers, onClick and sure, and must stay in step. Both submission paths end in commit, and a
 * successful commit calls initData again, so the screen is rebuilt from fresh server data.
 */
package com.dalvenor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dalvenor.model.TuoguankeciDetailBean;
import com.dalvenor.utils.QianDaoSureCallBack;
import com.dalvenor.widget.QianDaoDialog;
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

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 课次详情
 */
public class TuoguanKeciDetailActivity extends UIFragmentActivity implements View.OnClickListener, QianDaoSureCallBack {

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
    @BindView(R.id.tuoguan_keci_detail_quanxuan_img)
    ImageView mTuoguanKeciDetailQuanxuanImg;
    @BindView(R.id.tuoguan_keci_detail_checked_num)
    TextView mTuoguanKeciDetailCheckedNum;
    @BindView(R.id.tuoguan_keci_detail_quanxuan_rl1)
    RelativeLayout mTuoguanKeciDetailQuanxuanRl1;
    @BindView(R.id.tuoguan_keci_detail_all_come)
    TextView mTuoguanKeciDetailAllCome;
    @BindView(R.id.tuoguan_keci_detail_queqing_num)
    TextView mTuoguanKeciDetailQueqingNum;
    @BindView(R.id.tuoguan_keci_detail_quanxuan_rl2)
    RelativeLayout mTuoguanKeciDetailQuanxuanRl2;
    @BindView(R.id.tuoguan_keci_detail_queqing_sure)
    TextView mTuoguanKeciDetailQueqingSure;
    @BindView(R.id.tuoguan_keci_detail_quanxuan_rl)
    RelativeLayout mTuoguanKeciDetailQuanxuanRl;
    /**
     * This divider and the one below are shown and hidden together with the button groups in
     * reflashView.
     */
    @BindView(R.id.tuoguan_keci_detail_view3)
    View mTuoguanKeciDetailView3;
    @BindView(R.id.tuoguan_keci_detail_list)
    ListViewForScrollView mTuoguanKeciDetailList;
    @BindView(R.id.tuoguan_keci_detail_view5)
    View mTuoguanKeciDetailView5;
    @BindView(R.id.tuoguan_keci_detail_sure)
    TextView mTuoguanKeciDetailSure;
    @BindView(R.id.tuoguan_keci_detail_buqiandao)
    TextView mTuoguanKeciDetailBuqiandao;
    @BindView(R.id.tuoguang_keci_detail_danjia)
    TextView tuoguang_keci_detail_danjia;
    @BindView(R.id.tuoguan_jiaoshi_tv)
    TextView tuoguan_jiaoshi_tv;
    @BindView(R.id.tuoguan_shouke_tv)
    TextView tuoguan_shouke_tv;
    @BindView(R.id.tuoguan_kemu_tv)
    TextView tuoguan_kemu_tv;

    /**
     * 补签到的课次ID
     */
    private StringBuffer buStudentKeCiId;

    /**
     * 是否全选
     */
    private boolean isAll;

    /***
     * 提交类型：1 补签到，2 确认
     */
    private int type;
    /**
     * 学生列表
     */
    private List<TuoguankeciDetailBean.JiaZhangListBean> mList;

    /**
     * This is the first entry of the detail reply's list. It is null until a detail load succeeds,
     * and the header, the dialog, the row click and the scene button all read it.
     */
    private TuoguankeciDetailBean.ListBean mListEntity;
    /**
     * Rebuilt on every setView. It renders mList, so the checked flags on those same objects drive
     * the checkbox images.
     */
    private CommonAdapter<TuoguankeciDetailBean.JiaZhangListBean> mCommonAdapter;
    /**
     * 0 is the selection mode, in which row checkboxes can be toggled. Any other value only shows
     * status icons. reflashView, the make-up button and commit all set it, and convert reads it on
     * every redraw.
     */
    private int pageState = 0;
    /**
     * The number of rows currently checked. Row clicks, select-all and commit change it, and
     * sure() treats 0 as a plain confirm.
     */
    private int checkedNum = 0;
    private String keCiId;
    private String erpDuuId;
    private TuoguankeciDetailBean mTuoguankeciDetailBean;
    /**
     * The size of mList at the last setView. The dialog shows it as the total.
     */
    private int allNum = 0;
    private String subject; // 科目
    private String xueduan; // 学段
    /**
     * Starts as "" while subject and xueduan start as null, so until the lookup reply arrives only
     * grade is non-null in the scene intent.
     */
    private String nianji = ""; //  年级
    private String xingqijiText;
    /**
     * Recomputed in reflashView as the number of rows with status 0 or 3. The confirm click
     * recomputes it as the number of unchecked "待确认" rows.
     */
    private int queqingNum;
    private StringBuffer studentKeCiId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: setContentView before bind, or the required lookups throw. bind before
        // initView, which puts listeners on bound views. initView before initData, which needs
        // keCiId and erpDuuId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuoguan_keci_detail);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Missing intent extras come back null and are sent as request parameters unchanged.
     */
    public void initView() {
        keCiId = getIntent().getStringExtra("keCiId");
        erpDuuId = getIntent().getStringExtra("erpDuuId");
        title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("课次详情");
        // The back button and the scene title are looked up directly rather than bound, and both
        // are routed to onClick.
        findViewById(R.id.left_button).setOnClickListener(this);
        TextView title_shijing = (TextView) findViewById(R.id.title_shijing);
        title_shijing.setVisibility(View.VISIBLE);
        title_shijing.setOnClickListener(this);
        mTuoguanKeciDetailQuanxuanImg.setOnClickListener(this);
        mTuoguanKeciDetailSure.setOnClickListener(this);
        mTuoguanKeciDetailBuqiandao.setOnClickListener(this);
        mTuoguanKeciDetailQueqingSure.setOnClickListener(this);
    }

    /**
     * Needs mListEntity, mList and mTuoguankeciDetailBean from a successful reply, so it runs only
     * from initData's success path.
     */
    public void setView() {
        tuoguan_shouke_tv.setText(mListEntity.getShouKeLeiXingStr());
        tuoguan_jiaoshi_tv.setText(mListEntity.getJiaoShiMingChengStr());
        tuoguang_keci_detail_danjia.setText(mListEntity.getKeShiDanJia() + "元");
        if (!StringUtils.isEmpty(mListEntity.getNianYueRi()))
            mTuoguangKeciDetailNianyueri.setText(mListEntity.getNianYueRi());
        // The switch maps 0 to "日" through 6 to "六". Any other value keeps xingqijiText from the
        // previous load, which is null on the first load.
        if (!StringUtils.isEmpty(String.valueOf(mListEntity.getXingQiJi()))) {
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
            }
            mTuoguangKeciDetailXingqiji.setText("周" + xingqijiText);
        }
        if (!StringUtils.isEmpty(mListEntity.getShiJian()))
            mTuoguangKeciDetailShijiang.setText(mListEntity.getShiJian());
        if (!StringUtils.isEmpty(String.valueOf(mListEntity.getShiJianChangDu())))
            mTuoguangKeciDetailShichang.setText("(" + mListEntity.getShiJianChangDu() + "小时)");
        // For example, a reply with 5 rows shows "5" as the total.
        allNum = mList.size();
        mTuoguanKeciDetailTxtNum.setText("" + allNum);
        // reflashView must run before the adapter is set, because it fixes pageState, which
        // convert reads when drawing each row.
        reflashView();
        setStudentAdapter();
        mTuoguanKeciDetailList.setAdapter(mCommonAdapter);
    }

    /**
     * Chooses the bottom controls from the session's sign-in status. "0" means selection mode with
     * select-all and confirm. Any other value is read-only, optionally with make-up controls.
     */
    public void reflashView() {
        // 签到状态为"0"时显示全选和确认按钮
        if (mTuoguankeciDetailBean.getQianDaoZhuangTai().equals("0")) {
            pageState = 0;
            mTuoguanKeciDetailQuanxuanRl1.setVisibility(View.VISIBLE);
            mTuoguanKeciDetailSure.setVisibility(View.VISIBLE);
            mTuoguanKeciDetailView5.setVisibility(View.VISIBLE);
            mTuoguanKeciDetailAllCome.setVisibility(View.GONE);
            mTuoguanKeciDetailQuanxuanRl2.setVisibility(View.GONE);
            mTuoguanKeciDetailQueqingSure.setVisibility(View.GONE);
            // Shows the current checked count. It is still 0 on first load and reset to 0 after a
            // commit.
            mTuoguanKeciDetailCheckedNum.setText("" + checkedNum);
        } else {
            pageState = 1;
            queqingNum = 0;
            // Rows with status 0 or 3 are counted. For example, statuses 0, 3 and 4 give 2.
            for (TuoguankeciDetailBean.JiaZhangListBean jiaZhangListEntity : mList) {
                if (jiaZhangListEntity.getKeCiZhuangTai() == 0 || jiaZhangListEntity.getKeCiZhuangTai() == 3) {
                    queqingNum++;// 缺勤总数
                }
            }
            // 缺勤为0时显示全部出勤
            if (queqingNum == 0) {
                // With no absent rows, only the all-present label is left visible.
                mTuoguanKeciDetailQuanxuanRl1.setVisibility(View.GONE);
                mTuoguanKeciDetailAllCome.setVisibility(View.VISIBLE);
                mTuoguanKeciDetailQuanxuanRl2.setVisibility(View.GONE);
                mTuoguanKeciDetailQueqingSure.setVisibility(View.GONE);
                mTuoguanKeciDetailSure.setVisibility(View.GONE);
                mTuoguanKeciDetailView5.setVisibility(View.GONE);
            } else {
                // 缺勤大于0，页面正常显示
                mTuoguanKeciDetailQuanxuanRl1.setVisibility(View.GONE);
                // Everything is hidden first. The loop below shows the make-up group again only if
                // some row reads "已旷课". Otherwise only the count is shown.
                mTuoguanKeciDetailAllCome.setVisibility(View.GONE);
                mTuoguanKeciDetailQuanxuanRl2.setVisibility(View.GONE);
                mTuoguanKeciDetailQueqingSure.setVisibility(View.GONE);
                mTuoguanKeciDetailSure.setVisibility(View.GONE);
                mTuoguanKeciDetailView5.setVisibility(View.GONE);
                mTuoguanKeciDetailQuanxuanRl.setVisibility(View.GONE);
                // 缺勤数量
                mTuoguanKeciDetailQueqingNum.setText("" + queqingNum);
                mTuoguanKeciDetailView3.setVisibility(View.GONE);
                // Stops at the first "已旷课" row, since one is enough to show the make-up controls.
                if (mTuoguankeciDetailBean.getJiaZhangList() != null && !mTuoguankeciDetailBean.getJiaZhangList().isEmpty()) {
                    for (TuoguankeciDetailBean.JiaZhangListBean bean : mTuoguankeciDetailBean.getJiaZhangList()) {
                        if (bean.getKeCiZhuangTaiStr().equals("已旷课")) {
                            mTuoguanKeciDetailQuanxuanRl.setVisibility(View.VISIBLE);
                            mTuoguanKeciDetailQuanxuanRl2.setVisibility(View.VISIBLE);
                            mTuoguanKeciDetailView3.setVisibility(View.VISIBLE);
                            mTuoguanKeciDetailQuanxuanRl1.setVisibility(View.GONE);
                            mTuoguanKeciDetailAllCome.setVisibility(View.GONE);
                            mTuoguanKeciDetailQueqingSure.setVisibility(View.GONE);
                            mTuoguanKeciDetailSure.setVisibility(View.GONE);
                            mTuoguanKeciDetailView5.setVisibility(View.GONE);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * The adapter's convert and click handlers read pageState, isAll and checkedNum straight from
     * the activity, so any change shows up on the next notifyDataSetChanged.
     */
    public void setStudentAdapter() {
        mCommonAdapter = new CommonAdapter<TuoguankeciDetailBean.JiaZhangListBean>(TuoguanKeciDetailActivity.this,
                R.layout.xuesheng_item, mList) {

            @Override
            public void convert(CommonViewHolder holder, final TuoguankeciDetailBean.JiaZhangListBean jiaZhangListEntity) {

                if (!StringUtils.isEmpty(jiaZhangListEntity.getTouXiangUrl())) {
                    holder.loadCirImageView(R.id.xuesheng_head, jiaZhangListEntity.getTouXiangUrl());
                }
                if (!StringUtils.isEmpty(jiaZhangListEntity.getZhenShiXingMing())) {
                    holder.setText(R.id.xuesheng_name_tv, jiaZhangListEntity.getHaiZiXingMing());
                }
                if (!StringUtils.isEmpty(jiaZhangListEntity.getHaiZiXingMing())) {
                    holder.setText(R.id.xuesheng_name2_tv, "(" + jiaZhangListEntity.getZhenShiXingMing() + ")");
                }
                // In selection mode, rows with status 4 or 7 have the checkbox hidden and drawn
                // unchecked. Other rows take the on or off image from their checked flag.
                if (pageState == 0) {
                    // 状态4和7不显示checkbox
                    if (jiaZhangListEntity.getKeCiZhuangTai() == 4 || jiaZhangListEntity.getKeCiZhuangTai() == 7) {
                        holder.setVisible2(R.id.xuanze_iv, false);
                        holder.setImageResource(R.id.xuanze_iv, R.drawable.sel_check_off);
                    } else {
                        //只显示待确认的checkbox
                        if (jiaZhangListEntity.getKeCiZhuangTaiStr().equals("待确认")) {
                            holder.setVisible2(R.id.xuanze_iv, true);
                        } else {
                            holder.setVisible2(R.id.xuanze_iv, false);
                        }
                        if (jiaZhangListEntity.isChecked()) {
                            holder.setImageResource(R.id.xuanze_iv, R.drawable.sel_check_on_white);
                            holder.setVisible2(R.id.xuanze_iv, true);
                        } else {
                            holder.setImageResource(R.id.xuanze_iv, R.drawable.sel_check_off);
                            holder.setVisible2(R.id.xuanze_iv, true);
                        }
                    }
                } else {
                    // 状态4和7显示准时图标，其他不显示
                    if (jiaZhangListEntity.getKeCiZhuangTai() == 4 || jiaZhangListEntity.getKeCiZhuangTai() == 7) {
                        holder.setImageResource(R.id.xuanze_iv, R.drawable.icon_ontime);
                        holder.setVisible2(R.id.xuanze_iv, true);
                    } else {
                        holder.setVisible2(R.id.xuanze_iv, false);
                    }

                }

                // Toggling works only in selection mode. Unchecking a row while isAll is set also
                // clears the select-all image. Checking sets isAll once the count reaches the full
                // row count. For example, with 3 rows and 2 checked, checking the third gives 3 ==
                // 3 and turns select-all on.
                holder.setOnClickListener(R.id.xuanze_iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pageState == 0) {
                            if (jiaZhangListEntity.isChecked()) { // 改变状态
                                if (isAll) {
                                    isAll = false;
                                    mTuoguanKeciDetailQuanxuanImg.setImageResource(R.drawable.sel_check_off);
                                }
                                checkedNum--;
                                jiaZhangListEntity.setChecked(false);
                                holder.setImageResource(R.id.xuanze_iv, R.drawable.sel_check_off);
                            } else {
                                checkedNum++;
                                jiaZhangListEntity.setChecked(true);
                                holder.setImageResource(R.id.xuanze_iv, R.drawable.sel_check_on_white);
                            }
                            mTuoguanKeciDetailCheckedNum.setText("" + checkedNum);// 选中数目
                            // 全选
                            if (checkedNum == mList.size()) {
                                isAll = true;
                                mTuoguanKeciDetailQuanxuanImg.setImageResource(R.drawable.sel_check_on_white);
                            }
                        }
                        // The list is redrawn even when pageState is not 0, although nothing has
                        // changed then.
                        notifyDataSetChanged();
                    }
                });

                // Only "已调课" rows react. They open the second detail screen for the rescheduled
                // session's ids, then close this one.
                holder.setOnClickListener(R.id.xuesheng_rl, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (jiaZhangListEntity.getKeCiZhuangTaiStr().equals("已调课")) {
                            Intent intent = new Intent(mContext, TuoguanKeciDetailActivity2.class);
                            intent.putExtra("keCiId", mListEntity.getNewKeCiId());
                            intent.putExtra("erpDuuId", mListEntity.getNewErpDaKeBiaoKeCiUuid());
                            mContext.startActivity(intent);
                            finish();
                        }

                    }
                });

                // This runs after the checkbox logic above, so a "已调课" row always ends with its
                // checkbox hidden and the arrow shown.
                if (jiaZhangListEntity.getKeCiZhuangTaiStr().equals("已调课")) {
                    holder.setVisible2(R.id.xuanze_iv, false);
                    holder.setVisible2(R.id.xuesheng_jiantou_tv, true);
                } else {
                    holder.setVisible2(R.id.xuesheng_jiantou_tv, false);
                }
                // The status text is set for every row whatever the mode.
                holder.setText(R.id.xuesheng_zhuangtai_tv, jiaZhangListEntity.getKeCiZhuangTaiStr());
            }
        };
    }


    /**
     * Makes two chained requests: the session detail, then the section, grade and subject lookup.
     * The progress dialog shown here is dismissed when the detail request fails, when its code is
     * not "1", or when the lookup request returns or fails. setView runs as soon as the lookup is
     * issued, so the subject text fills in later.
     */
    public void initData() {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("keCiId", keCiId);
        params.put("erpDuuId", erpDuuId);
        HttpUtil.startHttp(this, HttpUtil.YJJ_URL_BASE + "huoQuKeTangKeCiXiangQing", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                // The reply is parsed as a whole, and its code is compared as the string "1".
                mTuoguankeciDetailBean = new Gson().fromJson(obj.toString(), TuoguankeciDetailBean.class);
                if (mTuoguankeciDetailBean.getCode().equals("1")) {
                    // Only the first entry of the reply's list is used for the header and later
                    // actions.
                    mListEntity = mTuoguankeciDetailBean.getList().get(0);
                    // mList is replaced whenever the response has a parent list, an empty one included.
                    if (mTuoguankeciDetailBean.getJiaZhangList() != null) {
                        mList = mTuoguankeciDetailBean.getJiaZhangList();
                    }
                    RequestParams params = new RequestParams();
                    HttpUtil.startHttp(mContext, HttpUtil.xueDuanNianJiXueKeList, params, new HttpUtil.HttpCallBack() {
                        @Override
                        public void onOk(JSONObject obj) {
                            DialogUtil.dismissDialog();
                            XueDuanNianJiXueKeList xueDuanNianJiXueKeList = GsonUtils.json2Bean(obj.toString(), XueDuanNianJiXueKeList.class);
                            if (xueDuanNianJiXueKeList.getCode() == 1) {
                                // Subjects are matched on the session's subject code, and the
                                // first match wins.
                                for (XueDuanNianJiXueKeList.XueKeListBean bean : xueDuanNianJiXueKeList.getXueKeList()) { // 科目
                                    if (bean.getCode() == mListEntity.getXueKe()) {
                                        subject = bean.getName();
                                        tuoguan_kemu_tv.setText(bean.getName());
                                        break;
                                    }
                                }
                                // Every section is searched. xueduan takes the last matching
                                // section, and the inner break ends only that section's grade
                                // search. So if two sections both hold a grade with the session's
                                // code, nianji ends up with the later section's name.
                                for (XueDuanNianJiXueKeList.XueDuanNianJiListBean bean : xueDuanNianJiXueKeList.getXueDuanNianJiList()) { // 学段
                                    if (bean.getCode() == mListEntity.getXueDuan()) {
                                        xueduan = bean.getName();
                                    }
                                    for (XueDuanNianJiXueKeList.XueDuanNianJiListBean.NianJiListBean nianJiListBean : bean.getNianJiList()) { // 年级
                                        if (nianJiListBean.getCode() == mListEntity.getNianJi()) {
                                            nianji = nianJiListBean.getName();
                                            break;
                                        }
                                    }

                                }
                            }
                        }

                        @Override
                        public void onFail() {
                            DialogUtil.dismissDialog();
                        }
                    });
                    // Called before the lookup reply comes back, so the header and list are drawn
                    // without waiting for it.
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
        Intent intent = null;
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            // Select-all on resets the count and checks only "待確認" rows. For example, 4 rows with
            // 2 of them "待确认" give checkedNum 2. Select-all off unchecks every row and sets the
            // count to 0.
            case R.id.tuoguan_keci_detail_quanxuan_img://全选
                if (!isAll) {
                    checkedNum = 0;
                    isAll = true;
                    mTuoguanKeciDetailQuanxuanImg.setImageResource(R.drawable.sel_check_on_white);
                    for (TuoguankeciDetailBean.JiaZhangListBean jiaZhangListEntity : mList) {
                        if (jiaZhangListEntity.getKeCiZhuangTaiStr().equals("待确认")) {
                            jiaZhangListEntity.setChecked(true);
                            checkedNum++;
                        }
                    }
                } else {
                    checkedNum = 0;
                    isAll = false;
                    mTuoguanKeciDetailQuanxuanImg.setImageResource(R.drawable.sel_check_off);
                    for (TuoguankeciDetailBean.JiaZhangListBean bean : mList) {
                        bean.setChecked(false);
                    }
                }
                mTuoguanKeciDetailCheckedNum.setText("" + checkedNum);// 选中数目
                mCommonAdapter.notifyDataSetChanged();
                break;
            // Switches to selection mode and shows the make-up confirm button. The redraw then
            // shows checkboxes according to the pageState 0 rules.
            case R.id.tuoguan_keci_detail_buqiandao://补签到
                pageState = 0;
                mTuoguanKeciDetailQuanxuanRl1.setVisibility(View.GONE);
                mTuoguanKeciDetailAllCome.setVisibility(View.GONE);
                mTuoguanKeciDetailQuanxuanRl2.setVisibility(View.GONE);
                mTuoguanKeciDetailQueqingSure.setVisibility(View.VISIBLE);
                mCommonAdapter.notifyDataSetChanged();
                break;
            case R.id.tuoguan_keci_detail_queqing_sure://确认补签到
                // Builds a comma-terminated id list from checked 已旷课 rows, so ids 11 and 12 give
                // "11,12,". An empty result means nothing was picked, and no request is sent.
                buStudentKeCiId = new StringBuffer();
                for (TuoguankeciDetailBean.JiaZhangListBean jiaZhangListEntity : mList) {
                    if (jiaZhangListEntity.isChecked() && jiaZhangListEntity.getKeCiZhuangTaiStr().equals("已旷课")) {
                        buStudentKeCiId.append(jiaZhangListEntity.getKeCiId());
                        buStudentKeCiId.append(",");
                    }
                }
                if (StringUtils.isEmpty(buStudentKeCiId.toString())) {
                    showToast("请至少选中一个学生进行补签到");
                    return;
                }
                type = 1;
                commit(buStudentKeCiId.toString(), type);
                break;
            // The absent count here is the unchecked "待确认" rows. For example, 3 such rows with 1
            // checked give 2. The dialog receives the total, checked and absent counts, and calls
            // sure() on this activity when the user confirms.
            case R.id.tuoguan_keci_detail_sure://确认签到
                queqingNum = 0;// 缺勤总数
                for (TuoguankeciDetailBean.JiaZhangListBean jiaZhangListEntity : mList) {
                    if (jiaZhangListEntity.getKeCiZhuangTaiStr().equals("待确认") && !jiaZhangListEntity.isChecked()) {
                        queqingNum++;
                    }
                }
                // Calendar.HOUR is the 12-hour field and neither part is zero-padded, so 14:05
                // becomes "2:5".
                long now = System.currentTimeMillis();
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTimeInMillis(now);
                int mHour = mCalendar.get(Calendar.HOUR);
                int mMinuts = mCalendar.get(Calendar.MINUTE);
                String time = mHour + ":" + mMinuts;
                QianDaoDialog qianDaoDialog = new QianDaoDialog(
                        TuoguanKeciDetailActivity.this, R.style.auth_dialog,//dialog,样式
                        time,//时间
                        mListEntity.getDiDian(), // 地点
                        "" + allNum, // 学生总数量
                        "" + checkedNum, // 已选数量
                        "" + queqingNum, // 缺勤数量
                        TuoguanKeciDetailActivity.this); // QianDaoSureCallBack
                // The window's gravity and animation are set before show so they apply to the
                // first display.
                Window window = qianDaoDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setWindowAnimations(R.style.mystyle);
                qianDaoDialog.show();
                break;
            // Passes whatever ids are known. keCiId joins every row's id and trims the last comma,
            // so ids 11 and 12 give "11,12".
            case R.id.title_shijing://实景

                intent = new Intent(TuoguanKeciDetailActivity.this, KetangShijingActivity.class);
                if (mList != null && !StringUtils.isEmpty(mListEntity.getJiGouId())) {
                    intent.putExtra("oid", mListEntity.getJiGouId()); // 机构ID
                }
                if (mList != null && !StringUtils.isEmpty(mListEntity.getErpBanJiId())) {
                    intent.putExtra("classesId", mListEntity.getErpBanJiId()); // 班级ID
                }
                if (mList != null && !mList.isEmpty()) { // 课次ID以逗号隔开
                    String keci_id = "";
                    for (TuoguankeciDetailBean.JiaZhangListBean bean : mList) {
                        keci_id += bean.getKeCiId() + ",";
                    }
                    intent.putExtra("keCiId", keci_id.substring(0, keci_id.length() - 1));
                }
                if (mList != null && !StringUtils.isEmpty(mListEntity.getErpDaKeBiaoKeCiUuid())) {
                    intent.putExtra("erpDaKeBiaoKeCiUuid", mListEntity.getErpDaKeBiaoKeCiUuid());
                }
                // section, subject and grade come from the lookup request and may still be null if
                // it has not returned. grade starts as "". type needs the detail answer.
                if (mListEntity != null) {
                    intent.putExtra("type", mListEntity.getYeWuLeiXing()); // 业务类型
                }
                intent.putExtra("section", xueduan); // 学段
                intent.putExtra("subject", subject); // 科目
                intent.putExtra("grade", nianji); // 年级
                startActivity(intent);
                break;
        }
    }


    /**
     * Posts the comma-terminated ids with type 1 for make-up or 2 for confirm. On code 1 it resets
     * pageState, the count and the select-all image, then calls initData, which replaces the rows
     * and rebuilds the adapter. On any other code it shows the server's message.
     */
    public void commit(String keCiId, int type) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("keCiId", keCiId);
        params.put("type", type);
        HttpUtil.startHttp(this, HttpUtil.YJJ_URL_BASE + "keTangQueRenKeBiaoChuQin", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                int code = obj.optInt("code");
                String msg = obj.optString("message");
                if (code == 1) {
                    pageState = 1;
                    checkedNum = 0;
                    mTuoguanKeciDetailQuanxuanImg.setImageResource(R.drawable.sel_check_off);
                    initData();
                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Called by the dialog. With nothing checked it sends type 2 and the id of every row.
     * Otherwise it sends type 1 and only the checked "待确认" rows. For example, rows 11, 12 and 13
     * with only 12 checked give "12," and type 1.
     */
    @Override
    public void sure() {
        studentKeCiId = new StringBuffer();
        if (checkedNum == 0) { // 确认
            type = 2;
            for (TuoguankeciDetailBean.JiaZhangListBean jiaZhangListEntity : mList) {
                studentKeCiId.append(jiaZhangListEntity.getKeCiId());
                studentKeCiId.append(",");

            }
        } else {// 补签到
            type = 1;
            for (TuoguankeciDetailBean.JiaZhangListBean jiaZhangListEntity : mList) {
                if (jiaZhangListEntity.isChecked() && jiaZhangListEntity.getKeCiZhuangTaiStr().equals("待确认")) {
                    studentKeCiId.append(jiaZhangListEntity.getKeCiId());
                    studentKeCiId.append(",");
                }
            }
        }
        commit(studentKeCiId.toString(), type);
    }

}
