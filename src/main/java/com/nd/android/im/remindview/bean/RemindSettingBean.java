/*
 * Holds the editable settings of one remind and converts them in both directions: translateFrom
 * builds a bean from an alarm or a remind, and translateToRemindParam turns the bean into the
 * request used to create one. Timing is kept as a start time, an end time and a cycle item, and
 * the cron string is rebuilt from the cycle item and the start time's clock time whenever a
 * request is built. The custom flag must be set before setCronString, because it restricts which
 * cycle item is matched. Status is derived from the next fire time and the time strategy's expiry,
 * and together with the creator it decides editability.
 */
package com.nd.android.im.remindview.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.im.remind.RemindManager;
import com.nd.android.im.remind.sdk.basicService.config.BusinessConfig;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.RemindBean;
import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentText;
import com.nd.android.im.remind.sdk.basicService.data.content.BaseAlarmContent;
import com.nd.android.im.remind.sdk.basicService.data.strategy.BaseRemindStrategy;
import com.nd.android.im.remind.sdk.basicService.data.strategy.RemindStrategyTime;
import com.nd.android.im.remind.sdk.basicService.utils.TimeUtils;
import com.nd.android.im.remind.sdk.domainModel.IAlarmBusiness;
import com.nd.android.im.remind.sdk.domainModel.IRemindBusinessWithExtension;
import com.nd.android.im.remind.sdk.domainModel.alarm.IAlarm;
import com.nd.android.im.remind.sdk.domainModel.base.IRemind;
import com.nd.android.im.remind.sdk.domainModel.remind.RemindStatus;
import com.nd.android.im.remind.sdk.domainModel.remindList.CreateRemindParam;
import com.nd.android.im.remind.sdk.enumConst.AlarmStatus;
import com.nd.android.im.remindview.remindItem.cycleItem.CycleItemFactory;
import com.nd.android.im.remindview.remindItem.cycleItem.ICycleItem;
import com.nd.android.im.remindview.utils.StringUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.accountclient.UCManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remind Setting Object.
 */
public class RemindSettingBean implements Serializable {

    private String mRemindId;
    private String mAlarmId;

    /**
     * Whether the cycle is custom; it also filters which cycle item setCronString may select.
     */
    private boolean mIsCustom;
    /**
     * Read from a strategy by setCronString, and overwritten by translateToRemindParam from the
     * cycle item and remind time.
     */
    private String mCronString;

    /**
     * Receivers and remind types are final lists that the setters refill in place; the getters
     * hand out copies.
     */
    private final List<String> mReceivers = new ArrayList<>();
    private final List<String> mRemindType = new ArrayList<>();

    /**
     * Start time in epoch milliseconds; its local hour, minute and second become the leading
     * fields of the rebuilt cron string.
     */
    private long mRemindTime;
    private long mEndTime;

    private String mContent;

    /**
     * Contents other than the first text content; they are sent after the text content when a
     * request is built.
     */
    private final List<BaseAlarmContent> mAlarmContents = new ArrayList<>();

    private String mTitle;

    private String mBizCode;

    /**
     * Creator user id as a string, compared with the current user's id to decide ownership.
     */
    private String mCreator;

    /**
     * Compared against RemindStatus and AlarmStatus values by isFinished and isEditable.
     */
    private String mStatus;

    private String mExtension;

    /**
     * Starts as the factory's item for an empty key; setCycleItem falls back to that same item
     * when given null.
     */
    private ICycleItem mCycleItem = CycleItemFactory.getCycleItem("");

    public RemindSettingBean(){
        // The creator defaults to the signed-in user, so a new bean counts as the current user's
        // own.
        mCreator = UCManager.getInstance().getCurrentUserId() + "";
    }

    public String getRemindId() {
        return mRemindId;
    }

    public void setRemindId(String pRemindId) {
        mRemindId = pRemindId;
    }

    public String getAlarmId() {
        return mAlarmId;
    }

    public void setAlarmId(String pAlarmId) {
        mAlarmId = pAlarmId;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String pContent) {
        mContent = pContent;
    }

    public String getCreator() {
        return mCreator;
    }

    public void setCreator(String pCreator) {
        mCreator = pCreator;
    }

