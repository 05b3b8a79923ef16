/*
 * Gives subclasses a toString that serializes the runtime object through Util.obj2json, so
 * subclass fields are included. If that call throws an IOException, it falls back to Object's
 * default string.
 */
package com.nd.social3.org.internal.bean.response;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.internal.utils.Util;

import java.io.IOException;

public abstract class BaseResponse {
    public BaseResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String toString() {
        try {
            return Util.obj2json(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return super.toString();
    }
}
