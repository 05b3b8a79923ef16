/*
 * Answers an HLS key request by fetching the content key from the client API and returning its
 * decoded bytes. The resource id is the URL text before the first underscore; getSignInfo supplies
 * a nonce, from which an IV is derived and passed to getKey, and the returned key is AES-decrypted
 * with that IV, trimmed and Base64-decoded into the response body. Both API calls block the
 * serving thread until they finish.
 */
package com.nd.sdp.ele.android.video.common.proxy.handler;

import android.util.Base64;

import com.nd.hy.android.commons.util.code.MD5;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.common.proxy.IHTTPSession;
import com.nd.sdp.ele.android.video.common.proxy.model.ResourceKeyVo;
import com.nd.sdp.ele.android.video.common.proxy.model.ResponseWrapper;
import com.nd.sdp.ele.android.video.common.proxy.model.SignVo;
import com.nd.sdp.ele.android.video.common.proxy.response.Status;
import com.nd.sdp.ele.android.video.common.proxy.util.GetUrlUtil;
import com.nd.sdp.ele.android.video.common.service.BaseManager;
import com.nd.sdp.ele.android.video.common.util.AESUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayInputStream;

import rx.Observable;
import rx.functions.Func1;

public class M3u8KeyHandler implements IProxyHandler {

    private static final String TAG = "M3u8KeyHandler";

    public M3u8KeyHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ResponseWrapper handle(IHTTPSession session) {

        String url = GetUrlUtil.get(session);
        String key;
        try {
            // Without an underscore indexOf returns -1 and substring throws, which the outer catch
            // turns into a null response.
            int index = url.indexOf("_");
            String resourceId = url.substring(0, index);
            key = BaseManager.getClientApi().getSignInfo(resourceId).flatMap(new Func1<SignVo, Observable<String>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Observable<String> call(SignVo signVo) {
                    String nonce = signVo.getNonce();
                    String tmp = nonce + resourceId;
                    //nonce+resourceId取MD5前十六位作为解密秘钥
                    String iv = MD5.toMd5(tmp).substring(0, 16);
                    // The derived IV is sent with getKey and then reused to decrypt the key it
                    // returns; if getKey emits nothing the result is null.
                    ResourceKeyVo resourceKeyVo = BaseManager.getClientApi().getKey(resourceId, nonce, iv).toBlocking().lastOrDefault(null);
                    try {
                        String k = AESUtil.decrypt(resourceKeyVo.getKey(), iv);
                        return Observable.just(k);
                    } catch (Exception e) {
                        // A failed decrypt, including one on a null reply, is rethrown unchecked
                        // so the blocking call raises it and the outer catch returns null.
                        throw new RuntimeException(e.getMessage());
                    }
                }
            }).toBlocking().lastOrDefault("");
            // If nothing is emitted the key is an empty string, which decodes to an empty body.
            key = key.trim();
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            return null;
        }
        // The body is the raw key bytes, sent with status OK.
        byte[] data = Base64.decode(key.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream stream = new ByteArrayInputStream(data);
        return new ResponseWrapper(Status.OK, "video/mpeg", stream);
    }
}
