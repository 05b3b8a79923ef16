/*
 * Keeps small per-user settings, chiefly the last time a sync delivered changed alarms, in a
 * private SharedPreferences file named by the prefix plus the user id. getInstance holds one
 * shared instance and replaces it whenever another uid is asked for, so each user's values land in
 * that user's own file. The file itself is opened lazily, on the first read or write.
 */
package com.nd.android.im.remind.sdk.basicService.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 提醒相关的配置管理类
 */
public class AlarmSpConfig {

    /**
     * Combined with the uid in getSp: for example, uid 42 opens the file SP_ALARM_CONFIG_42.
     */
    static final String SP_ALARM = "SP_ALARM_CONFIG_";
    static final String KEY_SYN_RECV_EVENT_TIME = "KEY_SYN_RECV_EVENT_TIME";

    private static AlarmSpConfig mConfig = null;
    private Context mContext = null;
    private long mUid = 0;
    private SharedPreferences mSF;

    public AlarmSpConfig(Context pContext, long pUid){
        mContext = pContext;
        mUid = pUid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public static AlarmSpConfig getInstance(Context pContext, long pUid){
        if(mConfig == null){
            mConfig = new AlarmSpConfig(pContext, pUid);
        }else if(mConfig.mUid != pUid){
            // Only the uid is compared, so a call with the same uid but another Context keeps
            // returning the instance built with the first Context.
            mConfig = new AlarmSpConfig(pContext, pUid);
        }
        return mConfig;
    }

    private SharedPreferences getSp(){
        if(mSF == null) {
            mSF = mContext.getSharedPreferences(SP_ALARM + mUid, Context.MODE_PRIVATE);
        }
        return mSF;
    }

    private void save(String key, long rev){
        SharedPreferences.Editor editor = getSp().edit();
        editor.putLong(key, rev);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // later get sees the value before it is persisted.
        editor.apply();
    }

    private long get(String key){
        SharedPreferences sp = getSp();
        // -1 means no time has been stored yet for this user.
        return sp.getLong(key, -1);
    }

    /**
     * 记录同步收到的变更（删除、更新）提醒时间
     */
    public void setLastAlarmUpdateTime(long pTime){
        save(KEY_SYN_RECV_EVENT_TIME, pTime);
    }
    public long getLastAlarmUpdateTime(){
        return get(KEY_SYN_RECV_EVENT_TIME);
    }

    /**
     * 获取String
     *
     * @param key key
     * @param defaultValue 默认值
     */
    @NonNull
    public String getString(String key, String defaultValue) {
        SharedPreferences sp = getSp();
        return sp.getString(key, defaultValue);
    }

    /**
     * 保存String，值为空时删除该key
     * @param key key
     * @param value value
     */
    public void saveString (String key, String value) {
        if (key != null) {
            SharedPreferences.Editor edit = getSp().edit();
            // Both null and "" remove the key, so a later getString returns the caller's default.
            if (TextUtils.isEmpty(value)) {
                edit.remove(key);
            } else {
                edit.putString(key, value);
            }
            edit.apply();
        }
    }

    /**
     * 获取布尔值
     * @param key key
     */
    public boolean getBoolean(String key) {

        SharedPreferences sp = getSp();
        return sp.getBoolean(key, false);
    }

    /**
     * 保存布尔值
     * @param key key
     * @param value value
     */
    public void saveBoolean(String key, boolean value) {
        if (key != null) {
            SharedPreferences.Editor edit = getSp().edit();
            edit.putBoolean(key, value);
            edit.apply();
        }
    }

}
