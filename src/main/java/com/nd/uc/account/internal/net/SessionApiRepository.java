/*
 * Wraps the session and verification-code endpoints. getSession opens a session for this device's
 * id, and the other calls take a session id to send e-mail or SMS codes, to validate an image
 * code, or to build the image-code URL; checkSmsCode and checkEmailCode need no session. Each
 * request builds a ClientResource, binds its placeholders, adds form fields and posts them, and
 * failures are logged and rethrown as NdUcSdkException. The class keeps no state between calls.
 */
package com.nd.uc.account.internal.net;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.internal.bean.response.auth.Session;
import com.nd.uc.account.internal.util.DeviceInfoUtil;
import com.nd.uc.account.internal.util.ExceptionUtil;
import com.nd.uc.account.internal.util.Logger;
import com.nd.uc.account.internal.util.ParamUtil;

import java.util.Map;

public class SessionApiRepository {

    private static final String TAG = SessionApiRepository.class.getSimpleName();

    /**
     * URL templates whose ${session_id} is filled by bindArgument, while the two check endpoints
     * take no session at all.
     */
    private static final String API_SESSIONS = "${BaseUrl}/sessions";
    private static final String API_SEND_EMAIL_CODE = "${BaseUrl}/sessions/${session_id}/actions/send_email_code";
    private static final String API_SEND_SMS_CODE = "${BaseUrl}/sessions/${session_id}/actions/send_sms_code";
    private static final String API_VALID_IDENTIFY_CODE = "${BaseUrl}/sessions/${session_id}/identify_code/actions/valid";
    private static final String API_IDENTIFY_CODE = "${BaseUrl}/sessions/${session_id}/identify_code";
    private static final String API_CHECK_SMS_CODE = "${BaseUrl}/mobile/actions/check_sms_code";
    private static final String API_CHECK_EMAIL_CODE = "${BaseUrl}/email/actions/check_email_code";

    public SessionApiRepository() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Session getSession() throws NdUcSdkException {
        ClientResource cr = new ClientResource(API_SESSIONS);
        // The device id from DeviceInfoUtil is the only field sent, and the parsed Session is
        // returned.
        cr.addField("device_id", DeviceInfoUtil.getUcDeviceId());
        try {
            return cr.post(Session.class);
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * POST /sessions/{session_id}/actions/send_email_code
     * 发送邮件验证码
     *
     * @param opType       验证类型
     * @param email        验证邮箱地址
     * @param identifyCode 图形验证码
     * @param sessionId    sessionId
     */
    public void sendEmailCode(int opType, @NonNull String email, @Nullable String identifyCode, String sessionId)
            throws NdUcSdkException {
        ClientResource cr = new ClientResource(API_SEND_EMAIL_CODE);
        cr.bindArgument("session_id", sessionId);
        // op_type is sent as a decimal string, so opType 3 becomes "3".
        cr.addField("op_type", String.valueOf(opType));
        cr.addField("email", email);
        // identify_code is added only when it is neither null nor "", so the request may go
        // without an image code.
        if (!TextUtils.isEmpty(identifyCode)) {
            cr.addField("identify_code", identifyCode);
        }
        try {
            cr.post();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * POST /sessions/{session_id}/actions/send_sms_code
     * 发送短信验证码
     *
     * @param opType       验证类型
     * @param mobile       验证手机号
     * @param identifyCode 图形验证码
     * @param sessionId    sessionId
     * @param otherParams  可变参数
     */
    public void sendSmsCode(int opType, @NonNull String mobile, @Nullable String identifyCode, String sessionId,
                            Map<String, Object> otherParams) throws NdUcSdkException {
        ClientResource cr = new ClientResource(API_SEND_SMS_CODE);
        cr.bindArgument("session_id", sessionId);
        cr.addField("op_type", String.valueOf(opType));
        cr.addField("mobile", mobile);
        // country_code defaults to +86 when otherParams has no country_code entry.
        cr.addField("country_code", ParamUtil.getString(otherParams, "country_code", "+86"));
        if (!TextUtils.isEmpty(identifyCode)) {
            cr.addField("identify_code", identifyCode);
        }
        try {
            cr.post();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * POST /sessions/{session_id}/identify_code/actions/valid
     * 验证图形验证码
     *
     * @param identifyCode 图形验证码
     * @param sessionId    sessionId
     */
    public void validIdentifyCode(@NonNull String identifyCode, String sessionId) throws NdUcSdkException {
        ClientResource cr = new ClientResource(API_VALID_IDENTIFY_CODE);
        cr.bindArgument("session_id", sessionId);
        cr.addField("identify_code", identifyCode);
        try {
            cr.post();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 获取动态获取图片验证码url
     *
     * @param sessionId
     */
    public String getIdentifyCodeUri(String sessionId) {
        // No request is made: only the template is filled, so session abc gives
        // .../sessions/abc/identify_code, and that URI string is returned.
        ClientResource cr = new ClientResource(API_IDENTIFY_CODE);
        cr.bindArgument("session_id", sessionId);
        String uri = cr.getURI();
        return uri;
    }

    /**
     * 校验短信验证码
     *
     * @param mobile      验证手机号
     * @param smsCode     短信验证码
     * @param opType      验证类型
     * @param otherParams 可变参数
     */
    public void checkSmsCode(@NonNull String mobile, @NonNull String smsCode, int opType,
                            Map<String, Object> otherParams) throws NdUcSdkException {
        ClientResource cr = new ClientResource(API_CHECK_SMS_CODE);
        cr.addField("mobile", mobile);
        cr.addField("sms_code", smsCode);
        cr.addField("op_type", String.valueOf(opType));
        cr.addField("country_code", ParamUtil.getString(otherParams, "country_code", "+86"));
        // is_delete is sent as the string "true" or "false" through concatenation and defaults to
        // false.
        cr.addField("is_delete", "" + ParamUtil.getBoolean(otherParams, "is_delete", false));
        try {
            cr.post();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 校验邮件验证码
     *
     * @param email      验证邮箱地址
     * @param emailCode  邮件验证码
     * @param opType     验证类型
     * @param otherParams 可变参数
     */
    public void checkEmailCode(@NonNull String email, @NonNull String emailCode, int opType,
                            Map<String, Object> otherParams) throws NdUcSdkException {
        // The same shape as checkSmsCode, but with no country_code field.
        ClientResource cr = new ClientResource(API_CHECK_EMAIL_CODE);
        cr.addField("email", email);
        cr.addField("email_code", emailCode);
        cr.addField("op_type", String.valueOf(opType));
        cr.addField("is_delete", "" + ParamUtil.getBoolean(otherParams, "is_delete", false));
        try {
            cr.post();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }
}
