/*
 * Collects which reminder rows to show, their limits and the data to show, then turns all of that
 * into a RemindItemSettingGroup in build. The show methods and from only set fields and return the
 * builder, so they can be chained in any order. build fixes the order of rows itself: content,
 * creator, reminder, time, cycle and method, in that order, before it binds the data and the edit
 * state. The builder implements Serializable and is passed whole to ModifyRemindActivity.start.
 */
package com.nd.android.im.remindview.remindItem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.android.im.remindview.remindItem.remindMethodItem.selectReminder.OnSelectReminderListener;
import com.nd.android.im.remindview.remindItem.remindMethodItem.selectReminder.SelectRemindFromContact;
import com.nd.android.im.remindview.remindItem.remindMethodItem.selectReminder.SelectRemindFromGroup;

import java.io.Serializable;

/**
 * 待办Item 的构建类
 */

public class RemindItemBuilder implements Serializable {
    /**
     * Written into the bean on every build, replacing any biz code it already had.
     */
    private String mBizCode;
    private RemindSettingBean mRemind;

    private boolean mIsEditContent = false;
    private static final int DEFAULT_MAX_INPUT_LENGTH = 200;
    /**
     * Character limit for the content row; stays at 200 unless a show content call passes a
     * positive value.
     */
    private int mMaxContentLength = DEFAULT_MAX_INPUT_LENGTH;

    private boolean mIsShowCreator = false;

    private boolean mIsShowReminder = false;
    private String mGroupId;
    /**
     * Custom listener from showReminderCustom; if it is null at build time, build replaces it with
     * a group or contact picker and keeps that choice for later builds.
     */
    private OnSelectReminderListener mSelectReminderListener;

    private boolean mIsShowRemindTime = false;

    private boolean mIsShowRemindCycle = false;

    private boolean mIsShowRemindMethod = false;

    private boolean mIsEditable = false;

    private boolean mIsEditImage = false;


    public RemindItemBuilder(@NonNull String pBizCode) {
        // Null or empty codes are rejected here, so build always writes a non-empty biz code.
        if (TextUtils.isEmpty(pBizCode)){
            throw new IllegalArgumentException("biz code can't be null");
        }
        mBizCode = pBizCode;
    }

    public RemindItemBuilder from(RemindSettingBean pRemind){
        mRemind = pRemind;
        return this;
    }

    /**
     * 编辑内容，max 最多允许输入 的字符数
     * @return builder
     */
    public RemindItemBuilder showContent(int ...max){
        mIsEditContent = true;
        mIsEditImage = true;
        // Only the first vararg counts, and only when it is positive: showContent(50) sets the
        // limit to 50, while showContent(), showContent(0) or showContent(-1) keep the earlier
        // limit, 200 by default.
        if (max != null && max.length > 0 && max[0] > 0){
            mMaxContentLength = max[0];
        }
        return this;
    }

    /**
     * 不带图编辑内容，max 最多允许输入 的字符数
     * @return builder
     */
    public RemindItemBuilder showContentWithoutImage(int ...max){
        // Leaves mIsEditImage unchanged, so after an earlier showContent the image row is still
        // shown.
        mIsEditContent = true;
        if (max != null && max.length > 0 && max[0] > 0){
            mMaxContentLength = max[0];
        }
        return this;
    }

    /**
     * 显示创建者信息
     * @return builder
     */
    public RemindItemBuilder showCreator(){
        mIsShowCreator = true;
        return this;
    }

    /**
     * 显示被提醒人信息，可为自定义选择方式
     * @return builder
     */
    public RemindItemBuilder showReminderCustom(OnSelectReminderListener pReminderListener){
        mIsShowReminder = true;
        mSelectReminderListener = pReminderListener;
        return this;
    }

    /**
     * 显示被提醒人信息，可从群中选择被提醒人。
     * @return builder
     */
    public RemindItemBuilder showReminderFromGroup(String pGroupId){
        // A null or empty group id falls back to the contact picker in build, unless a custom
        // listener was set.
        mGroupId = pGroupId;
        mIsShowReminder = true;
        return this;
    }

    /**
     * 显示被提醒人信息，可从选择好友的方式选择被提醒人
     * @return builder
     */
    public RemindItemBuilder showReminderFromContact(){
        mIsShowReminder = true;
        return this;
    }

    /**
     * 显示重复周期
     * @return builder
     */
    public RemindItemBuilder showRemindCycle(){
        mIsShowRemindCycle = true;
        return this;
    }

    /**
     * 显示提醒时间
     * @return builder
     */
    public RemindItemBuilder showRemindTime(){
        mIsShowRemindTime = true;
        return this;
    }

    /**
     * 显示提醒方式
     * @return builder
     */
    public RemindItemBuilder showRemindMethod(){
        mIsShowRemindMethod = true;
        return this;
    }

    /**
     * 设置为可编辑
     * @return builder
     */
    public RemindItemBuilder editable(){
        mIsEditable = true;
        return this;
    }



    /**
     * Each call creates a new group and adds the rows first, because setData only reaches rows
     * already added; setEditable comes last so it applies to every row.
     */
    public RemindItemSettingGroup build(Context pContext){
        RemindItemSettingGroup layout = new RemindItemSettingGroup(pContext);

        if (mIsEditContent){
            if(mIsEditImage){
                layout.showContent(mMaxContentLength);
            }else{
                layout.showContentWithoutImage(mMaxContentLength);
            }

        }

        if(mIsShowCreator){
            layout.showCreator();
        }


        if (mIsShowReminder){

            // Precedence is the custom listener, then the group picker when a group id is set,
            // else the contact picker. For example, showReminderFromGroup("g1") with no custom
            // listener yields a SelectRemindFromGroup for "g1".
            if (mSelectReminderListener == null){
                if (!TextUtils.isEmpty(mGroupId)){
                    mSelectReminderListener = new SelectRemindFromGroup(mGroupId);
                }else{
                    mSelectReminderListener = new SelectRemindFromContact();
                }
            }
            layout.showReminder(mSelectReminderListener);
        }

        if (mIsShowRemindTime){
            layout.showRemindTime();
        }

        if (mIsShowRemindCycle){
            layout.showRemindCycle();
        }

        if (mIsShowRemindMethod){
            layout.showRemindMethod();
        }
        // Without from, or after from(null), a blank RemindSettingBean is created and kept, so
        // getRemind returns it afterwards.
        if (mRemind == null){
            mRemind = new RemindSettingBean();
        }
        // Changes the bean passed to from, which the group then stores and hands to each of its
        // rows.
        mRemind.setBizCode(mBizCode);
        layout.setData(mRemind);
        layout.setEditable(mIsEditable);

        return layout;
    }

    RemindSettingBean getRemind() {
        return mRemind;
    }

    public boolean isEditable() {
        return mIsEditable;
    }
}
