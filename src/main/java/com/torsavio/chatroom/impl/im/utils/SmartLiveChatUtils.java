package com.torsavio.chatroom.impl.im.utils;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

/**
 * Desc: //聊天室工具类
 */
public enum SmartLiveChatUtils {
    INSTANCE;

    private static Set<String> mFilterSet = new HashSet<String>();

    SmartLiveChatUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static {
        // Unicode 已知符号范围
        mFilterSet = new HashSet<String>();
        // Ranges are inclusive code points, and overlaps only add duplicates that the set ignores.
        // 9410 and 127569 are single code points, not the ends of one range.
        addUnicodeRangeToSet(mFilterSet, 128513, 128591);
        addUnicodeRangeToSet(mFilterSet, 9986, 10160);
        addUnicodeRangeToSet(mFilterSet, 128640, 128704);
        addUnicodeRangeToSet(mFilterSet, 9410, 9410);
        addUnicodeRangeToSet(mFilterSet, 127569, 127569);
        addUnicodeRangeToSet(mFilterSet, 128512, 128566);
        addUnicodeRangeToSet(mFilterSet, 128641, 128709);
        addUnicodeRangeToSet(mFilterSet, 127757, 128359);
    }

    private static void addUnicodeRangeToSet(Set<String> set, int start, int end) {
        if (set == null) {
            return;
        }

        if (start > end) {
            return;
        }

        for (int i = start; i <= end; i++) {
            // Code points above 0xFFFF become two-char strings.
            mFilterSet.add(new String(new int[]{i}, 0, 1));
        }
    }

    /**
     * 判断是否为表情符号
     *
     * @param content
     * @return false 不包含表情符号 true 包含表情符号
     */
    public boolean isEmoji(String content) {
        // True when any code point of the string is a listed one.
        if (content == null) {
            return false;
        }
        for (int i = 0; i < content.length(); ) {
            int cp = content.codePointAt(i);
            if (mFilterSet.contains(new String(new int[]{cp}, 0, 1))) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    //实现将数字转换为式加类似一万，两千万，的形式
    public String translate(Context ctx, long resultSource) {
        String result;
        if (resultSource >= 10000) {
            //当除以1000有余数的时候，向上进0.1
            double tempFloat = resultSource / 1000 * 1.0 / 10d + (resultSource % 1000 == 0 ? 0 : 0.1d);
            // Rounding to one decimal drops binary noise left by the double arithmetic above.
            tempFloat = new BigDecimal(tempFloat).setScale(1, BigDecimal.ROUND_HALF_DOWN).doubleValue();
            result = tempFloat + ctx.getResources().getString(R.string.smart_chat_room_menber_unit);
        } else {
            result = String.valueOf(resultSource);
        }
        return result;
    }
}