    public long getRemindTime() {
        return mRemindTime;
    }

    public void setRemindTime(long pRemindTime) {
        mRemindTime = pRemindTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(long pEndTime) {
        mEndTime = pEndTime;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String pTitle) {
        mTitle = pTitle;
    }

    public boolean isCustom() {
        return mIsCustom;
    }

    public void setCustom(boolean pCustom) {
        mIsCustom = pCustom;
    }

    /**
     * Picks the first factory cycle item that accepts the cron string and whose custom flag equals
     * mIsCustom; if none matches, the previous cycle item stays, though the string itself is still
     * stored.
     */
    public void setCronString(String pCronString) {
        mCronString = pCronString;
        for(ICycleItem cycleItem : CycleItemFactory.getCycleItems()){
            if( cycleItem.isValidForCronString(pCronString) && cycleItem.isCustom() == mIsCustom ){
                mCycleItem = cycleItem;
                break;
            }
        }
    }

    @NonNull
    public ICycleItem getCycleItem() {
        return mCycleItem;
    }

    /**
     * A null item resets to the default empty-key item and marks the cycle non-custom; otherwise
     * the custom flag follows the item.
     */
    public void setCycleItem(ICycleItem pCycleItem) {
        if(pCycleItem == null){
            mIsCustom = false;
            mCycleItem = CycleItemFactory.getCycleItem("");
        }else{
            mIsCustom = pCycleItem.isCustom();
            mCycleItem = pCycleItem;
        }
    }

    @NonNull
    @SuppressWarnings("unused")
    public List<String> getReceivers() {
        return new ArrayList<String>(mReceivers);
    }

    /**
     * Null is ignored and keeps the current receivers; any other list, even an empty one, replaces
     * them.
     */
    public void setReceivers(List<String> pReceivers) {
        if(pReceivers != null){
            mReceivers.clear();
            mReceivers.addAll(pReceivers);
        }
    }

    /**
     * 设置提醒类型
     * @param pRemindType remind type list
     */
    public void setRemindType(List<String> pRemindType) {
        // Same null rule as setReceivers: null keeps the current types.
        if(pRemindType != null){
            mRemindType.clear();
            mRemindType.addAll(pRemindType);
        }
    }

    @NonNull
    public List<String> getRemindType() {
        return new ArrayList<String>(mRemindType);
    }

    public String getBizCode() {
        return mBizCode;
    }

    public void setBizCode(String pBizCode) {
        mBizCode = pBizCode;
    }

    /**
     * set Status
     * @param pStatus status {@link RemindStatus}
     */
    public void setStatus(String pStatus) {
        mStatus = pStatus;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getCronString() {
        return mCronString;
    }

    public String getExtension() {
        return mExtension;
    }

    public void setExtension(String pExtension) {
        mExtension = pExtension;
    }

    /**
     * Builds the create request; calling it also changes the bean, since a null title is filled in
     * and mCronString is rebuilt.
     */
    public CreateRemindParam translateToRemindParam() {
        CreateRemindParam param = new CreateRemindParam();
        param.setSender(StringUtils.getLong(mCreator));
        if(mTitle == null){
            mTitle = BusinessConfig.getInstance().getContext().getString(R.string.im_remind_item_notify);
        }
        param.setTitle(mTitle);
        param.setReceivers(mReceivers);
        param.setModalities(mRemindType);

        List<BaseAlarmContent> contents = new ArrayList<>();
        AlarmContentText text = new AlarmContentText(mContent);
        try {
            JSONObject extension;
            // A null or empty extension starts from an empty JSON object; otherwise mExtension is
            // parsed as JSON.
            if(TextUtils.isEmpty(mExtension)){
                extension = new JSONObject();
            }else{
                extension = new JSONObject(mExtension);
            }
            IAlarmBusiness business = RemindManager.getInstance().getAlarmBusiness(mBizCode);
            // Only businesses implementing the extension interface add fields; for others the JSON
            // stays as parsed.
            if (business instanceof IRemindBusinessWithExtension) {
                IRemindBusinessWithExtension remindBusinessWithExtension = (IRemindBusinessWithExtension)business;
                remindBusinessWithExtension.addExtension(extension);
            }

            text.setExtension(extension.toString());
        } catch (JSONException pE) {
            pE.printStackTrace();
            text.setExtension(mExtension);
        }
        contents.add(text);
        // The text content is always first, followed by the stored other contents.
        contents.addAll(mAlarmContents);

        param.setContents(contents);

        // A fresh order number on every call: a random UUID with its dashes removed, 32 hex
        // characters.
        param.setBizOrderNo(UUID.randomUUID().toString().replace("-", ""));

        RemindStrategyTime strategy = new RemindStrategyTime();
        // Must run before the cron expression is read, since it replaces mCronString with one
        // built from the current cycle item and remind time.
        initCronString();
        strategy.setCronExpression(mCronString);
        // A non-empty cron string marks the strategy cyclic (1), an empty one one-off (0).
        strategy.setIsCyclic(TextUtils.isEmpty(mCronString) ? 0 : 1);
        strategy.setEndTime(mEndTime);
        strategy.setStartTime(mRemindTime);
        strategy.setCustom(mIsCustom ? 1 : 0);

        List<BaseRemindStrategy> list = new ArrayList<>();
        list.add(strategy);
        param.setStrategies(list);

        param.setBizCode(mBizCode);

        return param;
    }

    /**
     * A cycle item with an empty cron part yields an empty string, meaning one-off. Otherwise the
     * remind time's local second, minute and hour are put in front: a time of 08:30:05 gives "5 30
     * 8 " followed by the item's cron part.
     */
    private void initCronString() {
        if(TextUtils.isEmpty(mCycleItem.getCornString())){
            mCronString = "";
        }else{
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(mRemindTime);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            mCronString = second + " "  + minute + " " + hour + " " + mCycleItem.getCornString();
        }

    }

    /**
     * Builds a bean from an alarm. The alarm's own status is read but then replaced: CREATED, or
     * FINISHED when the first strategy is a time strategy whose window TimeUtils reports expired.
     * Only the first strategy is examined, and only the first text content supplies content and
     * extension.
     */
    public static RemindSettingBean translateFrom( @NonNull IAlarm pAlarm) {
        RemindSettingBean item = new RemindSettingBean();
        item.setBizCode(pAlarm.getBizCode());
        item.setAlarmId(pAlarm.getAlarmID());
        item.setRemindId(pAlarm.getRemindID());
        item.setReceivers(pAlarm.getReceivers());

        item.mStatus = pAlarm.getStatus();

        List<AlarmContentText> contentText = pAlarm.getContentText();
        if( contentText != null && contentText.size() > 0 ) {
            AlarmContentText text = contentText.get( 0 );
            item.setContent( text.getContent() );
            item.setExtension(text.getExtension());
        }

        List<BaseAlarmContent> others = pAlarm.getContentOthers();
        if(others != null) {
            item.mAlarmContents.clear();
            item.mAlarmContents.addAll( others );
        }

        // A zero remind time falls back to the time strategy's start time further down.
        long remindTime = pAlarm.getRemindTime().getTime();
        item.setCreator(pAlarm.getSender() + "");
        List<BaseRemindStrategy> strategies = pAlarm.getStrategies();
        item.setStatus(RemindStatus.CREATED.getValue());
        if( strategies != null && strategies.size() > 0 ) {
            BaseRemindStrategy strategy = strategies.get( 0 );
            if( strategy instanceof RemindStrategyTime ) {
                boolean isCyclic = ( ( RemindStrategyTime ) strategy ).getIsCyclic() == 1 ? true : false;
                long endTime = ( ( RemindStrategyTime ) strategy ).getEndTime();
                long startTime = ( ( RemindStrategyTime ) strategy ).getStartTime();

                // The custom flag is read only for cyclic strategies, and before setCronString, so
                // the cycle item match is filtered by it.
                if(isCyclic){
                    item.mIsCustom = ( ( RemindStrategyTime ) strategy ).getCustom() == 1 ? true : false;
                }
                item.setStatus( TimeUtils.isExpired(isCyclic, startTime, endTime) ? RemindStatus.FINISHED.getValue() : RemindStatus.CREATED.getValue());
                item.setEndTime( endTime );
                item.setCronString( ((RemindStrategyTime) strategy).getCronExpression() );
                if( remindTime == 0 ) {
                    remindTime = startTime;
                }
            }
        }
        item.setRemindTime(remindTime);
        return item;
    }

    /**
     * Copies the business code and id, then fills everything else from the remind's data through
     * setData.
     */
    public static RemindSettingBean translateFrom( @NonNull IRemind pRemind) {
        RemindSettingBean item = new RemindSettingBean();
        item.setBizCode(pRemind.getBizCode());
        item.setRemindId(pRemind.getRemindID());
        RemindBean data    = pRemind.getData();
        item.setData( data );
        return item;
    }

    /**
     * Fills the bean from remind data. The remind time is the next fire time, else the data's
     * remind time, else the strategy's start time when both are 0. Status starts as FINISHED when
     * the next fire time is 0, and otherwise becomes FINISHED only if the first time strategy has
     * expired. For example, a next fire time of 0 and a remind time of 1000 give remind time 1000
     * and status FINISHED.
     */
    public void setData(RemindBean data) {
        setReceivers(data.getReceivers());

        // This raw status is temporary; setStatus at the end replaces it.
        mStatus = data.getStatus();

        List<AlarmContentText> contentText = data.getContentText();
        if( contentText != null && contentText.size() > 0 ) {
            AlarmContentText text = contentText.get( 0 );
            setContent( text.getContent() );
            setExtension(text.getExtension());
        }

        List<BaseAlarmContent> others = data.getContentOthers();
        if(others != null) {
            mAlarmContents.clear();
            mAlarmContents.addAll( others );
        }

        long remindTime = data.getNextFireTime();
        if(remindTime == 0){
            remindTime = data.getRemindTime();
        }

        setCreator(data.getSender() + "");
        mRemindType.clear();
        mRemindType.addAll(data.getRemindType());

        List<BaseRemindStrategy> strategies = data.getStrategies();
        String status = RemindStatus.CREATED.getValue();
        if( data.getNextFireTime() == 0 ){
            status = RemindStatus.FINISHED.getValue();
        }
        if( strategies != null && strategies.size() > 0 ) {
            BaseRemindStrategy strategy = strategies.get( 0 );
            if( strategy instanceof RemindStrategyTime ) {
                boolean isCyclic = ( ( RemindStrategyTime ) strategy ).getIsCyclic() == 1 ? true : false;
                long endTime = ( ( RemindStrategyTime ) strategy ).getEndTime();
                long startTime = ( ( RemindStrategyTime ) strategy ).getStartTime();

                if(isCyclic){
                    mIsCustom = ( ( RemindStrategyTime ) strategy ).getCustom() == 1 ? true : false;
                }
                // The expiry check runs only while the status is still CREATED, so a zero next
                // fire time stays FINISHED.
                if( status.equals( RemindStatus.CREATED.getValue()) ){
                    status = TimeUtils.isExpired(isCyclic, startTime, endTime) ? RemindStatus.FINISHED.getValue() : RemindStatus.CREATED.getValue();
                }
                setEndTime( endTime );
                setCronString( ((RemindStrategyTime) strategy).getCronExpression() );
                if( remindTime == 0 ) {
                    remindTime = startTime;
                }
            }
        }
        setStatus(status);
        setRemindTime(remindTime);
    }

    /**
     * Editable only by the creator, and only while the status equals the alarm Created value.
     */
    public boolean isEditable(){
        return isMyCreate() && AlarmStatus.Created.getValue().equals(mStatus);
    }

    public boolean isMyCreate(){
        // Compares string forms, since mCreator holds the id as a string.
        String currentUserId = UCManager.getInstance().getCurrentUserId() + "";
        return currentUserId.equals(mCreator);
    }

    public boolean isFinished(){
        return RemindStatus.FINISHED.getValue().equals(mStatus);
    }

    /**
     * Returns the live list, unlike the receiver and type getters, so changes through it alter the
     * bean.
     */
    public List<BaseAlarmContent> getAlarmContents() {
        return mAlarmContents;
    }

    /**
     * Null keeps the current contents; any other list replaces them.
     */
    public void setAlarmContents(List<BaseAlarmContent> pContents) {
        if(pContents != null){
            mAlarmContents.clear();
            mAlarmContents.addAll(pContents);
        }
    }
}
