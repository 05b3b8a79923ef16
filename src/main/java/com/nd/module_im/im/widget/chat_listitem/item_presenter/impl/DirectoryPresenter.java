package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Presenter of a shared-folder message item: shows the folder's name (field "name" of the message
 * content, else its raw content).
 */
public class DirectoryPresenter {
    public interface IView {
        void setDirectoryName(String directoryName);
    }

    private final IView mView;
    private ISDPMessage mMessage;

    public DirectoryPresenter(IView view) {
        mView = view;
    }

    public void setData(ISDPMessage message) {
        mMessage = message;
        mView.setDirectoryName(nameOf(message));
    }

    static String nameOf(ISDPMessage message) {
        if (message == null) {
            return "";
        }
        String raw = message.getRawMessage();
        if (raw == null) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(raw);
            String name = json.optString("name", null);
            if (name != null) {
                return name;
            }
        } catch (JSONException ignored) {
            // not JSON: the raw content is the name
        }
        return raw;
    }

    /** A tap on the folder: nothing opens (the folder browser is not part of the chat). */
    public void doOnItemClick(Context context) {
    }
}
