/*
 * Shows a pull-to-refresh list of comments. It loads them page by page from the
 * COMPANYCOMMENTLISTV2 endpoint, using the logged-in user's getSelectOrgId value as objectID.
 * initView wires up the list, its listener and the adapter, marks the fragment prepared and calls
 * lazyLoad, which fetches only once the fragment is also visible. Pull-down, pull-up and the
 * reFlash callback each adjust the shared pageNo and isLoadMore fields and then call getData. A
 * successful response either replaces or extends the adapter's list, and sends four word-list
 * counts to FragmentCommenjigouketang.setTextNum.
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
 * 全部评论
 */
public class FragmentCommenQuanbu16 extends LazyFragment implements ReflashCallBack{

    private CommentManagerAdapter2 adapter;
    /**
     * Set only after initView has built listView and the adapter; lazyLoad refuses to fetch before
     * then because getData touches both.
     */
    private boolean isPrepared;
    private SharedPreferences mSp;
    private XListView listView;

    @Override
    protected int layoutResId() {
        return R.layout.pingjia_quanbu16;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        mSp = getActivity().getSharedPreferences("USER", Context.MODE_PRIVATE);
        listView = (XListView) layout.findViewById(R.id.comment_all_lst);
        listView.setPullLoadEnable(false);//设置不允许上拉加载
        listView.setPullRefreshEnable(true);//设置允许下拉刷新
        listView.setXListViewListener(mIXListViewListener);

        // This fragment is passed as the adapter's ReflashCallBack, so the adapter can trigger
        // reFlash below.
        adapter = new CommentManagerAdapter2(getActivity(), 2, this);
        listView.setAdapter(adapter);
        isPrepared = true;
        lazyLoad();
    }

    boolean isFirst = true;
    private boolean isLoadMore = false;//下啦刷新 还是上拉加载 默认是下拉刷新 即false
    /**
     * One-based page index: reset to 1 by refresh and reFlash, incremented by load-more.
     */
    private int pageNo = 1;
    private int pageSize = 10;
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

    public void getData() {
        RequestParams params = new RequestParams();


        // type and keyWord are the same on every request from this tab; only pageNo changes
        // between pages.
        params.put("type", "1");
        params.put("keyWord", "bad");

        params.put("objectID", app.getLoginUser().getSelectOrgId());
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        params.put("ruankuUserName", app.getLoginUser().getRuankoUserName());
        params.put("role", 1);

        HttpUtil.startHttp(getActivity(), HttpUtil.COMPANYCOMMENTLISTV2, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {

                stopListRefresh();

                // Success is code 0 here. The setTextNum call reads wordList entries 0 to 3, so
                // the response must carry at least four of them.
                ParentCommentBean parentCommentBean = new Gson().fromJson(obj.toString(), ParentCommentBean.class);
                if(parentCommentBean.getCode()==0){
                    FragmentCommenjigouketang.setTextNum(parentCommentBean.getData().getWordList().get(0).getNum(),parentCommentBean.getData().getWordList().get(1).getNum(),parentCommentBean.getData().getWordList().get(2).getNum(),parentCommentBean.getData().getWordList().get(3).getNum());
                    List<ParentCommentBean.DataBean.CommentListBean> commentList =  parentCommentBean.getData().getCommentList();
                    // A short page is taken as the last one. With pageSize 10, a page of 7 turns
                    // pull-up off. A full page of 10 keeps it on, so the next pull may return zero
                    // items and then turn it off.
                    if (commentList.size() < pageSize) {
                        listView.setPullLoadEnable(false);
                    } else {
                        listView.setPullLoadEnable(true);
                    }
                    // Load-more appends the new page; a refresh or reFlash replaces the whole list
                    // with page one.
                    if (isLoadMore) {
                        adapter.addList(commentList);
                    } else {
                        adapter.setList(commentList);
                    }
                }else{
                    showToast(parentCommentBean.getMsg());
                }

            }

            @Override
            public void onFail() {
                stopListRefresh();
            }

            // Picks which indicator to stop from isLoadMore as it is when the response arrives. A
            // refresh also stamps the header's time text.
            void stopListRefresh() {
                if (isLoadMore) {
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
        // Same effect as a pull-down: go back to page one and replace the list.
        isLoadMore = false;
        pageNo = 1;
        getData();
    }
    @Override
    protected void lazyLoad() {
        // Fetches only when the views exist and the fragment is visible. If initView runs while
        // the fragment is hidden, nothing loads until lazyLoad is called again while visible.
        if (!isPrepared || !isVisible) {
            return;
        }
        getData();
    }
}
