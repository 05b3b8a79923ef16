package com.nd.module_im.im.widget.chat_bottom.editStyle;

/**
 * Picks the input box style for the state of a chat.
 */
public interface IEditTextStyleFilter {
    IEditTextStyle getStyle();
}
