/*
 * Maps a DaoException to a hint text by finding string resources at run time by name rather than
 * by id. getErrorHint takes one of two paths. The resource path runs through getErrorStringByKey
 * and getStrIdByName, and the status path runs through getDefaultMafErrorMsg. The prefix map is
 * the only mutable state: the constructor and addDaoProcessorPrefix fill it, and getErrorHint only
 * reads it, so any prefix added later affects every later call.
 */
package com.nd.ent.error.processor;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.zjyx.R;
import com.nd.ent.error.IDaoError;
import com.nd.ent.error.IProcessor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Set;

/**
 * DaoException处理器：
 * 1）Status与ExtraErrorInfo都存在且有错误码时，替换错误码前缀后作为本地字符串资源名查找提示，找不到则使用ExtraErrorInfo的message；
 * 2）否则按Status的状态码取默认的WAF错误描述；
 * 3）支持方法：setDaoProcessorPrefix，设置需要替换的前缀；
 * 4）默认会替换R.id.ent_error_dao_empty_prefix_key的值以及"WAF/"为"ent_error_waf_"；
 */
public class DaoExceptionProcessor implements IProcessor<DaoException>, IDaoError {

    private final Context mContext;

    /**
     * Maps an error-code prefix to the resource-name prefix that replaces it; empty keys or values
     * are never stored, and adding an existing key again overwrites its value.
     */
    private final HashMap<String, String> mPrefixToReplace = new HashMap<>();

    /**
     * getIdentifier returns 0 when no resource has the given name, so 0 means "not found".
     */
    private static final int ILLEGAL_RESOURCE_ID = 0;

    public DaoExceptionProcessor(Context context, String componentId) {
        // componentId is checked here only and is not kept.
        if (context == null || TextUtils.isEmpty(componentId)) {
            throw new IllegalArgumentException("context or componentId is null");
        }
        mContext = context;

        // Both seeded keys map to the same value, so codes starting with either one are looked up
        // under the same resource-name prefix.
        String emptyPrefixKey = String.valueOf(R.id.ent_error_dao_empty_prefix_key);
        String value = "ent_error_waf_";

        setDaoProcessorPrefix(emptyPrefixKey, value);

        String wafProcessorPrefixKey = "WAF/";
        String wafProcessorPrefixValue = "ent_error_waf_";

        setDaoProcessorPrefix(wafProcessorPrefixKey, wafProcessorPrefixValue);

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Class<DaoException> getClazz() {
        return DaoException.class;
    }

    @Nullable
    @Override
    public String getErrorHint(@NonNull DaoException pThrowable) {
        String hint;

        Status status = pThrowable.getStatus();
        //也可以获取ExtraErrorInfo内容
        ExtraErrorInfo errorInfo = pThrowable.getExtraErrorInfo();

        // All three conditions must hold for the resource path; an ExtraErrorInfo without a
        // Status, or an empty code, goes to the status path instead.
        if (status != null && errorInfo != null && !TextUtils.isEmpty(errorInfo.getCode())) {
            String errMsg = errorInfo.getMessage();
            // The server message is the fallback hint; a null or empty one becomes "" rather than
            // null.
            hint = TextUtils.isEmpty(errMsg) ? "" : errMsg;
            String string = errorInfo.getCode().trim();

            // Stops at the first key the code starts with. HashMap order is unspecified, so if two
            // keys both match, which one wins is not fixed. If no key matches, the server message
            // is returned as it is.
            Set<String> key = mPrefixToReplace.keySet();
            for (String s : key) {
                if (string.startsWith(s)) {
                    String value = mPrefixToReplace.get(s);
                    // Example: code "WAF/INVALID_ARGUMENT" matches "WAF/", becomes
                    // "ent_error_waf_INVALID_ARGUMENT" and is looked up as a string resource; an
                    // empty result leaves the server message in place.
                    String errorString = getErrorStringByKey(mContext, "", string.replace(s, value));
                    if (!TextUtils.isEmpty(errorString)) {
                        hint = errorString;
                    }
                    break;
                }
            }
        } else {

            // A null Status gives "", and so does any status code without its own text.
            hint = getDefaultMafErrorMsg(mContext, status, "");
        }
        return hint;
    }

    @Override
    public void setDaoProcessorPrefix(@NonNull String prefixName, @NonNull String prefixValue) {
        // Same as addDaoProcessorPrefix, so an empty name or value is silently ignored.
        addDaoProcessorPrefix(prefixName, prefixValue);
    }

    @Override
    public void addDaoProcessorPrefix(@NonNull String prefixName, @NonNull String prefixValue) {
        if (!TextUtils.isEmpty(prefixName) && !TextUtils.isEmpty(prefixValue)) {
            mPrefixToReplace.put(prefixName, prefixValue);
        }
    }

    /**
     * 获取默认的WAF错误描述。
     */
    private static String getDefaultMafErrorMsg(Context context, Status status, String defaultMsg) {
        // Only four connector or interceptor statuses get a text; every other code returns
        // defaultMsg unchanged.
        if (status != null) {
            int code = status.getCode();

            if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
                defaultMsg = context.getString(R.string.ent_error_waf_status_network_connection_failed);

            } else if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                defaultMsg = context.getString(R.string.ent_error_waf_status_network_connection_timeout);
            } else if (code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
                defaultMsg = context.getString(R.string.ent_error_waf_status_cancel_by_interceptor);
            } else if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
                defaultMsg = context.getString(R.string.ent_error_waf_status_unknown_error);
            }
        }
        return defaultMsg;
    }

    @SuppressWarnings("ConstantConditions")
    private static String getErrorStringByKey(Context context, String defaultMessage, String key) {
        // The name is trimmed and resolved in the app's own package, so a hint can be supplied by
        // adding a string resource with the derived name.
        int resourceId = getStrIdByName(context, key.trim());
        String errMsg = defaultMessage;
        if (resourceId != ILLEGAL_RESOURCE_ID) {
            try {
                errMsg = context.getString(resourceId);
            } catch (Resources.NotFoundException pE) {
                ThrowableExtension.printStackTrace( pE);
            }
        }
        return errMsg;
    }

    private static int getStrIdByName(Context context, String name) {
        // A null context or an empty name gives 0, the same as a name that is not found.
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
