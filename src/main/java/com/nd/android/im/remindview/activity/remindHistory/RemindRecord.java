/*
 * Maps a history entry's status text to how it is displayed: an icon, a description string, that
 * string's color, and a sort rank used by the history screen's comparator. getType finds the
 * constant for a status, and showIcon and showDesc apply its look to a TextView.
 */
package com.nd.android.im.remindview.activity.remindHistory;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

public enum RemindRecord {
    /**
     * The last argument is the sort rank, and lower ranks list first, which gives WAITING, FAILED,
     * REMINDING, FINISHED.
     */
    FINISHED("FINISHED", R.drawable.remind_list_icon_success, R.string.im_remind_view_already_remind, R.color.im_remind_color_already_remind, 3),
    FAILED("FAILED", R.drawable.remind_list_icon_fail, R.string.im_remind_view_remind_fail, R.color.im_remind_color_not_remind, 1),
    REMINDING("REMINDING", R.drawable.remind_list_icon_ing, R.string.im_remind_view_reminding, R.color.im_remind_color_reminding, 2),
    /**
     * WAITING shares FAILED's icon and color and differs only in its text.
     */
    WAITING("WAITING", R.drawable.remind_list_icon_fail, R.string.im_remind_view_tobe_remind, R.color.im_remind_color_not_remind, 0);

    private String mType;
    private final int mDrawable;
    private final int mDesc;
    private int mColor;
    private int mValue;

    RemindRecord(String pType, int pDrawable, int pDesc, int pColor, int pValue) {
        this.mType = pType;
        this.mDrawable = pDrawable;
        this.mDesc = pDesc;
        this.mColor = pColor;
        this.mValue = pValue;
    }

    /**
     * Uses an exact, case-sensitive match on the status text. Null or unrecognised statuses fall
     * back to FAILED, so "finished" in lower case is shown as failed.
     */
    public static RemindRecord getType(String pType) {
        for (RemindRecord record : RemindRecord.values()) {
            if (record.mType.equals(pType)) {
                return record;
            }
        }
        return RemindRecord.FAILED;
    }

    public void showIcon(TextView pView) {
        // The icon is applied as the view's background rather than as a compound drawable.
        pView.setBackgroundResource(mDrawable);
    }

    public void showDesc(TextView pView) {
        pView.setText(mDesc);
        // mColor is a color resource id, resolve it to the actual color
        pView.setTextColor(ContextCompat.getColor(pView.getContext(), mColor));
    }

    public int getValue() {
        return mValue;
    }
}
