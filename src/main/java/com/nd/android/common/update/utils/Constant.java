/*
 * Holds the string constants shared by the update module. These cover provider authorities and the
 * keys of the user-profile fields, the component URI that checks for a new version, and the intent
 * action and event names for download, retry and exit. They also cover the keys for stored update
 * settings. Every field is a compile-time constant, so the class keeps no state and needs no
 * instance.
 */
package com.nd.android.common.update.utils;

import com.nd.sdp.imapp.fix.Hack;

public final class Constant {
    public static final String EXT_PROVIDER_NAME = "com.apf.user.portrait";
    public static final String EXT_PROVIDER_FILTER_NAME = "com.apf.user.portrait.filter";

    /**
     * Each provider name adds a .provider suffix to EXT_PROVIDER_NAME, and each filter name adds
     * .filter to its own base name.
     */
    public static final String PROVIDER_NAME = "com.apf.user.portrait.provider";
    public static final String PROVIDER_FILTER_NAME = "com.apf.user.portrait.provider.filter";
    /**
     * The value is spelled user_protrait, so lookups must use this constant's exact string, not a
     * corrected spelling.
     */
    public static final String PROVIDER_KEY_NAME = "user_protrait";
    public static final String PROVIDER_KEY_PLATFORM = "platform";
    public static final String PROVIDER_KEY_SYSTEM_VERSION = "system_version";

    public static final String PROVIDER_KEY_CHANNEL = "channel";
    public static final String PROVIDER_KEY_BUILD_CODE = "build_code";
    public static final String PROVIDER_KEY_LANGUAGE = "language";
    public static final String PROVIDER_KEY_VERSION_NAME = "version_name";

    public static final String PROVIDER_KEY_EXT_FIELDS = "ext_fields";
    public static final String PROVIDER_KEY_GEOGRAPHIC = "geographic";


    public static final String PROVIDER_KEY_BUILD_CONFIG = "build_configuration";
    public static final String PROVIDER_KEY_DEVICE_MODEL_ID = "device_model_id";
    public static final String PROVIDER_KEY_PACKAGE_NAME = "package_name";
    public static final String PROVIDER_KEY_DISK_SPACE = "disk_space";

    /**
     * Same value as CONFIG_ENV_CLIENT and ENV_CLIENT_KEY further down, so the three constants work
     * as the same key.
     */
    public static final String PROVIDER_KEY_ENV_CLIENT = "env_client";


    public static final String KEY_MAIN_COMPONENT = "com.nd.smartcan.appfactory.demo.main_component";

    // 检测是否有新版本
    public static final String CHECK_UPDATE_VERSION = "cmp://" + KEY_MAIN_COMPONENT + "/check_have_new_version";

    // 下载新版本的事件
    public static final String ACTION_UPDATE_DOWNLOAD = "com.nd.android.common.update.intent.action.ACTION_FORCE_UPDATE";
    public static final String DOWNLOAD_EVENT_RETRY = "retryDownload";
    public static final String KEY_UI_DOWN_EVENT = "ui_click_event";
    public static final String DOWN_EVENT_DEFAULTUPDATE = "defaultUpdate";
    public static final String DOWN_EVENT_FORCEUPDATE = "forceUpdate";
    public static final String EVENT_EXIT_APPLICATION = "event_exit_application";
    public static final String EXCEPTION_MODULE = "sdp-common-update";

    // 下载重试的失败原因
    public static final String KEY_DOWNLOAD_FAILED_REASON = "DownloadFailedResult";

    public static final String CHECK_UPDATE_VERSION_BOOL_RESULT = "have_new_version";


    // 环境变量
    public static final String CONFIG_STAGE = "stage";
    public static final String CONFIG_ENV_CLIENT = "env_client";
    /**
     * Alias resolved at compile time, so it always equals env_client.
     */
    public static final String ENV_CLIENT_KEY = CONFIG_ENV_CLIENT;

    public static final String MSG_RemoteUrl = "remoteUrl";
    public static final String PATCH_NEWAPK_PATH = "newApkPath";



    /**
     * 设置数据
     */
    public static final String UPDATE_HOST = "update_host";
    public static final String SHOW_DIALOG_NEXT_TIME = "show_dialog_next_time";
    public static final String VERSION_URL = "version_url";
    public static final String KEY_DONT_REMIND_UPDATE_INTERVAL = "dont_remind_update_interval";
    public static final String KEY_NEXT_UPDATE_TIMEMILLIS = "next_update_timeMillis";

    /**
     * Marked deprecated, so the compiler warns wherever it is referenced.
     */
    @Deprecated
    public static final String DEFAULT_UPDATE_HOST = "http://update-host.example/client";



    /**
     * 弹新版本对话框时候根据网络类型选取接口
     */
    public static final String KEY_CHECK_NETWORK_DEFAULT = "defaultCheckNetwork";
    public static final String KEY_CHECK_NETWORK_GRAY_V1 = "checkNetwork_gray_V1";


    /**
     * 隐私测试位
     *
     * 内测模式
     */
    public static final String Apf_Private_Test_Safe_Mode = "apf-private-test-safe-mode";

    /**
     * Boolean.FALSE unboxes to false, so the println never runs. The statement only keeps a
     * reference to the Hack class in the constructor's code.
     */
    public Constant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
