/*
 * Shows one tab and one page per room of the stored organization, each page being a
 * CameraListFragment for that room's id. initData starts the request. On a success with rooms,
 * setFragments builds the pager adapter and links the TabLayout, createTab then gives each tab a
 * custom view, and the tab bar replaces the empty-state layout. curPosition follows the current
 * page and is sent to SelectRoomActivity, and onActivityResult moves the pager to the index that
 * activity returns. The organization id is read from the "USER" SharedPreferences under "orgId".
 */
package com.dalvenor.activity.shijing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvenor.activity.shijing.bean.XianChangBean;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.fragment.MainFragment;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.talretix.wallet.classroom.utils.GsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class XianChangFragment extends MainFragment {


    LinearLayout no_video_ly;
    ImageView xcRoomMore;
    TabLayout xcRoomTablayout;
    ViewPager xcViewpager;
    LinearLayout mXianchangLlTab;

    private SharedPreferences mSp;

    List<XianChangBean.DataBean.CrListBean> list = new ArrayList<>();

    /**
     * titles and fragments are parallel lists: index i in each belongs to the same room, and the
     * pager adapter reads both by page index.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();


    /**
     * Blocks a second request while one is in flight; both callbacks clear it.
     */
    private boolean isLoading = false;
    private MyPagerAdapter adapter;
    /**
     * Index of the page currently shown. It is updated on every page selection and also sent to
     * the room picker so the picker highlights the same room.
     */
    private int curPosition;

    public static XianChangFragment getInstance() {

        XianChangFragment xianChangFragment = new XianChangFragment();
        return xianChangFragment;
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_xianchang2;
    }

    @Override
    protected void initView() {
        mSp = getActivity().getSharedPreferences("USER", Context.MODE_PRIVATE);
        xcRoomTablayout = (TabLayout) layout.findViewById(R.id.xc_room_tablayout);
        xcRoomMore = (ImageView) layout.findViewById(R.id.xc_room_more);
        xcViewpager = (ViewPager) layout.findViewById(R.id.xc_viewpager);
        mXianchangLlTab = (LinearLayout) layout.findViewById(R.id.xianchang_ll_tab);
        no_video_ly = (LinearLayout) layout.findViewById(R.id.no_video_ly);

        xcRoomMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SelectRoomActivity.class);
                String orgId = mSp.getString("orgId","");
                if (TextUtils.isEmpty(orgId)){
                    String picUrl = mSp.getString("picUrl","");
                } else {
                    String orgId1 = mSp.getString("orgId", "");
                }
                // The organization id is read from SharedPreferences on each click, so the picker
                // queries the same rooms the tabs were built from.
                intent.putExtra("oId",mSp.getString("orgId",""));
                intent.putExtra("curPosition",curPosition);
                // Request code 1 must match the check in onActivityResult.
                startActivityForResult(intent, 1);
            }
        });


        xcViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps curPosition in step with swipes and with programmatic page changes alike.
                curPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void initData() {

        getDataFromNet();

    }

    private void getDataFromNet() {
        if (!isLoading) {
            isLoading=true;
            RequestParams params = new RequestParams();
            params.put("oid", mSp.getString("orgId",""));
            DialogUtil.showProgressDialog(getActivity());
            HttpUtil.startHttp(getActivity(), HttpUtil.XIANCHANG_URL, params, new HttpUtil.HttpCallBack() {
                @Override
                public void onOk(JSONObject json) {
                    DialogUtil.dismissDialog();
                    XianChangBean xianChangBean = GsonUtils.json2Bean(json.toString(), XianChangBean.class);
                    isLoading=false;
                    // Before the list is checked, the layout is switched to the empty state, so a
                    // success with no rooms shows the no-video layout.
                    if (xianChangBean.getCode() == 0) {
                        List<XianChangBean.DataBean.CrListBean> crList = xianChangBean.getData().getCrList();
                        mXianchangLlTab.setVisibility(View.GONE);
                        no_video_ly.setVisibility(View.VISIBLE);
                        if (crList != null && crList.size() > 0) {
                            // setFragments must run before createTab, because setupWithViewPager
                            // creates the tabs from the adapter and createTab then looks them up
                            // by index.
                            setFragments(crList);
                            //设置Tab
                            createTab(crList);
                            mXianchangLlTab.setVisibility(View.VISIBLE);
                            no_video_ly.setVisibility(View.GONE);
                        }

                    } else {
                        mXianchangLlTab.setVisibility(View.GONE);
                        no_video_ly.setVisibility(View.VISIBLE);
                        showToast(xianChangBean.getMsg());
                    }
                }

                @Override
                public void onFail() {
                    // On failure the empty state is shown and the guard is cleared so a later call
                    // can request again.
                    DialogUtil.dismissDialog();
                    mXianchangLlTab.setVisibility(View.GONE);
                    no_video_ly.setVisibility(View.VISIBLE);
                    isLoading=false;
                }
            });
        }

    }

    private void setFragments(List<XianChangBean.DataBean.CrListBean> crList) {
        // Entries are appended to the existing lists, one title and one page per room, in the
        // order the server sent them.
        for (XianChangBean.DataBean.CrListBean crListBean : crList) {
            titles.add(crListBean.getRoomName());
            fragments.add(CameraListFragment.getInstance(crListBean.getId()));
        }
        xcRoomTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        adapter = new MyPagerAdapter(getChildFragmentManager(),fragments,titles);
        xcViewpager.setAdapter(adapter);
        // Linking creates one tab per adapter page, labelled by getPageTitle.
        xcRoomTablayout.setupWithViewPager(xcViewpager);
        mXianchangLlTab.setVisibility(View.VISIBLE);
        no_video_ly.setVisibility(View.GONE);

    }
    private void createTab(List<XianChangBean.DataBean.CrListBean> crList) {
        for (int i=0;i<crList.size();i++){
            // The tab at index i gets a custom view with the name of room i. The first tab's view
            // is also marked selected so its selected styling shows before any swipe.
            xcRoomTablayout.getTabAt(i).setCustomView(getTabView(crList.get(i)));
            if (i==0){
                xcRoomTablayout.getTabAt(i).getCustomView().setSelected(true);
            }
        }

    }

    private View getTabView( XianChangBean.DataBean.CrListBean crListBean) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.xianchang_tab_layout, null);
        TextView mTvTab = (TextView) view.findViewById(R.id.tv_tab);
        mTvTab.setText(crListBean.getRoomName());
        return view;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the room picker, with request code 1 and result code 1, moves the
        // pager. A missing "selectPosition" extra gives 0.
        if (requestCode==1&&resultCode==1){
            int selectPosition = data.getIntExtra("selectPosition", 0);
            // The pager moves only when the index differs from the page already shown. The page
            // listener then updates curPosition.
            if (curPosition!=selectPosition){
                xcViewpager.setCurrentItem(selectPosition);
            }
        }
    }
    /**
     * Serves pages and titles straight from the lists it is given, so both lists must keep the
     * same length and order.
     */
    public static class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;
        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return titles.get(position);
        }


    }

}
