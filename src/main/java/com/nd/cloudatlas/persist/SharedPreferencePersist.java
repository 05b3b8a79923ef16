/*
 * Keeps SDK state as plain strings in one private SharedPreferences file, each kind of data under
 * its own key. Every public save, query and delete method passes its key to saveData, queryData or
 * deleteData. Those helpers commit synchronously, so a value is already written when the call
 * returns, and forceSave has nothing to do. A query returns null for a key that was never saved or
 * has been deleted. reset wipes the file as a whole.
 */
package com.nd.cloudatlas.persist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.nd.cloudatlas.log.LogProxy;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 对于数据持久化,使用 SharedPreferences 保存,数据存放在 name为NAME的 SharedPreferences 中
 * 其中,待发数据,存放于 key为 KEY_PENDING_DATA 的数据块中
 */

@SuppressLint("ApplySharedPref")
public final class SharedPreferencePersist implements IPersist {
    //SharedPreferences 文件名
    private static final String NAME = "cloud_atlas";
    /**
     * The key strings are all distinct within the file; reusing one for another kind of data would
     * overwrite the value stored under it.
     */
    private static final String KEY_CURRENT_ENV = "current_env";//当前环境
    private static final String KEY_PENDING_DATA = "pending";
    private static final String KEY_SENDING_DATA = "sending";
    private static final String KEY_SERVE_CONFIG = "serve_config";
    private static final String KEY_V_TRACK_CONFIG = "v_track_config";
    private static final String DATA_CURRENT_DATA = "current";
    private static final String KEY_SDK_VER = "sdk_ver";
    private final SharedPreferences mSharedPreferences;

    public SharedPreferencePersist(Context context) {
        // The file name equals the old device-id store that DeviceInfoResolver reads, and that
        // class moves its device_id key out of this same file.
        mSharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 持久化 Sdk 版本号
     */
    @Override
    public void saveSdkVersion(String sdkVer) {
        saveData(KEY_SDK_VER, sdkVer);
    }

    /**
     * 从持久化对象中读取 Sdk 版本号
     */
    @Override
    public String querySdkVersion() {
        return queryData(KEY_SDK_VER);
    }

    /**
     * 重置持久化对象(清空全部数据)
     */
    @Override
    public void reset() {
        // Clears every key in the file, not only the ones declared here, so a device_id that
        // DeviceInfoResolver has not yet moved is removed as well.
        mSharedPreferences.edit().clear().commit();
    }

    /**
     * 持久化当前会话数据
     */
    @Override
    public void saveCurrentData(String currentData) {
        saveData(DATA_CURRENT_DATA, currentData);
    }

    /**
     * 从持久化对象中读取当前会话数据
     */
    @Override
    public String queryCurrentData() {
        return queryData(DATA_CURRENT_DATA);
    }

    /**
     * 从持久化对象中删除当前会话数据
     */
    @Override
    public void deleteCurrentData() {
        deleteData(DATA_CURRENT_DATA);
    }

    /**
     * 持久化待发数据
     */
    @Override
    public void savePendingData(String pendingData) {
        saveData(KEY_PENDING_DATA, pendingData);
    }

    /**
     * 从持久化对象中读取待发数据
     */
    @Override
    public String queryPendingData() {
        return queryData(KEY_PENDING_DATA);
    }

    /**
     * 从持久化对象中删除待发数据
     */
    @Override
    public void deletePendingData() {
        deleteData(KEY_PENDING_DATA);
    }

    /**
     * 持久化发送中数据
     */
    @Override
    public void saveSendingData(String sendingData) {
        saveData(KEY_SENDING_DATA, sendingData);
    }

    /**
     * 从持久化对象中读取发送中数据
     */
    @Override
    public String querySendingData() {
        return queryData(KEY_SENDING_DATA);
    }

    /**
     * 从持久化对象中删除发送中数据
     */
    @Override
    public void deleteSendingData() {
        deleteData(KEY_SENDING_DATA);
    }

    /**
     * 持久化当前环境
     */
    @Override
    public void saveCurrentEnv(String env) {
        saveData(KEY_CURRENT_ENV, env);
    }

    /**
     * 从持久化对象中读取当前环境
     */
    @Override
    public String queryCurrentEnv() {
        return queryData(KEY_CURRENT_ENV);
    }

    /**
     * 从持久化对象中删除当前环境
     */
    @Override
    public void deleteCurrentEnv() {
        deleteData(KEY_CURRENT_ENV);
    }

    /**
     * Nothing is buffered: each write already goes through commit, which finishes writing before
     * it returns.
     */
    @Override
    public void forceSave() {
        // 该方法,SharedPreferences 不需要实现
    }

    /**
     * 持久化
     *
     * @param id 键
     * @param data 数据
     */
    private void saveData(String id, String data) {
        // The full value is logged before writing, so every stored payload also appears in the
        // debug log.
        LogProxy.d("持久化数据到sp文件:" + NAME + ", key = " + id + ", value = " + data);
        // commit rather than apply, so the value is written before the method returns and later
        // queries in the same call path see it.
        mSharedPreferences.edit().putString(id, data).commit();
    }

    /**
     * 查询持久化数据
     *
     * @param id 键
     */
    private String queryData(String id) {
        // Null is the default, so a missing key and a key removed by deleteData both read as null.
        String data = mSharedPreferences.getString(id, null);
        return data;
    }

    /**
     * 删除持久化数据
     *
     * @param id 键
     */
    private void deleteData(String id) {
        // Removing a key that is not present changes nothing but still commits.
        mSharedPreferences.edit().remove(id).commit();
    }

    @Override
    public void saveServeConfig(String data) {
        saveData(KEY_SERVE_CONFIG, data);
    }

    @Override
    public String queryServeConfig() {
        return queryData(KEY_SERVE_CONFIG);
    }

    @Override
    public void deleteServeConfig() {
        deleteData(KEY_SERVE_CONFIG);
    }

    @Override
    public void saveVTrackConfig(String data) {
        saveData(KEY_V_TRACK_CONFIG, data);
    }

    @Override
    public String queryVTrackConfig() {
        return queryData(KEY_V_TRACK_CONFIG);
    }

    @Override
    public void deleteVTrackConfig() {
        deleteData(KEY_V_TRACK_CONFIG);
    }
}
