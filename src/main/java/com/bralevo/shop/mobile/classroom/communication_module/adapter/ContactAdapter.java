/*
 * Adapts a list of users to contact rows and lets a sidebar jump by initial letter. Each row's
 * name and avatar come from the UserInfo whose id matches the user's. If there is none, the row
 * uses the user name and a default head icon. The same name drives the pinyin initial that groups
 * rows into sections. getUsersInfo returns null here, so only a subclass that overrides it
 * supplies display names and avatars.
 */
package com.bralevo.shop.mobile.classroom.communication_module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.communication_module.bean.User;
import com.bralevo.shop.mobile.classroom.communication_module.bean.UserInfo;
import com.squareup.picasso.Picasso;
import com.talretix.wallet.classroom.widget.CharacterParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表适配器：每行头像和名字(名字和头像取自 getUsersInfo()，还没有时显示用户名)。
 * 按名字的拼音首字母分组，供 Sidebar 跳转。
 */
public class ContactAdapter extends ArrayAdapter<User> implements SectionIndexer {

    /**
     * Row layout id, inflated for each new row; it must contain views with the ids name and
     * avatar.
     */
    private final int resource;

    public ContactAdapter(Context context, int resource, List<User> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    /** 好友的名字和头像，子类提供；没有时为 null */
    public List<UserInfo> getUsersInfo() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        User user = getItem(position);
        UserInfo info = findInfo(user.getYongHuId());
        TextView name = (TextView) convertView.findViewById(R.id.name);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
        name.setText(getName(position));
        // The else branch resets the icon, so a recycled row never keeps the previous user's
        // picture.
        if (info != null && !TextUtils.isEmpty(info.getTouXiangUrl())) {
            Picasso.with(getContext()).load(info.getTouXiangUrl()).placeholder(R.drawable.icon_head).into(avatar);
        } else {
            avatar.setImageResource(R.drawable.icon_head);
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        // Sections appear in the order their letters first occur, so they are alphabetical only if
        // the users are already sorted by initial. Every call rescans all rows.
        List<String> sections = new ArrayList<String>();
        for (int i = 0; i < getCount(); i++) {
            String letter = getLetter(i);
            if (!sections.contains(letter)) {
                sections.add(letter);
            }
        }
        return sections.toArray();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        Object[] sections = getSections();
        // An out-of-range index jumps to the top instead of failing.
        if (sectionIndex < 0 || sectionIndex >= sections.length) {
            return 0;
        }
        for (int i = 0; i < getCount(); i++) {
            // Returns the first row with that letter, for example the first name filed under "W".
            if (getLetter(i).equals(sections[sectionIndex])) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        Object[] sections = getSections();
        String letter = getLetter(position);
        for (int i = 0; i < sections.length; i++) {
            if (sections[i].equals(letter)) {
                return i;
            }
        }
        // Falls back to the first section if the row's letter is not found.
        return 0;
    }

    /** 显示的名字 */
    private String getName(int position) {
        User user = getItem(position);
        UserInfo info = findInfo(user.getYongHuId());
        if (info != null && !TextUtils.isEmpty(info.getXianShiMing())) {
            return info.getXianShiMing();
        }
        // A null user name becomes an empty string, so the text and letter lookups never receive
        // null.
        return user.getYongHuMing() == null ? "" : user.getYongHuMing();
    }

    /** 名字的拼音首字母(大写)，不是字母时为 "#" */
    private String getLetter(int position) {
        String selling = CharacterParser.getInstance().getSelling(getName(position));
        // For example, a spelling starting with "zh" gives "Z", while one starting with a digit
        // gives that digit, which fails the letter test and becomes "#".
        String letter = selling.length() > 0 ? selling.substring(0, 1).toUpperCase() : "#";
        return letter.matches("[A-Z]") ? letter : "#";
    }

    private UserInfo findInfo(String yongHuId) {
        // A linear scan over the info list, repeated for each row drawn and for each letter
        // computed.
        List<UserInfo> infos = getUsersInfo();
        if (infos == null || yongHuId == null) {
            return null;
        }
        for (UserInfo info : infos) {
            if (yongHuId.equals(info.getYongHuId())) {
                return info;
            }
        }
        return null;
    }
}
