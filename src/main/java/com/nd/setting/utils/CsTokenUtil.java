/*
 * Builds the two authentication headers for CS requests: a token and the millisecond date it was
 * signed with. getUriPath picks a full request URL by id from one of three request DAOs, strips
 * the scheme and host, and keeps the path. createToken signs the date, path and HTTP method with
 * HMAC-SHA1 under the secret key. buildAuthHeaders runs these steps in order and pairs the token
 * with the same date string it signed.
 */
package com.nd.setting.utils;

import android.util.Base64;
import android.util.Log;

import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.setting.module.log.model.cs.CsMakeTokenInfo;
import com.nd.setting.module.log.model.cs.dao.CsChangeLogStatusRequestDao;
import com.nd.setting.module.log.model.cs.dao.CsNewLogRecordRequestDao;
import com.elnerel.nd.social.settingui.UserConfigDao;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CsTokenUtil {

    /**
     * 获取签名
     *
     * @param uri        路径（不包含协议与域名）
     */
    private static String createToken(String appId, String date, String uri, String httpMethod, String accsessKey, String secretKey) {
        StringBuilder token = new StringBuilder();

        // The token has the form "appId:accessKey:signature", and the signature is appended last.
        token.append(appId).append(":").append(accsessKey).append(":");

        // Each of the three parts ends with a newline, so the order and separators are part of
        // what gets signed; changing either changes every signature.
        String singStr = date + "\n" + uri + "\n" + httpMethod + "\n";

        // If signing fails, computeHmacSha1 returns null, and StringBuilder.append(null) writes
        // the text "null" as the signature.
        String signature = computeHmacSha1(singStr, secretKey);
        token.append(signature);

        return token.toString();
    }

    /**
     * The key and the message are both encoded as UTF-8. The 20-byte HMAC-SHA1 digest is then
     * Base64-encoded with the combined flags. Any exception is logged and turns the result into
     * null.
     */
    private static String computeHmacSha1(String singStr, String secretKey) {
        String signature = null;
        SecretKeySpec signingKey = null;
        try {
            Mac mac = Mac.getInstance("hmacSHA1");
            signingKey = new SecretKeySpec(secretKey.getBytes("UTF-8"), "hmacSHA1");
            mac.init(signingKey);
            byte[] result = mac.doFinal(singStr.getBytes("UTF-8"));
            int flag = 11; // Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE
            signature = Base64.encodeToString(result, flag);
        } catch (Exception e) {
            Log.e("TokenCreateUtil", e.getMessage());
        }
        return signature;
    }

    /**
     * 构建CS请求头。
     *
     * @param csMakeTokenInfo cs运维工具实体
     * @param httpMethod      http方法
     * @param id              日志索引id,""表示生成日志记录
     * @return 拼装好的CS请求头
     */
    public static Map buildAuthHeaders(CsMakeTokenInfo csMakeTokenInfo, String httpMethod, String id) {
        Map<String, String> arrangedHeader = new HashMap<String, String>();

        String appId = csMakeTokenInfo.getAppId();
        // The date is the current epoch time in milliseconds as a decimal string. The same string
        // goes into the signature and into the "date" header, so the two always agree.
        String date = String.valueOf(System.currentTimeMillis());
        String uriPath = getUriPath(id);
        String accsessKey = csMakeTokenInfo.getAccessKey();
        String secretKey = csMakeTokenInfo.getSecretKey();

        arrangedHeader.put("token", createToken(appId, date, uriPath, httpMethod, accsessKey, secretKey));
        arrangedHeader.put("date", date);

        return arrangedHeader;
    }

    /**
     * The id selects the URL source. An empty id means a new log record, the two fixed keys mean
     * the user config URI or the config URI for the current user's uid, and any other id is
     * treated as a log id for a status change. A null id throws a NullPointerException outside the
     * try.
     */
    public static String getUriPath(String id) {
        String uriPath = "";
        try {
            String originUrl = "";
            if (id.equals("")) {
                originUrl = new CsNewLogRecordRequestDao().getResUri();
            } else {
                if (id.equals("change_user_config")){
                    originUrl = new UserConfigDao().getConfigUri();
                } else if (id.equals("query_user_config")){
                    originUrl = new UserConfigDao().buildUidUri(String.valueOf(UserAdapterHelper.getCurrentUserUid()));
                }else {
                    originUrl = new CsChangeLogStatusRequestDao(id).getResUri();
                }
            }

            URL url = new URL(originUrl);
            String upLoadUrlHost = url.getHost();
            String upLoadUrlProtocol = url.getProtocol();
            // URL.getHost() excludes the port. For a URL with an explicit port, target therefore
            // does not occur in originUrl, and the full URL comes back unchanged.
            String target = upLoadUrlProtocol + "://" + upLoadUrlHost + "/";
            String afterDeleteHost = originUrl.replace(target, "/");
            uriPath = afterDeleteHost;
        } catch (MalformedURLException e) {
            Log.e("TokenCreateUtil", e.getMessage());
        }
        return uriPath;
    }
}
