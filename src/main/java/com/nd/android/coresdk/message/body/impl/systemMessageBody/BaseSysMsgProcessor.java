package com.nd.android.coresdk.message.body.impl.systemMessageBody;

import android.util.Log;

import com.nd.android.coresdk.message.impl.IMMessage;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Base of the system message handlers registered by command: it keeps the message, its body and
 * the body's JSON; subclasses do their work in procSelfBusiness.
 */
public abstract class BaseSysMsgProcessor implements ISysMsgProcessor {

    protected IMMessage mMessage;
    protected SystemMessageBody mSystemMessage;
    protected JSONObject mMessageObject;
    protected String mContent;

    /** Logs an error of an asynchronous step of the handling. */
    protected final Action1<Throwable> mOnError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            Log.e("BaseSysMsgProcessor", "system message handling failed: " + throwable);
        }
    };

    public void initParam(IMMessage message, SystemMessageBody body) {
        mMessage = message;
        mSystemMessage = body;
        mContent = body == null ? null : body.getContent();
        mMessageObject = body == null ? null : body.getJSONObject();
        if (mMessageObject == null) {
            mMessageObject = new JSONObject();
        }
    }

    @Override
    public void procBusiness() {
        procImCoreBusiness();
        procSelfBusiness();
    }

    /** The SDK's own part of the handling, before the module's part. */
    protected void procImCoreBusiness() {
    }

    protected abstract void procSelfBusiness();

    @Override
    public boolean needStore() {
        return false;
    }
}
