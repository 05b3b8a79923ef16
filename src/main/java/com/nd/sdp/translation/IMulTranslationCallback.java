package com.nd.sdp.translation;

import java.util.List;

/**
 * Result of translating several texts: their translations in order, with code 0, or code -1 and the
 * error message.
 */
public interface IMulTranslationCallback {
    void onComplete(long sessionId, List<String> translation, int code, String errorMessage);
}
