/*
 * Base class for system message handlers. setContent parses the message text into a JSON object
 * for subclasses to read, and procBusiness runs the subclass's procSelfBusiness, so content is set
 * before processing.
 */
package com.nd.im.friend.sdk.baseSupplier.sysMsg;

import com.nd.sdp.android.proxylayer.msgProxy.ISysMsgProcessProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用系统消息处理封装
 */
public abstract class BaseSysMsgProcessor implements ISysMsgProcessProxy {

    /* 消息实体 */
    protected JSONObject mMessageObject = null;

    /**
     * 设置具体内容
     *
     * @param str 消息内容(JSON)
     */
    public void setContent(String str) {

        // On malformed JSON the error is only printed, and mMessageObject keeps its previous
        // value, which is null if it was never set.
        try {
            mMessageObject = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 业务处理流程，通用能力业务处理封装
     */
    public void procBusiness() {
        procSelfBusiness();
    }

    public int getPriority() {
        return 0;
    }
    /**
     * 自身业务处理
     */
    protected abstract void procSelfBusiness();

}
