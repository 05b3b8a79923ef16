/*
 * Orders strings by their first character after toDbc remaps it: when the upper-cased first
 * characters differ, symbols rank before digits and digits before letters, and within one rank
 * character codes decide; ties fall back to full String comparison. Instances hold no state, so
 * all of them are equal.
 */
package com.nd.module_im.group.util;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 拼音排序
 *
 */
public class PinyinComparator2 implements Serializable, Comparator<String> {

    public int compare(String o1, String o2) {
        char first = ' ';
        char sencond = ' ';
        // A null or empty string compares as ' ', which ranks with symbols; e.g. "abc" against
        // "Abd" ties on 'A', so compareTo puts "Abd" first.
        first = TextUtils.isEmpty(o1) ? ' ' : toDbc(o1).charAt(0);
        sencond = TextUtils.isEmpty(o2) ? ' ' : toDbc(o2).charAt(0);
        int result = Character.toUpperCase(first) - Character.toUpperCase(sencond);
        if (result == 0) {
            // A null or blank string has a space as its first character; null ranks first.
            if (o1 == null || o2 == null)
                return o1 == o2 ? 0 : (o1 == null ? -1 : 1);
            return o1.compareTo(o2);
        }
        int rankResult = getSortRank(first) - getSortRank(sencond);
        return rankResult != 0 ? rankResult : result;
    }

    public static String toDbc(String src) {
        char[] c = src.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Code 12288 becomes 32 and codes 65281 to 65374 drop by 65248, e.g. 65313 becomes 65
            // ('A'); other characters stay unchanged.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        String returnString = new String(c);

        return returnString;
    }

    public static int getSortRank(char a) {
        // Character.isLetter is also true for Chinese characters, so they share the letter rank.
        if (Character.isDigit(a)) {
            return 0;
        } else if (Character.isLetter(a)) {
            return 1;
        }
        return -1;
    }


    @Override
    public int hashCode() {
        return PinyinComparator2.class.getName().hashCode() + 17;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || (!(o instanceof PinyinComparator2)))
            return super.equals(o);
        return true;
    }

}
