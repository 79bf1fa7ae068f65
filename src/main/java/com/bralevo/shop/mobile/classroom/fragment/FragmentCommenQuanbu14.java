/*
 * Shows one filtered set of comments for the logged-in user's selected organisation, page by page,
 * with pull-down refresh and pull-up loading on an XListView. The list and adapter are built in
 * initView, which then marks the fragment ready and calls lazyLoad, so a request goes out only
 * when the view exists and the fragment is visible. Pull gestures and reFlash update the shared
 * isLoadMore and pageNo fields before calling getData, which sends them together with fixed filter
 * values. Replies are applied by the mode and page captured when the request was sent, and any
 * reply overtaken by a newer pull is dropped.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.CommentManagerAdapter2;
import com.bralevo.shop.mobile.classroom.domain.ParentCommentBean;
import com.bralevo.shop.mobile.classroom.mylistview.XListView;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.ReflashCallBack;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONObject;

/**
 * 好评
 */
public class FragmentCommenQuanbu14 extends LazyFragment implements ReflashCallBack {

    private XListView listView;
    private CommentManagerAdapter2 adapter;
    private SharedPreferences mSp;
    /**
     * Turned on at the end of initView; lazyLoad sends nothing before then, because the reply
     * handlers use listView and adapter.
     */
    private boolean isPrepared;
    boolean isFirst = true;

    /**
     * 是否是下一页
     */
    private boolean isLoadMore = false;
    /**
     * 第几页
     */
    private int pageNo = 1;
    /**
     * 每页个数
     */
    private int pageSize = 10;
    @Override
    protected int layoutResId() {
        return R.layout.pingjia_quanbu14;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mSp = getActivity().getSharedPreferences("USER", Context.MODE_PRIVATE);
        listView = layout.findViewById(R.id.comment_all_lst);
        // Pull-up is enabled only after a reply brings a full page.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(mIXListViewListener);
        // The adapter gets this fragment as its ReflashCallBack.
        adapter = new CommentManagerAdapter2(getActivity(),2, this);
        listView.setAdapter(adapter);
        isPrepared = true;
        // Sends the first request right away if isVisible is already true.
        lazyLoad();
    }

    /**
     * Refresh sets page 1; load-more advances the page before requesting it, e.g. 1 to 2, and a
     * failure moves it back.
     */
    private XListView.IXListViewListener mIXListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            isLoadMore = false;
            pageNo = 1;
            getData();
        }

        @Override
        public void onLoadMore() {
            isLoadMore = true;
            pageNo++;
            getData();
        }
    };

    /**
     * 请求评价
     */
    public void getData() {
        // Captured values let each reply be handled by the request that sent it, not by the fields
        // after a later pull.
        final boolean loadMore = isLoadMore;
        final int requestPageNo = pageNo;
        RequestParams params = new RequestParams();
        params.put("type", "1");
        params.put("keyWord", "good");
        params.put("objectID", app.getLoginUser().getSelectOrgId());
        // This is the page after any increment made by onLoadMore.
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("ruankuUserName", app.getLoginUser().getRuankoUserName());
        params.put("role", 1);
        HttpUtil.startHttp(getActivity(), HttpUtil.COMPANYCOMMENTLISTV2, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                stopListRefresh();
                // If a refresh reset pageNo to 1 while a page-2 load-more was in flight, that
                // reply fails this test and is dropped, so the refreshed list never gets stale
                // rows added to it.
                if (loadMore != isLoadMore || requestPageNo != pageNo) {
                    return;
                }
                ParentCommentBean parentCommentBean = new Gson().fromJson(obj.toString(), ParentCommentBean.class);
                // Success is code 0; the count update reads wordList entries 0 to 3, so at least
                // four are required.
                if (parentCommentBean.getCode() == 0) {
                    //设置数量
                    FragmentCommenjigouketang.setTextNum(parentCommentBean.getData().getWordList().get(0).getNum(),
                            parentCommentBean.getData().getWordList().get(1).getNum(),
                            parentCommentBean.getData().getWordList().get(2).getNum(),
                            parentCommentBean.getData().getWordList().get(3).getNum());
                    List<ParentCommentBean.DataBean.CommentListBean>  list = parentCommentBean.getData().getCommentList();
                    //显示上拉或是下拉或是不显示
                    if (list.size()<10){
                        listView.setPullLoadEnable(false);
                    }else{
                        listView.setPullLoadEnable(true);
                    }
                    // The mode is the one captured when the request was sent.
                    if (loadMore) {
                        adapter.addList(list);
                    } else {
                        adapter.setList(list);
                    }
                } else {
                    // Gives back the page that load-more took, e.g. 2 back to 1, so the next pull
                    // asks for page 2 again.
                    if (loadMore) {
                        pageNo--;
                    }
                    showToast(parentCommentBean.getMsg());
                }
            }

            @Override
            public void onFail() {
                // The page is reduced only when pageNo still equals the value this request sent,
                // leaving any newer request's page untouched.
                if (loadMore && requestPageNo == pageNo) {
                    pageNo--;
                }
                // Stops the indicator for the mode this request was sent with, after the page
                // rollback.
                stopListRefresh();
            }

            // Stops whichever indicator this request's mode started. Only a refresh updates the shown
            // refresh time.
            void stopListRefresh() {
                if (loadMore) {
                    listView.stopLoadMore();
                } else {
                    listView.stopRefresh();
                    listView.setRefreshTime("刚刚");
                }
            }
        });
    }

    @Override
    public void reFlash() {
        isLoadMore = false;
        pageNo = 1;
        getData();
    }

    @Override
    protected void lazyLoad() {
        //在此处进行数据的请求操作
        if (!isPrepared || !isVisible) {
            return;
        }
        getData();
    }
}
