/*
 * Reads decryption and length parameters from the query of a proxied media request and builds the
 * Content-Range for range requests. getCipher instantiates the cipher class named in the cipher
 * parameter by reflection and caches it per class name, falling back to AesCipher; getKey and
 * getOriginLength read the key and origin_length parameters. getContentRange stores each URL's
 * full length on its first non-seek request so later range requests can report that total, and
 * clear empties both caches when the server finishes.
 */
package com.nd.sdp.ele.android.video.common.proxy.decrypt;

import android.text.TextUtils;

import com.nd.android.resource.cipher.AesCipher;
import com.nd.android.resource.cipher.ICipher;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.common.proxy.IHTTPSession;
import com.nd.sdp.ele.android.video.common.proxy.ProxyServer;
import com.nd.sdp.ele.android.video.common.proxy.handler.SeekWrapper;
import com.nd.sdp.ele.android.video.common.proxy.model.ContentRangeWrapper;
import com.nd.sdp.ele.android.video.common.proxy.util.GetUrlUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DecryptUtil {

    public static final String TAG = ProxyServer.TAG;
    public static final String KEY = "key";
    public static final String CIPHER = "cipher";
    public static final String ORIGIN_LENGTH= "origin_length";

    /**
     * Full content length per URL, written by non-seek requests and read by seek requests; both
     * maps are synchronized wrappers so concurrent requests can share them.
     */
    private static Map<String,Long> totalLengthMap = Collections.synchronizedMap(new HashMap<String,Long>());
    /**
     * Cipher instances by class name, so each named class is instantiated once until clear runs.
     */
    private static Map<String,ICipher> cipherMap = Collections.synchronizedMap(new HashMap<String,ICipher>());

    public DecryptUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ICipher getCipher(IHTTPSession session) {
        ICipher cipher = null;
        Map<String, String> parms = session.getParms();
        if(parms != null) {
            String className = parms.get(CIPHER);
            // A missing cipher parameter never hits the cache, since only non-empty names are
            // stored, and ends in the AesCipher fallback.
            if(cipherMap.containsKey(className)){
                cipher = cipherMap.get(className);
            }else{
                if (!TextUtils.isEmpty(className)) {
                    Class<?> clazz;
                    try {
                        // Loads the class without initializing it and rejects any class that does
                        // not implement ICipher before newInstance calls its no-argument
                        // constructor.
                        clazz = Class.forName(className, false, DecryptUtil.class.getClassLoader());
                        if (!ICipher.class.isAssignableFrom(clazz)) {
                            throw new ClassNotFoundException(className);
                        }
                        Object o = clazz.newInstance();
                        if (o instanceof ICipher) {
                            cipher = (ICipher) o;
                            cipherMap.put(className,cipher);
                            return cipher;
                        }

                    } catch (ClassNotFoundException e) {
                        // These failures are only logged; the method goes on to the AesCipher
                        // fallback.
                        Logger.error(TAG,e.getMessage());
                    } catch (IllegalAccessException e) {
                        Logger.error(TAG,e.getMessage());
                    } catch (InstantiationException e) {
                        Logger.error(TAG,e.getMessage());
                    }

                }
            }
        }
        if(cipher == null) {     //使用Aes对称加密
            cipher = new AesCipher();
        }
        return cipher;
    }

    public static String getKey(IHTTPSession session) {
        // A missing parameter map, a missing key or an empty key all give an empty string, never
        // null.
        String key = "";
        Map<String, String> parms = session.getParms();
        if(parms != null) {
            key = parms.get(KEY);
            if(TextUtils.isEmpty(key)) {
                key = "";
            }
        }
        return key;
    }

    public static long getOriginLength(IHTTPSession session) {
        // Without a parameter map the length is 0; otherwise origin_length is parsed as a decimal
        // long.
        long originLength = 0l;
        Map<String, String> parms = session.getParms();
        if(parms != null) {
            String length = parms.get(ORIGIN_LENGTH);
            originLength = Long.parseLong(length);
        }
        return originLength;
    }

    public static ContentRangeWrapper getContentRange(IHTTPSession httpSession, SeekWrapper seekWrapper) {
        String url = GetUrlUtil.get(httpSession);
        String contentRange = null;
        long realLength;
        if(seekWrapper.isSeek()) {
            long total;
            // Prefers the length stored by an earlier full request for this URL, otherwise takes
            // the origin_length parameter.
            if(totalLengthMap.get(url) == null) {
                total = getOriginLength(httpSession);
            }else {
                total = totalLengthMap.get(url);
            }

            // -1 means the range runs to the end of the content
            long end = seekWrapper.getEnd() == -1L ? total - 1: seekWrapper.getEnd();
            // Clamps the end to the last byte. Example: total 1000, position 200, end -1 gives end
            // 999, realLength 800 and "bytes 200-999/1000"; a requested end of 1500 is clamped to
            // 999 as well.
            if (total <= end) {
                end = total - 1;
            }
            realLength = end - seekWrapper.getPosition() + 1;
            contentRange = String.format("bytes %d-%d/%d", seekWrapper.getPosition(), end, total);
            Logger.debug(TAG,"content range:"+contentRange);
        }else {
            // A full request reports the whole origin length with no Content-Range and records it
            // for later seeks on the same URL.
            realLength = getOriginLength(httpSession);
            totalLengthMap.put(url,realLength);
        }
        return new ContentRangeWrapper(contentRange,realLength);
    }

    public static void clear() {
        if(totalLengthMap != null) {
            totalLengthMap.clear();
        }
        if(cipherMap != null) {
            cipherMap.clear();
        }
    }

}
