/*
 * Immutable console message holding text, source id, line number and level, so console output can
 * be handled without depending on a particular web view engine's message type.
 */
package com.nd.smartcan.webview.global;

/**
 * 内核无关的网页控制台消息
 */
public class CommonConsoleMessage {

    public enum MessageLevel {
        TIP, LOG, WARNING, ERROR, DEBUG
    }

    private final String mMessage;
    private final String mSourceId;
    private final int mLineNumber;
    private final MessageLevel mLevel;

    public CommonConsoleMessage(String message, String sourceId, int lineNumber, MessageLevel level) {
        mMessage = message;
        mSourceId = sourceId;
        mLineNumber = lineNumber;
        mLevel = level;
    }

    public String message() {
        return mMessage;
    }

    public String sourceId() {
        return mSourceId;
    }

    public int lineNumber() {
        return mLineNumber;
    }

    public MessageLevel messageLevel() {
        return mLevel;
    }
}
