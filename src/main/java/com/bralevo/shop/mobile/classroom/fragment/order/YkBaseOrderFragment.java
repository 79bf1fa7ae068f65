/*
 * Loads one page of orders at a time from HttpUtil.organization_primecourseOrder into a
 * pull-to-refresh XRecyclerView, and subclasses choose the status filter through
 * shiYongZhuangTai(). initView builds the list, its adapter and the refresh/load-more listener,
 * and initData reads the status once and fires the first request. Every request goes through
 * getData. Its callbacks read the shared pageNum and isLoadMore, which the listener set just
 * before, to decide whether to replace or append rows. Because those callbacks use
 * mOrderRecyclerView and adapter, initView has to have run before initData.
 */
package com.bralevo.shop.mobile.classroom.fragment.order;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.YkOrderAdapter;
import com.bralevo.shop.mobile.classroom.domain.YkOrder;
import com.bralevo.shop.mobile.classroom.fragment.MainFragment;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.widget.xrecyclerview.XRecyclerUtils;
import com.bralevo.shop.mobile.classroom.widget.xrecyclerview.XRecyclerView;
import com.talretix.wallet.classroom.utils.GsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class YkBaseOrderFragment extends MainFragment{


    XRecyclerView mOrderRecyclerView;
    LinearLayoutManager layoutManager;

    /**
     * Last parsed response, replaced on each successful callback.
     */
    private YkOrder mOrderListBean;
    private int shiYongZhuangTai = 0;
    private List<YkOrder.DataBean> mList = new ArrayList<>();

    /**
     * Set by the listener right before each request and read in the callbacks: true appends the
     * page, false replaces the list.
     */
    private boolean isLoadMore = false;
    /**
     * 1-based page sent as pageNo. Refresh resets it to 1, load-more increments it before the
     * request, and a failed load-more rolls it back. For example, 1 becomes 2 on load-more and
     * goes back to 1 on onFail, so the next load-more asks for page 2 again.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private YkOrderAdapter adapter = null;
    @Override
    protected int layoutResId() {
        return R.layout.recyclerview_layout;
    }

    @Override
    protected void initView() {

        mOrderRecyclerView = (XRecyclerView) layout.findViewById(R.id.order_recyclerView);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mOrderRecyclerView.setLayoutManager(layoutManager);
        mOrderRecyclerView.setRefreshProgressStyle(22);
        mOrderRecyclerView.setLoadingMoreProgressStyle(7);
        mOrderRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mOrderRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new YkOrderAdapter(getActivity());
        mOrderRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                isLoadMore = false;
                getData();
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                pageNum++;
                getData();
            }
        });
        mOrderRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The status is fetched once and cached, so every later refresh and load-more reuses this
        // value.
        shiYongZhuangTai = shiYongZhuangTai();
        getData();
    }

    private  void  getData(){
        RequestParams params = new RequestParams();
        params.put("orgId", app.getLoginUser().getSelectOrgId());
        params.put("yongHuId", app.getLoginUser().getYongHuId());
        params.put("status", shiYongZhuangTai);
        params.put("pageNo", pageNum);
        params.put("pageSize", pageSize);
        HttpUtil.startHttp(getActivity(), HttpUtil.organization_primecourseOrder, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject result) {
                mOrderListBean = GsonUtils.json2Bean(result.toString(), YkOrder.class);
                if (mOrderListBean.getCode()==0){

                    // Passes isLoadMore, the returned page and pageSize to XRecyclerUtils so it
                    // can update the view's refresh and load-more state from this page.
                    XRecyclerUtils.setRefreshAndLoad(isLoadMore,mOrderListBean.getData(),pageSize,mOrderRecyclerView);


                    // Load-more appends the page to the rows already shown. A refresh or the first
                    // load replaces them and turns pull-to-refresh back on.
                    if (isLoadMore){
                        adapter.addList(mOrderListBean.getData());
                    }else{
                        mOrderRecyclerView.setPullRefreshEnabled(true);
                        adapter.setList(mOrderListBean.getData());

                    }




                }else{
                    // A non-zero code gets the same view-state handling as onFail, while pageNum
                    // is left as it is.
                    XRecyclerUtils.fallStopRefresh(isLoadMore,mOrderRecyclerView,pageNum);

                }
            }

            @Override
            public void onFail() {
                XRecyclerUtils.fallStopRefresh(isLoadMore,mOrderRecyclerView,pageNum);
                if (isLoadMore){
                    pageNum--;
                }

            }
        });
    }

    /**
     * Value sent as the status request parameter, read once in initData.
     */
    protected abstract int shiYongZhuangTai();
}
