/*
 * Provides the friend look for the chat input box. It tints the EditText's existing background
 * with the friend colour and supplies the friend cursor and the friend no-disturb icon. Each
 * drawable comes straight from the Context's resources.
 */
package com.nd.module_im.im.widget.chat_bottom.editStyle;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class FriendEditTextStyle implements IEditTextStyle {
    public FriendEditTextStyle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Drawable getBackgroundDrawble(Context context, EditText editText) {
        // The EditText must have a background, or the tint call throws. The tint is applied to
        // that same object, which is then returned.
        Drawable bk = editText.getBackground();
        // mutate() separates this drawable's state so that other views using the same resource
        // stay untinted. SRC_ATOP replaces the colour and keeps the alpha.
        bk.mutate().setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.im_bottom_input_android_color_friend), PorterDuff.Mode.SRC_ATOP));
        return bk;
    }

    @Override
    public Drawable getCursorDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.chat_bottom_input_cursor_drawable_friend);
    }

    @Override
    public Drawable getNoDisturbingDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.chat_list_icon_not_friend);
    }
}
