package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Locale;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Shows the text of a message (or its title) in the user's language: a text that is a JSON object
 * of languages ({"zh-CN": "...", "en": "..."}) gives the entry of the device's language (with
 * country, then without), else its first entry; any other text is shown as it is.
 */
public class MultiLanguageItemPresenter {
    private final View mView;
    private final ITitleView mTitleView;

    public MultiLanguageItemPresenter(View view) {
        this(view, null);
    }

    public MultiLanguageItemPresenter(View view, ITitleView titleView) {
        mView = view;
        mTitleView = titleView;
    }

    public void replaceRawMessage(ISDPMessage message, CharSequence text) {
        mView.setRealContent(pickLanguage(text));
    }

    public void replaceTitle(ISDPMessage message, CharSequence title) {
        if (mTitleView != null) {
            mTitleView.setRealTitle(pickLanguage(title));
        }
    }

    static CharSequence pickLanguage(CharSequence text) {
        if (TextUtils.isEmpty(text) || text.charAt(0) != '{') {
            return text;
        }
        try {
            JSONObject languages = new JSONObject(text.toString());
            Locale locale = Locale.getDefault();
            String full = locale.getLanguage() + "-" + locale.getCountry();
            if (languages.has(full)) {
                return languages.getString(full);
            }
            if (languages.has(locale.getLanguage())) {
                return languages.getString(locale.getLanguage());
            }
            Iterator<String> keys = languages.keys();
            return keys.hasNext() ? languages.getString(keys.next()) : text;
        } catch (JSONException e) {
            return text;
        }
    }

    public interface View {
        void setRealContent(CharSequence text);
    }

    public interface ITitleView {
        void setRealTitle(CharSequence text);
    }
}
