/*
 * Maps characters of the GB2312 level-one block to pinyin initials from their encoded position,
 * which works because that block is sorted by pinyin. The constructor encodes the first character
 * of each initial's range. getSelling then takes, for each character, the last range start that is
 * not above the character's code. compare sorts names by those initials and breaks ties on the raw
 * GB2312 bytes. The instance is shared through the synchronized getInstance.
 */
package com.talretix.wallet.classroom.widget;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音(单例)：常用汉字(GB2312 一级字库，按拼音排列)取拼音首字母，用于通讯录按字母分组和排序。
 */
public class CharacterParser {

    /** 每个声母在 GB2312 一级字库里的第一个字，依次对应 LETTERS */
    private static final String FIRST_CHARS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    /**
     * There are 23 letters, one per character of FIRST_CHARS; i, u and v have no entry, so no
     * character maps to them.
     */
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
    /** 一级字库的最后一个字 */
    private static final int LAST_CODE = 0xD7F9;

    private static CharacterParser instance;

    /**
     * Filled once in the constructor. The values ascend because the block is in pinyin order, and
     * the backward search in getSelling relies on that.
     */
    private final int[] firstCodes = new int[FIRST_CHARS.length()];

    private CharacterParser() {
        for (int i = 0; i < FIRST_CHARS.length(); i++) {
            firstCodes[i] = gbCode(FIRST_CHARS.charAt(i));
        }
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * 把一段文字转成拼音：一级字库里的汉字换成它拼音的首字母(小写)，其他字符不变
     */
    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            // ASCII characters skip the encoding and pass through unchanged. Any other character
            // that does not encode to two bytes gets -1 and fails the range test below.
            int code = c < 0x80 ? -1 : gbCode(c);
            int letter = -1;
            if (code >= firstCodes[0] && code <= LAST_CODE) {
                // Searches from the highest range start downwards and takes the first start at or
                // below code: a code between firstCodes[2] and firstCodes[3] gives index 2, which
                // is 'c'.
                for (int j = firstCodes.length - 1; j >= 0; j--) {
                    if (code >= firstCodes[j]) {
                        letter = j;
                        break;
                    }
                }
            }
            sb.append(letter >= 0 ? LETTERS.charAt(letter) : c);
        }
        return sb.toString();
    }

    /**
     * 按拼音比较两个名字：先比拼音，相同时按字库顺序(一级字库即拼音顺序)
     */
    public int compare(String a, String b) {
        // Ignoring case lets an ASCII name such as "Zhang" sort among names whose initials begin
        // with z.
        int bySelling = getSelling(a).compareToIgnoreCase(getSelling(b));
        if (bySelling != 0) {
            return bySelling;
        }
        byte[] x = gb(a);
        byte[] y = gb(b);
        for (int i = 0; i < x.length && i < y.length; i++) {
            if (x[i] != y[i]) {
                // The bytes are masked to unsigned values, because GB2312 bytes above 0x7F would
                // otherwise compare as negative Java bytes.
                return (x[i] & 0xFF) - (y[i] & 0xFF);
            }
        }
        // When one name is a prefix of the other, the shorter one sorts first.
        return x.length - y.length;
    }

    /** 一个字的 GB2312 区位码(两字节)，不在字库里时为 -1 */
    private static int gbCode(char c) {
        byte[] bytes = gb(String.valueOf(c));
        if (bytes.length != 2) {
            return -1;
        }
        // The lead byte goes high and the trail byte low, so the codes order the same way the
        // encoding does.
        return ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
    }

    private static byte[] gb(String s) {
        try {
            return s.getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            // Without GB2312 support, the bytes come from the platform charset instead.
            return s.getBytes();
        }
    }
}
