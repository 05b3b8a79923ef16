/*
 * Builds the list of reminder-time choices for an apply form and maps a stored type and value back
 * onto one of those choices. constructData must run first, because getNesApplyRemindTimeData and
 * adjustBestSelect index into the list it fills. Entries line up with normalTextRes and
 * normalValues: index 0 is NONE, the last is CUSTOM, and the ones between are NORMAL presets whose
 * value is minutes before the start. The returned objects are the list elements themselves, so
 * changes made to the CUSTOM entry persist across calls.
 */
package com.nd.sdp.live.impl.mapply;

import android.content.Context;
import android.text.TextUtils;

import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.impl.mapply.adapter.ApplyRemindTimeData;

import java.util.ArrayList;

public class RemindTimeGen {
    private ArrayList<ApplyRemindTimeData> data = new ArrayList<>();
    private int[] normalTextRes = {
            R.string.ndl_apply_form_remind_time_b_none,
            R.string.ndl_apply_form_remind_time_b_start,
            R.string.ndl_apply_form_remind_time_b_5min,
            R.string.ndl_apply_form_remind_time_b_10min,
            R.string.ndl_apply_form_remind_time_b_30min,
            R.string.ndl_apply_form_remind_time_b_1hour,
            R.string.ndl_apply_form_remind_time_b_1day,

            R.string.ndl_apply_form_remind_time_b_un,
    };
    /**
     * Minutes before start for the text resource at the same index; 24 * 60 is 1440, one day, and
     * the last entry's -1 is overwritten by setValue when a custom value is restored.
     */
    private int[] normalValues = {0, 0, 5, 10, 30, 60, 24 * 60, -1};

    public ArrayList<ApplyRemindTimeData> constructData(Context ctx) {
        // Type is chosen by position: first is NONE, last is CUSTOM, all others NORMAL; each
        // entry's id equals its index.
        for (int i = 0; i < normalTextRes.length; i++) {
            String type;
            if (i == 0) {
                type = ApplyRemindTimeData.RemindTimeType.NONE.getValue();
            } else if (i == normalTextRes.length - 1) {
                type = ApplyRemindTimeData.RemindTimeType.CUSTOM.getValue();
            } else {
                type = ApplyRemindTimeData.RemindTimeType.NORMAL.getValue();
            }
            ApplyRemindTimeData item = new ApplyRemindTimeData(i,
                    ctx.getResources().getString(normalTextRes[i]),
                    "",
                    type,
                    normalValues[i]);
            // Appends to the instance list, so every call adds another full set of entries.
            data.add(item);
        }
        return data;
    }

    private static String getString(Context context, int res) {
        return context.getResources().getString(res);
    }

    public ApplyRemindTimeData getNesApplyRemindTimeData(Context context, String mType, long mValue) {
        ApplyRemindTimeData artd = null;
        int size = data.size();
        // A null or empty type, or NONE, selects entry 0.
        if (TextUtils.isEmpty(mType) || mType.equals(ApplyRemindTimeData.RemindTimeType.NONE.getValue())) {
            artd = data.get(0);
        } else if (mType.equals(ApplyRemindTimeData.RemindTimeType.CUSTOM.getValue())) {
            String tempSubTitle;
            // Custom minutes are shown in the largest whole unit: 2880 gives the day text with 2,
            // 120 gives the hour text with 2, 45 gives the minute text with 45; 0 also divides
            // evenly by 1440 and so gives the day text with 0.
            if (mValue % (24 * 60) == 0) {
                tempSubTitle = String.format(getString(context, R.string.ndl_apply_form_remind_time_cus_day), String.valueOf(mValue / (long) (24 * 60)));
            } else if (mValue % 60 == 0) {
                tempSubTitle = String.format(getString(context, R.string.ndl_apply_form_remind_time_cus_hour), String.valueOf(mValue / (long) 60));
            } else {
                tempSubTitle = String.format(getString(context, R.string.ndl_apply_form_remind_time_cus_min), String.valueOf(mValue));
            }
            // The unit text is wrapped in an outer format string and written into the shared
            // CUSTOM entry together with the value.
            String subTitle = String.format(getString(context, R.string.ndl_apply_form_remind_time_cus), tempSubTitle);

            artd = data.get(size -1);
            artd.setSubTitle(subTitle);
            artd.setValue(mValue);
        } else if (mType.equals(ApplyRemindTimeData.RemindTimeType.NORMAL.getValue())) {
            int selectId = -1;
            // Searches only the preset range; indexes 0 and 1 both hold 0 minutes, but because the
            // search starts at 1 a value of 0 matches the start-time entry.
            for (int i = 1; i < size - 1; i++) {
                if (mValue == normalValues[i]) {
                    selectId = i;
                    break;
                }
            }
            if(selectId != -1){
                artd = data.get(selectId);
            }
        }
        // An unmatched NORMAL value or an unknown type falls back to the NONE entry.
        return artd == null ? data.get(0) : artd;
    }

    /**
     * If reminding viewData.getValue() minutes before beginMillis would already be in the past,
     * replaces the choice with a preset that still lies ahead and shows a message. The checks run
     * from widest to narrowest and each overwrites the last, so the tightest one that holds wins:
     * a start 20 minutes away passes the day, hour and 30-minute checks but not the 10-minute one,
     * giving entry 3 (10 minutes). If the start is more than a day away, viewData is kept, but the
     * message is still shown.
     */
    public ApplyRemindTimeData adjustBestSelect(Context ctx, long beginMillis, ApplyRemindTimeData viewData){
        ApplyRemindTimeData obj = viewData;
        if ((beginMillis - (viewData.getValue() * 60 * 1000)) < System.currentTimeMillis()) {
            if (beginMillis - System.currentTimeMillis() < 24 * 60 * 60 * 1000) {
                obj = data.get(5);
            }
            if (beginMillis - System.currentTimeMillis() < 60 * 60 * 1000) {
                obj = data.get(4);
            }
            if (beginMillis - System.currentTimeMillis() < 30 * 60 * 1000) {
                obj = data.get(3);
            }
            if (beginMillis - System.currentTimeMillis() < 10 * 60 * 1000) {
                obj = data.get(2);
            }
            if (beginMillis - System.currentTimeMillis() < 5 * 60 * 1000) {
                // Within five minutes, a start still ahead selects entry 1 (at start); a start at
                // or before now selects NONE.
                if (beginMillis - System.currentTimeMillis() > 0) {
                    obj = data.get(1);
                } else {
                    obj = data.get(0);
                }
            }
            RemindUtils.instance.showMessage(ctx, R.string.ndl_apply_form_remind_time_too_early);
        }
        return obj;
    }
}
