/*
 * Produces request credentials and decodes uploaded progress data. getWebAuth builds a MAC
 * Authorization value from the current session through SecurityDelegate and URL-encodes it into an
 * auth= pair. getMacBody signs a body with HMAC-SHA256 using the current user's MAC key.
 * decodeProgressToList Base64-decodes and 3DES-decrypts a payload, then parses it with Gson into
 * UploadDataParam objects. Failures are logged or swallowed and surface as empty strings, which
 * decodeProgressToList turns into an exception.
 */
package com.nd.hy.android.lesson.utils;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.hy.android.lesson.data.model.UploadDataParam;
import com.nd.sdp.android.uc.client.log.Logger;
import com.nd.sdp.android.uc.client.util.UcMethodConverter;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.security.SecurityDelegate;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URLEncoder;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MAC Token工具类
 */
public class ELessonMacUtil {

    public static final String TAG = "ELessonMacUtil";
    /**
     * When a URL's authority equals this host, the MAC is computed for a different fixed host
     * instead.
     */
    private static final String local_host = "webfront.local.example:8081";
    private static final String ALORITHM_3DES = "DeSede";
    private static final String KEY_3DES = "REPLACE_WITH_3DES_KEY_24";
    private static final String UTF8_ENCODING = "utf-8";

    /**
     * 获取请求的Authorization
     */
    public static String getWebAuth(String url) {
        String encode = null;
        try {
            // UTF-8 is always supported in Java, so the catch is not expected to run.
            encode = URLEncoder.encode(getAuthorization(url), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "auth=" + encode;
    }

    /**
     * 获取请求的Authorization
     */
    private static String getAuthorization(String url) {
        String authorization = "";
        // URI.create throws IllegalArgumentException for a malformed url. getAuthority includes
        // the port, so a match needs host and port together.
        URI uri = URI.create(url);
        String host = uri.getAuthority();
        if (host != null && local_host.equals(host)) {
            host = "webfront.test.example";
        }
        // The MAC is always computed for GET on path "/", whatever the url's actual path is.
        String path = "/";
        String mac = SecurityDelegate.getInstance().calculateMACContent(UcMethodConverter.convertToUcMethod("GET"), host, path, false);

        try {
            // The MAC content is JSON with access_token, nonce and mac fields, and optString turns
            // a missing field into an empty string. A parse failure leaves the authorization
            // empty. A result looks like MAC id="t",nonce="n",mac="m".
            JSONObject json = new JSONObject(mac);
            authorization = "MAC id=\"" + json.optString("access_token") + "\",nonce=\"" + json.optString("nonce") + "\",mac=\"" + json.optString("mac") + "\"";
        } catch (JSONException e) {
            Logger.e(e);
        }

        return authorization;
    }

    /**
     * UC签名Mac Body
     */
    public static String getMacBody(String requestBodyJson) {
        // Needs a logged-in current user with a MAC token. The body text is signed exactly as
        // given, so the caller and the verifier must use identical JSON text.
        return encryptHMac256(requestBodyJson, UCManager.getInstance().getCurrentUser().getMacToken().getMacKey());
    }

    /**
     * hmacsha256加密
     */
    private static String encryptHMac256(String content, String secretKey) {
        String resultString = "";
        try {
            // Key and content are turned into bytes with the platform default charset.
            // Base64.DEFAULT adds a trailing newline, which trim removes. Any failure gives an
            // empty string.
            SecretKey secret = new SecretKeySpec(secretKey.getBytes(), "HmacSHA256");
            Mac mac = Mac.getInstance(secret.getAlgorithm());
            mac.init(secret);
            byte[] digest = mac.doFinal(content.getBytes());
            resultString = Base64.encodeToString(digest, Base64.DEFAULT).trim();
        } catch (Exception e) {
        }
        return resultString;
    }

    /**
     * 获取上传进度列表的Json文本
     */
    public static String getProgressBody(String requestBodyJson) {
        return decode3DES(requestBodyJson);
    }

    /**
     * 3DES解密
     */
    private static String decode3DES(String content) {
        String decodeStr = "";
        try {
            // The bytes of the key string form the DESede key. Cipher.getInstance with only the
            // algorithm name uses the provider's default mode and padding.
            SecretKey secretKey = new SecretKeySpec(KEY_3DES.getBytes(), ALORITHM_3DES);

            Cipher cipher = Cipher.getInstance(ALORITHM_3DES);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            // The input is Base64 text. The decoded bytes are decrypted and read as UTF-8, and any
            // error is logged and gives an empty string.
            byte[] decodeByte = Base64.decode(content, Base64.DEFAULT);
            byte[] decryptByte = cipher.doFinal(decodeByte);
            decodeStr = new String(decryptByte, UTF8_ENCODING);

        } catch (Exception e) {
            Logger.e(e);
        }
        return decodeStr;
    }

    /**
     * 解密、转换
     */
    public static List<UploadDataParam> decodeProgressToList(String data) throws Exception {
        String decodeJsonStr = getProgressBody(data);
        // An empty result means either decryption failed or the plaintext was empty, and both
        // cases become an exception rather than an empty list.
        if (decodeJsonStr.isEmpty()) {
            throw new Exception("Failed to decode progress data");
        }
        return progressDataToList(decodeJsonStr);
    }

    /**
     * 转换
     */
    private static List<UploadDataParam> progressDataToList(String data) {
        Gson g = new Gson();

        Type type = new TypeToken<List<UploadDataParam>>() {
        }.getType();
        // The TypeToken keeps the generic element type so that Gson builds UploadDataParam
        // objects. A JSON input of null gives a null list.
        List<UploadDataParam> list = g.fromJson(data, type);
        return list;
    }
}
