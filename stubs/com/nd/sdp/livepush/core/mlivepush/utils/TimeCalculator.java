// Stand-in for a time helper of the maker's live push module (com.nd.sdp.livepush.core.mlivepush.utils), absent from
// the sources: the first and the last moment of a live's time slot on the live's day.
package com.nd.sdp.livepush.core.mlivepush.utils;

import com.nd.sdp.livepush.core.common.dao.bean.SlotTimes;
import com.torsavio.smartbaseutils.utils.TimeUtils;

import java.util.Calendar;
import java.util.List;

public final class TimeCalculator {

    private TimeCalculator() {
    }

    /** The live's day (from its begin time) at the start hour of its slot; the begin time itself when the slot is unknown. */
    public static long getBeginMillis(String beginTime, long slotOrder, List<SlotTimes> slots) {
        SlotTimes slot = find(slotOrder, slots);
        long begin = millis(beginTime);
        return slot == null ? begin : atHour(begin, slot.getStart());
    }

    /** The live's day at the end hour of its slot; the begin time itself when the slot is unknown. */
    public static long getEndMillis(String beginTime, long slotOrder, List<SlotTimes> slots) {
        SlotTimes slot = find(slotOrder, slots);
        long begin = millis(beginTime);
        return slot == null ? begin : atHour(begin, slot.getEnd());
    }

    private static long millis(String isoTime) {
        try {
            return TimeUtils.getMillis(isoTime, TimeUtils.ISO_PATTERN);
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private static SlotTimes find(long order, List<SlotTimes> slots) {
        if (slots != null) {
            for (SlotTimes slot : slots) {
                if (slot.getOrder() == order) {
                    return slot;
                }
            }
        }
        return null;
    }

    private static long atHour(long day, long hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() + hour * 60L * 60L * 1000L;
    }
}
