/*
 * Holds the SDK's shared constants: HTTP config keys, ID values, paging and sync limits, defaults,
 * encryption types, error messages and server token error codes.
 */
package com.nd.uc.account.internal;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Collections;
import java.util.List;

public interface Const {

    /**
     * Interface fields are implicitly static final, so begin$() runs once when Const is
     * initialized, and the field is always true.
     */
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }

        return true;
    }

    /***
     * HTTP_CONFIG
     */
    String HTTP_CONFIG_KEY_BASE_URL = "BaseUrl";
    String HTTP_CONFIG_KEY_AGREEMENT_BASE_URL = "AgreementBaseUrl";

    /**
     * Evaluates to "${BaseUrl}", built from the same key that Configuration binds the base URL
     * under.
     */
    String URL_KEY_BASE_URL = "${" + HTTP_CONFIG_KEY_BASE_URL + "}";

    long INVALID_ID = -1L;
    long ROOT_ID = 0L;

    int LIMIT = 50;

    int MAX_THREAD_SYNC_DATA = 4;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day; the long operand makes the last multiplication
     * long.
     */
    long SYNC_EXPIRED_TIME = 24 * 60 * 60 * 1000L;

    String DEFAULT_COUNTRY_CODE = "+86";
    String DEFAULT_LANG = "zh_cn";

    String SHARED_PREFERENCES_NAME = "NDUC_SP_DATA";

    /**
     * singletonList is immutable, so adding to or removing from this list throws
     * UnsupportedOperationException.
     */
    List<String> ENCRYPT_ITEMS = Collections.singletonList("items");

    interface EncryptType {
        int NONE = 0;
        int DEFAULT = 1;
        int SENSITIVE_FIELDS = 2;
    }

    interface ErrorConst {
        /**
         * These texts serve as NdUcSdkException messages; CurrentUser, for example, throws
         * ERROR_UNSUPPORT_METHOD.
         */
        String ERROR_HAS_INITIALIZED = "NdUcSdk has initialized!!!";
        String ERROR_UNINIT = "NdUcSdk is uninitialized!!!";
        String ERROR_UNSUPPORT_METHOD = "Unsupport this method!!!";
        String ERROR_UNSUPPORT_ORGUSER = "Orguser is unsupport!!!";
        String ERROR_ACCOUNT_TYPE_ERROR = "Account type is incorrect!!!";
        String ERROR_CURRENT_USER_ERROR = "Current user is incorrect!!!";
        String ERROR_RESPONSE_NULL = "Response is null!!!";
        String ERROR_RESPONSE_PARAM_ERROR = "Response param is incorrect!!!";

        String ERROR_CODE_NETWORK = "UC/NETWORK_ERROR";
    }

    interface TokenErrorCode {
        /**
         * Token已经过期
         */
        String AUTH_TOKEN_EXPIRED = "UC/AUTH_TOKEN_EXPIRED";
        /**
         * Token无效
         */
        String AUTH_INVALID_TOKEN = "UC/AUTH_INVALID_TOKEN";
        /**
         * 认证头里的时间戳(Timestamp)无效
         */
        String AUTH_INVALID_TIMESTAMP = "UC/AUTH_INVALID_TIMESTAMP";
        /**
         * Token未提供
         */
        String AUTH_UNAVAILABLE_TOKEN = "UC/AUTH_UNAVAILABLE_TOKEN";
    }

}
