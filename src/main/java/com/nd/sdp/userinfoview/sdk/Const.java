/*
 * Holds the user info view SDK's shared constants and has no state. They cover preference keys,
 * component and platform ids, HTTP header names, event names, REST paths, and int codes for
 * data-callback and cache status. The private constructor keeps the class from being instantiated.
 */
package com.nd.sdp.userinfoview.sdk;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class Const {
    /**
     * The %d is filled with a number before use as a preference key; for example,
     * String.format(SP_INTERCEPTION_LOG, 5) gives "interception_log_list_5".
     */
    public static final String SP_INTERCEPTION_LOG = "interception_log_list_%d";
    public static final String SP_FILE = "user-info-view";
    public static final String COMPONENT_ID = "com.nd.sdp.component.userinfo-view-single-app";
    public static final String PLATFORM = "Android";
    public static final String TAG_PREFIX = "UIV";
    /**
     * -1 is the invalid-uid marker, and INVALID_DENTRY_ID carries the same marker in string form.
     */
    public static final int INVALID_UID = -1;
    public static final String INVALID_DENTRY_ID = "-1";
    public static final String MY_PAGE_URL = "my_page_url";
    public static final String KEY_NEW_LANG = "new_lang";
    public static final String PROPERTY_CACHE_EXPIRATION_SECOND = "uv_cache_expiration_second";
    /**
     * 86400 seconds is 24 hours, and EXPIRE_DURATION below multiplies it by 1000L to get
     * 86,400,000 milliseconds.
     */
    public static final int DEFAULT_EXPIRATION_SECOND = 86400;
    public static final String SEPARATOR = "@@";
    public static final int MAX_REQUEST_UID_COUNT = 20;
    public static final String NORMAL_REFRESH_TYPE = "normal";
    public static final String MODEL_HOST = "model_host";
    public static final String UNKNOWN_HOST = "unknown_host";
    /**
     * 网络请求头中标识版本名称
     */
    public static final String HTTP_HEAD_SDK_POM_VERSION = "uivs-pom-version";
    public static final String HTTP_HEAD_SDK_GIT_REVERSION = "uivs-git-revision";

    public static final String EVENT_CLICK_PERSON_AVATAR = "uv_on_click_person_avatar";
    public static final String EVENT_KEY_UID = "uid";
    public static final String EVENT_KEY_COMPONENT = "component";

    public static final String EVENT_CLICK_PERSON_AVATAR_PRE = "uiv_click_avatar_pre";
    public static final String EVENT_CLICK_PERSON_AVATAR_PRE_RESULT = "uiv_click_avatar_pre_result";
    /**
     * 模板默认过期时间, 24小时
     */
    public static final long EXPIRE_DURATION = DEFAULT_EXPIRATION_SECOND * 1000L;

    public static final String HOST = "host";

    public static final class Api {
        private Api() {
        }

        public static final String USER_INFO = "/client/users/items/actions/query";
        /**
         * The ${platform} and ${componentKeys} tokens are placeholders that are replaced with real
         * values before the path is requested.
         */
        public static final String TEMPLATES = "/templates/${platform}/items?component_keys=${componentKeys}";
        public static final String TEMPLATE_UPDATE_TIME = "/templates/${platform}/update_time";
    }

    /**
     * These are status codes for a data callback: NORMAL is 0, NO_REFRESH is 1 and SOME_REFRESH is
     * 2.
     */
    public static final class DataCallbackStatus {
        public static final int NORMAL = 0x00;
        public static final int NO_REFRESH = 0x01;
        public static final int SOME_REFRESH = 0x02;
    }

    /**
     * These codes describe how much of a query the cache could answer, and they run from 0 to 4.
     */
    public static final class CacheDataStatus {
        /**
         * 缓存中，没有任何要查询的缓存数据
         */
        public static final int NO_CACHE = 0x00;
        /**
         * 缓存过期
         */
        public static final int CACHE_EXPIRE = 0x01;
        /**
         * 缓存正常
         */
        public static final int NORMAL = 0x02;
        /**
         * 缓存中没有数据
         */
        public static final int NO_DATA = 0x03;
        /**
         * 有些数据命中缓存，有些数据没有命中（需要请求远端数据）
         */
        public static final int SOME_NO_CACHE = 0x04;
    }

    /**
     * This annotation limits an int to the five CacheDataStatus codes. Because of SOURCE
     * retention, it exists only for compile-time and lint checks and is absent at runtime.
     */
    @IntDef({CacheDataStatus.NO_CACHE, CacheDataStatus.CACHE_EXPIRE
            , CacheDataStatus.NORMAL, CacheDataStatus.NO_DATA, CacheDataStatus.SOME_NO_CACHE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DataCallbackStatusEnum {
    }


    private Const() {
    }
}
