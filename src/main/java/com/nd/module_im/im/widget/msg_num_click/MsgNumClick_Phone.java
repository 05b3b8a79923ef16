/*
 * Handles a tapped phone number. The number is drawn in blue without underline. Its dialog offers
 * calling, copying and adding the number to the contacts, with the listeners returned in the same
 * order as the labels.
 */
package com.nd.module_im.im.widget.msg_num_click;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.ContactsContract;
import android.text.TextPaint;
import android.view.View;

import com.nd.android.skin.log.Logger;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.CommonUtils;

/**
 * 消息中对手机号点击效果处理类
 */
public class MsgNumClick_Phone extends AbstractMsgNumClick {

    public MsgNumClick_Phone(String text) {
        super(text);
    }

    @Override
    public void setTextStyle(TextPaint textPaint) {
        // Called through NumClickableSpan.updateDrawState each time the span is drawn.
        textPaint.setColor(Color.BLUE);
        textPaint.setUnderlineText(false);
    }

    @Override
    public String getTitle(String text) {
        return text;
    }

    @Override
    public String[] getItems(final Context context) {
        // Order must match getListners: index 0 calls, 1 copies and 2 adds a contact, because the
        // dialog pairs label and listener by index.
        return new String[]{
                context.getResources().getString(R.string.im_chat_like_phone_call_text),
                context.getResources().getString(R.string.im_chat_copy),
                context.getResources().getString(R.string.im_chat_like_phone_add_text)
        };
    }

    @Override
    public View.OnClickListener[] getListners(final Context context) {
        View.OnClickListener onAddContactListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addContact(v.getContext());
            }
        };
        View.OnClickListener onCopyListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clipboard is reached through the application context of the clicked view;
                // the clip is stored with a null label and holds only the number.
                ClipboardManager clipboardManager = (ClipboardManager) v.getContext().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager != null) {
                    ClipData clipData = ClipData.newPlainText(null, text);
                    clipboardManager.setPrimaryClip(clipData);
                }
            }
        };
        View.OnClickListener onCallPhoneListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls with the context passed to getListners, whereas the copy and add actions
                // use the clicked view's context.
                CommonUtils.callPhoneNumber(context, text);
            }
        };
        return new View.OnClickListener[]{
                onCallPhoneListener,
                onCopyListener,
                onAddContactListener
        };
    }

    /**
     * 将电话号码添加到系统通讯录
     */
    private void addContact(Context context) {
        try {
            // Opens the system insert screen for a new contact with the number prefilled; any
            // exception from starting it is logged and swallowed.
            Intent intent = new Intent(Intent.ACTION_INSERT);
            intent.setType("vnd.android.cursor.dir/contact");
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, text);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.w("MsgNumClick_Phone", "addContact fail msg=" + e.getMessage());
        }
    }

}
