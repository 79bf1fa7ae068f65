/*
 * Draws an organization's parent comments and lets the user like or reply to them. Each row shows
 * the parent's name, the time and the text, joins any replies into one block, and shows the like
 * count. The like button and the reply dialog both call send, each with its own URL, and send
 * posts the comment id, the adapter's type and the logged-in user's name. On code 0 the
 * ReflashCallBack is told to reload; otherwise the server message is toasted, and nothing is
 * updated locally.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.ParentCommentBean;
import com.bralevo.shop.mobile.classroom.ui.dialog.CommentDialog;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.ReflashCallBack;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 机构评价列表: 家长, 内容, 回复; 点赞 (pointPariseV2) and 回复 (replyCommentV2), after which the list
 * reloads through the ReflashCallBack. type: 1 针对教师, 2 针对机构.
 */
public class CommentManagerAdapter2 extends ListItemAdapter<ParentCommentBean.DataBean.CommentListBean> {

    /**
     * Sent as the type parameter with every like and reply.
     */
    private int type;
    /**
     * Called after each successful request so the owner can reload the comments.
     */
    private ReflashCallBack callBack;

    public CommentManagerAdapter2(Context context, int type, ReflashCallBack callBack) {
        super(context);
        this.type = type;
        this.callBack = callBack;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_manager2, null);
        }
        // final so the click listeners made below act on this row's comment.
        final ParentCommentBean.DataBean.CommentListBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.comment_name)).setText(item.getParentName());
        ((TextView) convertView.findViewById(R.id.comment_time)).setText(item.getCreateTime());
        ((TextView) convertView.findViewById(R.id.comment_content)).setText(item.getContent());
        // Replies are joined as name：content, with a newline only between entries; two replies
        // give "A：hi\nB：ok".
        StringBuilder replies = new StringBuilder();
        if (item.getReplyList() != null) {
            for (ParentCommentBean.DataBean.CommentListBean.ReplyBean reply : item.getReplyList()) {
                if (replies.length() > 0) {
                    replies.append("\n");
                }
                replies.append(reply.getUserName()).append("：").append(reply.getContent());
            }
        }
        TextView replyText = (TextView) convertView.findViewById(R.id.comment_replies);
        replyText.setText(replies);
        // The reply block is hidden when there are no replies, including when the reply list is
        // null.
        replyText.setVisibility(replies.length() > 0 ? View.VISIBLE : View.GONE);
        TextView praise = (TextView) convertView.findViewById(R.id.comment_praise);
        praise.setText("赞 " + item.getPariseNum());
        praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A like passes null content, which tells send to leave the content parameter out.
                send(HttpUtil.POINTPARISEV2, item.getId(), null);
            }
        });
        convertView.findViewById(R.id.comment_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentDialog.commentDialog(context, new CommentDialog.OnReplayResultListener() {
                    @Override
                    public void getText(String text) {
                        // An empty reply is dropped without sending a request.
                        if (!TextUtils.isEmpty(text)) {
                            send(HttpUtil.REPLYCOMMENTV2, item.getId(), text);
                        }
                    }
                });
            }
        });
        return convertView;
    }

    /** 点赞 (content null) or 回复 the comment, then reloads the list. */
    private void send(String url, String commentId, String content) {
        RequestParams params = new RequestParams();
        params.put("commentId", commentId);
        params.put("type", type);
        // The user name is read when the request is made, not when the adapter is built.
        params.put("ruankuUserName", MyApplication.getInstance().getLoginUser().getRuankoUserName());
        if (content != null) {
            params.put("content", content);
        }
        HttpUtil.startHttp(context, url, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                // Nothing changes here; the new like count or reply shows only after the callback
                // reloads the list.
                if (obj.optInt("code") == 0) {
                    callBack.reFlash();
                } else {
                    Toast.makeText(context, obj.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            // A network failure is silent: no toast and no reload.
            @Override
            public void onFail() {
            }
        });
    }
}
