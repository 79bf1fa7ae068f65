/*
 * Lists the conversations held by the Hyphenate chat client and opens ChatActivity for the one
 * tapped. onCreateView binds the ListView to an adapter over one shared list, then calls refresh
 * to fill that list from the chat manager and toggle the empty text. The adapter and the click
 * handler both index that same list, so row positions match list entries.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.CommonAdapter;
import com.bralevo.shop.mobile.classroom.adapter.CommonViewHolder;
import com.bralevo.shop.mobile.classroom.communication_module.activity.ChatActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息--我的消息：当前聊天账号的会话列表(对方、最后一条消息、未读数)，点一项进入和对方的聊天
 */
public class FragmentMessageMyMessage extends Fragment {

    private ListView lv_conversation;
    private TextView tv_empty;
    /**
     * refresh clears and refills this same instance, which was given to the adapter when it was
     * built.
     */
    private List<EMConversation> conversations = new ArrayList<EMConversation>();
    private CommonAdapter<EMConversation> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_my_message, container, false);
        lv_conversation = (ListView) view.findViewById(R.id.lv_conversation);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        adapter = new CommonAdapter<EMConversation>(getActivity(), R.layout.item_conversation, conversations) {
            @Override
            public void convert(CommonViewHolder holder, EMConversation conversation) {
                List<String> messages = conversation.getAllMessages();
                holder.setText(R.id.tv_name, conversation.conversationId());
                // An empty history shows an empty string instead of reading index -1.
                holder.setText(R.id.tv_message, messages.isEmpty() ? "" : messages.get(messages.size() - 1));
                holder.setText(R.id.tv_unread, String.valueOf(conversation.getUnreadMsgCount()));
                // The badge is hidden at zero, so the count set above shows only for one or more
                // unread.
                holder.setVisible(R.id.tv_unread, conversation.getUnreadMsgCount() > 0);
            }
        };
        lv_conversation.setAdapter(adapter);
        lv_conversation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                // The conversation id is passed to ChatActivity under the extra key userId.
                intent.putExtra("userId", conversations.get(position).conversationId());
                startActivity(intent);
            }
        });
        refresh();
        return view;
    }

    /**
     * 重新读取会话列表
     */
    public void refresh() {
        // Returns when called before onCreateView, because there is no adapter or empty view to
        // update yet.
        if (adapter == null) {
            return;
        }
        conversations.clear();
        // Takes the map's values in the map's own iteration order, with no sorting.
        conversations.addAll(EMClient.getInstance().chatManager().getAllConversations().values());
        adapter.notifyDataSetChanged();
        tv_empty.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
