package com.nd.sdp.translation;

/**
 * Result of translating one text: the translation, or the error code (-1) and message.
 */
public interface ITranslationCallback {
    void onTranslateSuccess(long sessionId, String text);

    void onTranslateFailed(long sessionId, int code, String errorMessage);
}
