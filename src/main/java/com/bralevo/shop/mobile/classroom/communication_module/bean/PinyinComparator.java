/*
 * Comparator for the sorted contact list, ordering by sortLetters with "#" entries last and
 * CharacterParser deciding ties on the display name.
 */
package com.bralevo.shop.mobile.classroom.communication_module.bean;

import com.talretix.wallet.classroom.widget.CharacterParser;

import java.util.Comparator;

/**
 * 按拼音排序通讯录：先按首字母，"#" 排在最后；同一字母内按名字的拼音
 */
public class PinyinComparator implements Comparator<SortContactsBean> {

    @Override
    public int compare(SortContactsBean o1, SortContactsBean o2) {
        boolean other1 = "#".equals(o1.getSortLetters());
        boolean other2 = "#".equals(o2.getSortLetters());
        // The "#" flag alone decides when only one side has it: "#" against "A" returns 1,
        // although '#' comes before 'A' in character order.
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        int byLetter = o1.getSortLetters().compareTo(o2.getSortLetters());
        if (byLetter != 0) {
            return byLetter;
        }
        // Reached only when both letters are equal, including two "#" entries.
        return CharacterParser.getInstance().compare(o1.getXianShiMing(), o2.getXianShiMing());
    }
}
