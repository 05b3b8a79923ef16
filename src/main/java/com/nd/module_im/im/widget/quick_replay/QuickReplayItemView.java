package com.nd.module_im.im.widget.quick_replay;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;

import com.nd.app.factory.zjyx.R;

/**
 * One preset reply in a list: in the chat's popup (POP_STATE) or on the screen that edits the
 * replies (EDIT_STATE, which shows the reply's place in the list).
 */
public class QuickReplayItemView extends AppCompatTextView {
    public enum ItemState {
        POP_STATE,
        EDIT_STATE
    }

    public QuickReplayItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinHeight(getResources().getDimensionPixelSize(R.dimen.im_chat_quick_reply_item_height));
        int padding = getResources().getDimensionPixelSize(R.dimen.im_chat_material_padding);
        setPadding(padding * 2, 0, padding * 2, 0);
        setSingleLine(true);
    }

    public void setReply(int position, String text, ItemState state) {
        setText(state == ItemState.EDIT_STATE ? (position + 1) + ". " + text : text);
    }
}
