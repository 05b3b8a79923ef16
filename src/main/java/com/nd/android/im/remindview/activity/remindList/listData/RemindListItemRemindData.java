/*
 * Wraps one IRemind as a list row. The row shows the first content text, a display time and colors
 * chosen by status, and a tap opens the modify screen. equals and hashCode delegate to the wrapped
 * remind, so a group's contains and remove match rows that wrap equal reminds. Rows sort by a
 * derived remind time, newest first.
 */
package com.nd.android.im.remindview.activity.remindList.listData;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentText;
import com.nd.android.im.remind.sdk.basicService.data.strategy.BaseRemindStrategy;
import com.nd.android.im.remind.sdk.basicService.data.strategy.RemindStrategyTime;
import com.nd.android.im.remind.sdk.basicService.utils.TimeUtils;
import com.nd.android.im.remind.sdk.domainModel.base.IRemind;
import com.nd.android.im.remind.sdk.domainModel.remind.RemindStatus;
import com.nd.android.im.remindview.activity.remindActivity.ModifyRemindActivity;
import com.nd.android.im.remindview.activity.remindList.listview.IRemindListItemView;
import com.nd.android.im.remindview.activity.remindList.listview.ViewType;
import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.android.im.remindview.remindItem.RemindItemBuilder;
import com.nd.app.factory.zjyx.R;

import java.util.List;

/**
 * 列表中的item属性，提醒数据属性，含有一个提醒数据实例字段，用于获取提醒信息
 */
public class RemindListItemRemindData implements IRemindListItemView<IRemind> {

    private IRemind mData;

    public RemindListItemRemindData (IRemind pData) {
        mData = pData;
    }

    @Override
    public int getViewType() {
        return ViewType.TYPE_ITEM;
    }

    @Override
    public String getContent() {
        // 没有文本内容时返回空串
        List<AlarmContentText> contentText = mData.getData().getContentText();
        // Only the first content text is shown. A null or empty list yields an empty string.
        return contentText != null && contentText.size() > 0 ? contentText.get(0).getContent() : "";
    }

    /**
     * @return 返回友好的时间文本
     */
    @Override
    public String getTime() {
        // The same derived time used for sorting is formatted by TimeUtils for display.
        long remindTime = getRemindTime();
        return TimeUtils.getDisplayTimeString(remindTime);
    }

    /**
     * 获取排序的时间
     * @return 提醒时间
     */
    private long getRemindTime() {
        // 先调用sdk获取，如果为0则再自己解析
        long remindTime = mData.getData().getNextFireTime();
        // Tries the next fire time, then the remind time, then the start time of the first
        // RemindStrategyTime in the strategies. For example, 0, then 0, then strategies [other,
        // time starting at 1000] gives 1000. If every step gives 0, the result is 0.
        if (remindTime == 0) {
            remindTime = mData.getData().getRemindTime();
            if (remindTime == 0) {
                List<BaseRemindStrategy> strategies = mData.getData().getStrategies();
                if (strategies != null && strategies.size() > 0) {
                    for (BaseRemindStrategy strategy : strategies) {
                        if (strategy instanceof RemindStrategyTime) {
                            remindTime = ((RemindStrategyTime)strategy).getStartTime();
                            break;
                        }
                    }
                }
            }
        }
        return remindTime;
    }

    @Override
    public int getPriority() {
        // The item view passes this value to setBackgroundResource, where 0 sets no background.
        return 0;
    }

    /**
     * @return 时间文字的颜色，已完成的与进行中的不同 [@ColorRes]
     */
    @Override
    public int getTimeColor() {
        // Only the FINISHED status picks the third-level text color; every other status gets the
        // secondary color.
        boolean isFinished = RemindStatus.FINISHED == mData.getStatus()
                || RemindStatus.FINISHED == mData.getStatus();

        return isFinished? R.color.im_remind_item_third_text_color : R.color.im_remind_item_secondary_text_color;
    }

    /**
     * @return 内容文字的颜色，已完成的与进行中的不同 [@ColorRes]
     */
    @Override
    public int getContentColor() {
        boolean isFinished = RemindStatus.FINISHED == mData.getStatus()
                ||RemindStatus.FINISHED == mData.getStatus();

        // Finished reminds share the dimmer color with the time text; others use the alarm dialog
        // title color.
        return isFinished? R.color.im_remind_item_third_text_color : R.color.im_remind_alarm_dialog_title_color;
    }

    /**
     * 获取数据本身
     * @return 返回数据本身
     */
    @Override
    public IRemind getData() {
        return mData;
    }

    @Override
    public void onClick(Context pContext) {
        // 进入编辑界面
        RemindSettingBean bean = RemindSettingBean.translateFrom(mData);
        // The edit screen is built from a settings bean copied from the remind, showing content,
        // creator, time, cycle and method.
        RemindItemBuilder builder = new RemindItemBuilder(mData.getBizCode()).from(bean)
                .showContent()
                .showCreator()
                .showRemindTime()
                .showRemindCycle()
                .showRemindMethod();
        if (bean.isMyCreate()) {
            // 可以显示发起人的控件
            builder.showReminderFromContact();
        }
        // The context is cast to Activity, so a non-Activity context throws ClassCastException.
        ModifyRemindActivity.start((Activity)pContext, builder, 2000);
    }

    @Override
    public boolean equals(Object pO) {
        if (this == pO) return true;
        if (pO == null || getClass() != pO.getClass()) return false;

        RemindListItemRemindData that = (RemindListItemRemindData) pO;

        // Rows are equal when their wrapped reminds are equal, and two null reminds count as
        // equal. The getClass check keeps a finished row from ever equalling a plain row over the
        // same remind.
        return mData != null ? mData.equals(that.mData) : that.mData == null;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the wrapped remind, and gives 0 for null.
        return mData != null ? mData.hashCode() : 0;
    }

    /**
     * Passing the other row's time first reverses the order: times 100 and 200 put 200 first. The
     * argument is cast to RemindListItemRemindData, so other implementations throw
     * ClassCastException.
     */
    @Override
    public int compareTo(@NonNull IRemindListItemView<IRemind> o) {
        // 按提醒时间倒序
        return Long.compare(((RemindListItemRemindData)o).getRemindTime(), getRemindTime());
    }
}
