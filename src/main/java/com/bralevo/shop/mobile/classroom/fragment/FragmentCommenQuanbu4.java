/*
 * Lists classroom comments with pingJiaLeiXing set to 3, requested page by page from
 * URL_KETANGJINGXUANZHUYEPINGJIALIEBIAO using the keTangId saved in the USER preferences. initView
 * creates the list and adapter, then lazyLoad fetches the first page once the fragment is visible.
 * Pulling down or up updates the shared pageNo and isLoadMore fields and calls getData, which
 * snapshots them so a reply arriving after a newer pull is ignored. Failed load-more requests
 * decrement pageNo again. On success the reply's counts and scores are also passed to
 * FragmentCommenLaoshi and FragmentCommenFuwu through static methods.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.CommentManagerAdapter;
import com.bralevo.shop.mobile.classroom.domain.KeTangJingXuanPingJiaListBean;
import com.bralevo.shop.mobile.classroom.mylistview.XListView;
import com.bralevo.shop.mobile.classroom.utils.CommonUtils;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.talretix.wallet.classroom.utils.GsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONObject;

/**
 * 全部评论
 */
public class FragmentCommenQuanbu4 extends LazyFragment {
    private CommentManagerAdapter adapter;
    private boolean isPrepared;
    private SharedPreferences mSp;
    private XListView listView;
    @Override
    protected int layoutResId() {
        return R.layout.pingjia_quanbu4;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // keTangId comes from these preferences on every request, defaulting to an empty string if
        // it was never stored.
        mSp = getActivity().getSharedPreferences("USER", Context.MODE_PRIVATE);
        listView = (XListView) layout.findViewById(R.id.comment_all_lst);
        listView.setPullLoadEnable(false);//设置不允许上拉加载
        listView.setPullRefreshEnable(true);//设置允许下拉刷新
        listView.setXListViewListener(mIXListViewListener);

        adapter = new CommentManagerAdapter(getActivity(), 0);
        listView.setAdapter(adapter);
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Stays true until the first successful reply, and gates whether the progress dialog is shown
     * and dismissed.
     */
    boolean isFirst = true;
    private boolean isLoadMore = false;//下啦刷新 还是上拉加载 默认是下拉刷新 即false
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

    private void getData() {
        if (!CommonUtils.isNetWorkConnected(getActivity())) {
            // Offline, nothing is requested. A load-more reverses its pageNo++ (for example 2 back
            // to 1), so the next pull retries that page.
            showToast("网络不可用");
            if (isLoadMore) {
                pageNo--;
                listView.stopLoadMore();
            } else {
                listView.stopRefresh();
            }
        } else {
            if (isFirst) {
                DialogUtil.showProgressDialog(getActivity());
            }

            // This request's mode and page, compared in the callbacks against the shared fields to
            // recognise outdated replies.
            final boolean loadMore = isLoadMore;
            final int requestPageNo = pageNo;
            RequestParams params = new RequestParams();
            params.put("keTangId", mSp.getString("keTangId", ""));
            params.put("pingJiaLeiXing", 3);
            params.put("xianShiLeiXing", 2);
            params.put("dangQianYeMa", pageNo);
            params.put("meiYeShuLiang", pageSize);
            HttpUtil.startHttp(getActivity(), HttpUtil.URL_KETANGJINGXUANZHUYEPINGJIALIEBIAO, params, new HttpUtil.HttpCallBack() {
                @Override
                public void onOk(JSONObject obj) {
                    stopListRefresh();

                    if (isFirst) {
                        DialogUtil.dismissDialog();
                    }
                    // Ignores a reply when a newer pull has changed the mode or page. For example,
                    // a page-2 load-more answered after a refresh is not mixed into the new first
                    // page.
                    if (loadMore != isLoadMore || requestPageNo != pageNo) {
                        return;
                    }

                    int code = obj.optInt("code");
                    String msg = obj.optString("message");
                    // Success is code 1; any other code leads to a toast with the server message.
                    if (code == 1) {
                        KeTangJingXuanPingJiaListBean mBean = GsonUtils.json2Bean(obj.toString(), KeTangJingXuanPingJiaListBean.class);
                        int all = mBean.getZongPingJiaShu();
                        int classroom = mBean.getHaoPingShu();
                        int teacher = mBean.getZhongPingShu();
                        int course = mBean.getChaPingShu();
                        // The counts and scores are pushed to the sibling fragments after every
                        // successful page.
                        FragmentCommenLaoshi.setTextNum(all, classroom, teacher, course);
                        FragmentCommenFuwu.setPingfen(mBean.getPingJiaFenShu(),mBean.getPingJiaRenShu(),mBean.getFuWuTaiDuPingJia(),mBean.getMiaoShuXiangFuPingJia(),mBean.getXiangYingSuDuPingJia());
                        List<KeTangJingXuanPingJiaListBean.PingLunListEntity> commentList = mBean.getPingLunList();
                        // A short page ends paging. With 15 comments the pages hold 10 and 5, and
                        // the second page disables pull-up.
                        if (commentList.size() < pageSize) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }

                        // Cleared on success only, so a failed first load shows the dialog again
                        // on retry.
                        isFirst = false;
                        if (loadMore) {
                            adapter.addList(commentList);
                        } else {
                            adapter.setList(commentList);
                        }

                    } else {
                        // After the stale check, pageNo equals this request's page, so this
                        // restores the previously loaded page.
                        if (loadMore) {
                            pageNo--;
                        }
                        showToast(msg);
                    }
                }

                @Override
                public void onFail() {
                    stopListRefresh();
                    // Decrements only when pageNo is still this request's page, leaving any newer
                    // request's page untouched.
                    if (loadMore && requestPageNo == pageNo) {
                        pageNo--;
                    }
                    if (isFirst) {
                        DialogUtil.dismissDialog();
                    }

                }

                // Relies on the captured mode to stop the indicator that belongs to this request.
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
    }

    @Override
    protected void lazyLoad() {
        // Does nothing until the views exist and the fragment is visible.
        if (!isPrepared || !isVisible) {
            return;
        }
        getData();
    }
}
