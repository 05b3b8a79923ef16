/*
 * Common parent of every response wrapper in this package, giving each subclass a toString that
 * renders the object as JSON text through JsonUtil.obj2json.
 */
package com.nd.uc.account.internal.bean.response.org;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.util.JsonUtil;

import java.io.IOException;

/**
 * 响应包裹抽象基类
 */
public abstract class BaseResponse {

    public BaseResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String toString() {
        try {
            return JsonUtil.obj2json(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when obj2json throws IOException; it falls back to Object.toString, the
        // class name and hash code, so that exception never escapes toString.
        return super.toString();
    }
}
