// Stand-in for the helpers of the UC authentication SDK (com.nd.uc.authentication.utils), absent from the sources: built on the UC SDK's own helpers in com.nd.uc.account.internal.util.
package com.nd.uc.authentication.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.uc.account.internal.util.AuthUtil;
import com.nd.uc.account.internal.util.SecurityUtil;
import com.nd.uc.account.internal.util.UcUtil;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UCUtil {

    private static final String MIX_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    private UCUtil() {
    }

    public static String encryptMD5WithSalt(String password) {
        return SecurityUtil.md5EncryptWithSalt(password);
    }

    /**
     * A mutable copy of the caller's extra parameters (empty when there are none).
     */
    public static Map<String, Object> getStringObjectMap(Map<String, Object> params) {
        return params == null ? new HashMap<String, Object>() : new HashMap<>(params);
    }

    /**
     * @return the map as a JSON object text, "{}" when it can't be written
     */
    public static String getJsonString(Map<String, Object> map) {
        try {
            return new ObjectMapper().writeValueAsString(map);
        } catch (JsonProcessingException e) {
            return "{}";
        }
    }

    public static Map<String, Object> getNoAuthOption() {
        return AuthUtil.getNoAuthOption();
    }

    /**
     * Options of a cached request that authenticates as the person account.
     */
    public static Map<String, Object> getPersonAuthOption() {
        return AuthUtil.getCacheDaoAuthenticationHeader("person");
    }

    public static String getUcColl(Context context) {
        return UcUtil.getUcColl(context);
    }

    public static void addUcColl(ClientResource cr) {
        cr.addHeader("uc-coll", getUcColl(AppContextUtils.getContext()));
    }

    public static String methodToString(int method) {
        return UcUtil.methodToString(method);
    }

    /**
     * @return count random letters and digits
     */
    public static String generateMixRandomCode(int count) {
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            sb.append(MIX_CHARS.charAt(RANDOM.nextInt(MIX_CHARS.length())));
        }
        return sb.toString();
    }

    public static String getProcessName() {
        Context context = AppContextUtils.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /**
     * The main process is the one named after the package.
     */
    public static boolean isMainProcess() {
        return AppContextUtils.getContext().getPackageName().equals(getProcessName());
    }
}
