package com.nd.module_im.group.sender;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * Asks the user to confirm sending to the picked person or group before anything is sent; the
 * answer goes to the callback.
 */
public class ContactSender {

    public interface Callback {
        void onResult(boolean isSuccess);
    }

    private final Context mContext;
    private final Bundle mBundle;
    private final String mId;
    private final String mName;
    private final EntityGroupType mType;
    private final Callback mCallback;

    /**
     * @param name the name shown in the question; null shows the id
     */
    public ContactSender(Context context, Bundle bundle, String id, String name, EntityGroupType type, Callback callback) {
        mContext = context;
        mBundle = bundle;
        mId = id;
        mName = name;
        mType = type;
        mCallback = callback;
    }

    public void send() {
        String target = TextUtils.isEmpty(mName) ? mId : mName;
        new MaterialDialog.Builder(mContext)
                .content(mContext.getString(R.string.im_chat_send_to_confirm, target))
                .positiveText(R.string.im_chat_send)
                .negativeText(R.string.im_chat_cancel)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        mCallback.onResult(which == DialogAction.POSITIVE);
                    }
                })
                .show();
    }
}
