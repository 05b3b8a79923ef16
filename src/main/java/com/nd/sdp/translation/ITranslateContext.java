package com.nd.sdp.translation;

import android.content.Context;

import com.nd.smartcan.frame.exception.DaoException;

/**
 * What the translator needs from the host: the translation request to the server, the application
 * context and the app's language.
 */
public interface ITranslateContext {
    String post(String orig, String dest, String text) throws DaoException;

    Context getContext();

    String getAppLanguage();
}
