/*
 * Sorts strings for a contact-style list by first character. Each string is converted to
 * half-width with toDbc, and the upper-cased first characters are compared; a tie on that
 * character falls back to String.compareTo on the whole strings. When the first characters differ,
 * getSortRank puts other characters before digits and digits before letters, and the raw character
 * difference is kept only when both ranks match.
 */
package com.nd.module_im.group.util;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 通讯录列表排序
 * <ul>
 * <li> 全角字符先转为半角字符，再取首字符比较
 * <li> 首字符忽略大小写相同时，按完整字符串排序
 * <li> 首字符不同时，按字符类别排序：其他字符在前，数字次之，字母（含汉字）在后
 * <li> 类别相同时按首字符排序
 * </ul>
 */
public class GeneralListComparator implements Comparator<String>, Serializable
{
    public GeneralListComparator()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int compare(String lhs ,String rhs)
    {
        // Null or empty input becomes a space, which ranks -1, so it sorts with the symbols ahead
        // of digits and letters.
        char lhsFirstLetter = TextUtils.isEmpty(lhs) ? ' '
                : toDbc(lhs).charAt(0);
        char rhsFirstLetter = TextUtils.isEmpty(rhs) ? ' '
                : toDbc(rhs).charAt(0);
        // 先以大写形式比较
        int compareResult = Character.toUpperCase(lhsFirstLetter)
                - Character.toUpperCase(rhsFirstLetter);
        // 首字符相同时按完整字符串比较
        if (compareResult == 0)
        {
            // The tie-break is case-sensitive and uses the raw, unconverted strings: "ab" against
            // "Ab" gives 'a' - 'A' = 32, so "Ab" comes first.
            compareResult = (lhs == null ? "" : lhs).compareTo(rhs == null ? "" : rhs);
        }
        // 首字符不同时按字符类别排序，类别相同则保留首字符的比较结果
        else
        {
            // Example: "A" against "_" has a character difference of 65 - 95 = -30, but the rank
            // difference 1 - (-1) = 2 replaces it, so "_" sorts first.
            int rankResult = getSortRank(lhsFirstLetter)
                    - getSortRank(rhsFirstLetter);
            if (rankResult != 0)
            {
                compareResult = rankResult;
            }
        }

        return compareResult;
    }

    /**
     * 全角转换为半角
     * @param input 字符串
     * @return 字符串
     */
    public static String toDbc(String input)
    {
        // 全角空格为12288，半角空格为32
        // 其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++)
        {
            // 全角空格转半角空格
            if (c[i] == '\u3000')
            {
                c[i] = ' ';
            }
            // 全角对应字符表之间转换
            else if (c[i] > '\uFF00' && c[i] < '\uFF5F')
            {
                // Full-width forms U+FF01 to U+FF5E map onto ASCII 33 to 126, e.g. full-width 'Ａ'
                // (65313) minus 65248 gives 'A' (65).
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * 获取排序位数
     *
     * @param s 字符
     * @return 排序
     */
    public static int getSortRank(char s)
    {
        // isDigit and isLetter follow Unicode, so Chinese characters count as letters and rank 1.
        if (Character.isDigit(s))
        {
            return 0;
        }
        else if (Character.isLetter(s))
        {
            return 1;
        }
        else
        {
            return -1;
        }
    }

    @Override
    public int hashCode()
    {
        return GeneralListComparator.class.getName().hashCode() + 17;
    }

    @Override
    public boolean equals(Object object)
    {
        // Any two instances of this class compare equal, matching the constant hashCode above.
        return (object != null && (object instanceof GeneralListComparator))
                || super.equals(object);
    }
}
