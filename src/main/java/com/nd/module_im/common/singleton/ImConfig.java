/*
 * Lazily created singleton holding the quick-reply language and a quick-reply-initialized flag.
 * Both live in a SharedPreferences file named IM_CONFIG_ plus the current URI, so each URI gets
 * its own settings. The URI is captured on construction; release drops the instance, so the next
 * getInstance reads the current URI again.
 */
package com.nd.module_im.common.singleton;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.utils.CommonUtils;

public final class ImConfig {


    private static ImConfig instance = null;

    private String language;

    private Context context;
    private String currentUri;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    public static String PREFIX = "IM_CONFIG_";
    public static String KEY_DEFAULT_QUICK_REPLY_LANGUAGE = "DEFAULT_QUICK_REPLY_LANGUAGE";
    public static String KEY_QUICK_REPLY_INIT = "IM_CONFIG_KEY_QUICK_REPLY_INIT";

    public static String KEY_HAS_PHONE_PRIVILEGE = "IM_CONFIG_KEY_HAS_PHONE_PRIVILEGE";
    public static String KEY_PRIVILEGE_UPDATETIME = "IM_CONFIG_KEY_PRIVILEGE_UPDATETIME";

    public static ImConfig getInstance()
    {
        if (instance == null)
        {
            instance = new ImConfig();
        }
        return instance;
    }

    private ImConfig()
    {
        // Without a global context the constructor exits, leaving preferences, editor and language
        // null.
        if(null == IMGlobalVariable.getContext()){
            return;
        }
        context = IMGlobalVariable.getContext();
        currentUri = IMGlobalVariable.getCurrentUri();

        preferences = context.getSharedPreferences(PREFIX+currentUri, Context.MODE_PRIVATE);
        editor = preferences.edit();

        language = preferences.getString(KEY_DEFAULT_QUICK_REPLY_LANGUAGE, "");
        // On first run, or when the stored value is empty, the system language is written through
        // so later reads return it.
        if(TextUtils.isEmpty(language))
        {
            language = CommonUtils.getCurrSysLanguage();
            editor.putString(KEY_DEFAULT_QUICK_REPLY_LANGUAGE, language);
            // commit writes synchronously before the constructor returns.
            editor.commit();
        }
    }

    public String getLanguage()
    {
        return language;
    }

    public void setLanguage(String language)
    {
        this.language = language;
        // Both the cached field and the stored value are updated, so getLanguage and a rebuilt
        // instance agree.
        editor.putString(KEY_DEFAULT_QUICK_REPLY_LANGUAGE, this.language);
        editor.commit();
    }

    public void resetLanguageToSystem()
    {
        setLanguage(CommonUtils.getCurrSysLanguage());
    }


    public boolean isQuickReplyInitialized(){
        // Returns false until setQuickReplyInitialized stores true.
        return preferences.getBoolean(KEY_QUICK_REPLY_INIT, false);
    }

    public void setQuickReplyInitialized(boolean quickReplyInit){
        editor.putBoolean(KEY_QUICK_REPLY_INIT, quickReplyInit);
        editor.commit();
    }

    public void release(){
        instance = null;
    }
}
