/*
 * Provides the default look for the chat input box. Unlike the other styles, it resolves its
 * colour and drawables through ChatPartialSkinUtils instead of reading the Context's resources
 * directly. It tints the existing EditText background and supplies the default cursor and
 * no-disturb icon.
 */
package com.nd.module_im.im.widget.chat_bottom.editStyle;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity_skin.ChatPartialSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

public class NormalEditTextStyle implements IEditTextStyle {

    public NormalEditTextStyle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Drawable getBackgroundDrawble(Context context, EditText editText) {
        // A background must be set on the EditText. The same drawable object is tinted and handed
        // back.
        Drawable bk = editText.getBackground();
        // mutate() confines the colour filter to this view's drawable. The colour is looked up
        // through ChatPartialSkinUtils, and SRC_ATOP applies it over the background's alpha.
        bk.mutate().setColorFilter(new PorterDuffColorFilter(ChatPartialSkinUtils.getColor(context, R.color.bottom_input_android_color), PorterDuff.Mode.SRC_ATOP));
        return bk;
    }

    @Override
    public Drawable getCursorDrawable(Context context) {
        // The cursor drawable is fetched through ChatPartialSkinUtils, matching how the background
        // colour is resolved above.
        return ChatPartialSkinUtils.getDrawable(context, R.drawable.chat_bottom_input_cursor_drawable);
    }

    @Override
    public Drawable getNoDisturbingDrawable(Context context) {
        return ChatPartialSkinUtils.getDrawable(context, R.drawable.chat_list_icon_not);
    }
}
