/*
 * Enum singleton that starts the official-account module: init checks that the context is not
 * null, keeps it, then initializes the PSP session manager.
 */
package com.nd.module_im.psp;

import android.content.Context;

import com.nd.module_im.psp.manager.PspSessionManager;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 公众号模块初始化入口类
 */
public enum  PspManager2 {

    instance;
    private Context mContext = null;
    PspManager2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void init(Context context) {
        mContext = ParamUtils.checkNotNull(context, "Context can not be null");
        PspSessionManager.getInstance().init();
    }

}
