package com.nd.sdp.translation;

import java.util.List;

/**
 * The translator: translates one or several texts from the origin language to the destination
 * language asynchronously (a session id that cancel takes), and keeps the user's language settings.
 */
public interface ITranslator {
    long translate(String text, ITranslationCallback callback);

    long translate(List<String> texts, IMulTranslationCallback callback);

    boolean componentValid();

    boolean cancel(long sessionId);

    void setDestination(String destination);

    void setOrigin(String origin);

    String getDestination();

    void saveConfig();

    String getOrigin();

    List<Language> getSupportLanguages();

    boolean getAutoTranslate();

    void setAutoTranslate(boolean enable);
}
