// Stand-in for part of the maker's live module (com.torsavio.chatroom.impl.im.filters), absent from the sources: keeps a chat message within the room's longest input.
package com.torsavio.chatroom.impl.im.filters;

import android.text.InputFilter;

/**
 * Keeps a chat message within the room's longest input; none given (0 or less) sets no limit, as the send check
 * (SmartLiveChatActivityUtil.checkTextLengthIsExceed) reads it.
 */
public class SmartLiveChatInputFilter extends InputFilter.LengthFilter {

    public SmartLiveChatInputFilter(int max) {
        super(max > 0 ? max : Integer.MAX_VALUE);
    }
}
