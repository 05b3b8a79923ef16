/*
 * A key-value provider that answers device and app facts for the gray update request. It is
 * read-only, because both upDate methods do nothing. getString maps each known Constant key to a
 * live value from Build, Locale, the package manager, ToolsUtil or AppUpdate's environment. The
 * numeric getters parse that string.
 */
package com.nd.android.common.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.nd.android.common.update.utils.Constant;
import com.nd.android.common.update.utils.ToolsUtil;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 用户画像：灰度升级请求所需的设备与应用信息（com.apf.user.portrait.provider）
 */
public class UpdateKvProvider extends KvDataProviderBase {

    private final Context mContext;
    private final String mLanguage;
    /**
     * Holds the single filter name added in the constructor. getProviderFilter returns this list
     * itself, so a caller that changes it changes the provider's filter.
     */
    private final List<String> mFilter = new ArrayList<String>();

    public UpdateKvProvider(Context context, String languageType) {
        mContext = context.getApplicationContext();
        mLanguage = languageType;
        mFilter.add(Constant.PROVIDER_FILTER_NAME);
    }

    @Override
    public List<String> getProviderFilter() {
        return mFilter;
    }

    @Override
    public String getProviderName() {
        return Constant.PROVIDER_NAME;
    }

    @Override
    public void upDate(Map<String, String> data) {
        //不支持
    }

    @Override
    public void upDate(String key, String value) {
        //不支持
    }

    @Override
    public String getString(String key) {
        // A switch on a null String throws NullPointerException, so a null key returns null before
        // the switch.
        if (key == null) {
            return null;
        }
        switch (key) {
            case Constant.PROVIDER_KEY_PLATFORM:
                return "android";
            case Constant.PROVIDER_KEY_SYSTEM_VERSION:
                return Build.VERSION.RELEASE;
            case Constant.PROVIDER_KEY_LANGUAGE:
                // A null or empty language falls back to the default locale's string form, such as
                // "en_US".
                return mLanguage == null || mLanguage.isEmpty() ? Locale.getDefault().toString() : mLanguage;
            case Constant.PROVIDER_KEY_DEVICE_MODEL_ID:
                return Build.MODEL;
            case Constant.PROVIDER_KEY_VERSION_NAME:
                try {
                    return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            case Constant.PROVIDER_KEY_BUILD_CODE:
                return String.valueOf(ToolsUtil.getAppVersionCode(mContext));
            case Constant.PROVIDER_KEY_PACKAGE_NAME:
                return mContext.getPackageName();
            case Constant.PROVIDER_KEY_GEOGRAPHIC:
                return Locale.getDefault().getCountry();
            case Constant.PROVIDER_KEY_DISK_SPACE:
                return String.valueOf(ToolsUtil.getSdCardAvailableSize());
            case Constant.PROVIDER_KEY_ENV_CLIENT:
                // The client environment is looked up under Constant.CONFIG_ENV_CLIENT, not under
                // the provider key. Channel and build config below pass their own key through
                // unchanged.
                return AppUpdate.instance().getEnvironment(Constant.CONFIG_ENV_CLIENT);
            case Constant.PROVIDER_KEY_CHANNEL:
            case Constant.PROVIDER_KEY_BUILD_CONFIG:
                return AppUpdate.instance().getEnvironment(key);
            default:
                return null;
        }
    }

    @Override
    public Integer getInt(String key) throws NumberFormatException {
        String value = getString(key);
        // A null value stays null. A non-numeric one, such as the platform value "android", throws
        // NumberFormatException to the caller.
        return value == null ? null : Integer.valueOf(value);
    }

    @Override
    public Long getLong(String key) throws NumberFormatException {
        String value = getString(key);
        return value == null ? null : Long.valueOf(value);
    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        String value = getString(key);
        return value == null ? null : Float.valueOf(value);
    }
}
