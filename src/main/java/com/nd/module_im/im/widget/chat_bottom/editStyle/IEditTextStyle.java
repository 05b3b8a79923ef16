package com.nd.module_im.im.widget.chat_bottom.editStyle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

/**
 * Look of the chat input box for one chat theme: its background, cursor and the no-disturb mark.
 */
public interface IEditTextStyle {
    Drawable getBackgroundDrawble(Context context, EditText editText);

    Drawable getCursorDrawable(Context context);

    Drawable getNoDisturbingDrawable(Context context);
}
