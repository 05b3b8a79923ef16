package com.torsavio.chatroom.impl.im.utils;

/**
 * Checks of the chat's input.
 */
public final class SmartLiveChatActivityUtil {

    private SmartLiveChatActivityUtil() {
    }

    /** True when the text is longer than the room allows (no limit when it is 0 or less). */
    public static boolean checkTextLengthIsExceed(int maxLength, CharSequence text) {
        return maxLength > 0 && text != null && text.length() > maxLength;
    }
}
