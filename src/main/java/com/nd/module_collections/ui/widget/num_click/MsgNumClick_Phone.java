/*
 * Provides the phone-number version of the bottom menu. The title embeds the number, and the three
 * rows call it, copy it to the clipboard, and open the system insert-contact screen with the
 * number prefilled. The listener order in getListners matches the label order in getItems.
 * setTextStyle draws the tapped number in blue with no underline.
 */
package com.nd.module_collections.ui.widget.num_click;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Intents;
import android.text.ClipboardManager;
import android.text.TextPaint;
import android.view.View;
import android.view.View.OnClickListener;

import com.nd.app.factory.zjyx.R;

/**
 * 手机号相关操作单击事件_________电话
 * 
 */
public class MsgNumClick_Phone extends AbstractMsgNumClick {

    public MsgNumClick_Phone(Context context, String text) {
        super(context, text);
    }

    /**
     * Called from the span's updateDrawState after the default styling, so these settings replace
     * ClickableSpan's usual link colour and underline.
     */
    @Override
    public void setTextStyle(TextPaint ds) {
        ds.setColor(Color.BLUE);
        ds.setUnderlineText(false);
    }


    @Override
    public String getTitle(String text) {
        return context.getResources().getString(R.string.collections_like_phone_title, text);
    }

    @Override
    public String[] getItems() {
        // The order must match getListners: call, copy, add contact.
        String[] items = {context.getResources().getString(
                R.string.collections_like_phone_call_text), context
                .getResources().getString(R.string.collections_copy), context
                .getResources().getString(R.string.collections_like_phone_add_text) };

        return items;
    }

    @Override
    public OnClickListener[] getListners() {
        View.OnClickListener onAddContactClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addContact();
            }
        };
        View.OnClickListener onCopyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the raw number exactly as it was tapped.
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(text);
            }
        };
        View.OnClickListener onCallClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly instead of opening the dialer; for example,
                // text "12345" becomes the uri tel:12345.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + text));
                context.startActivity(intent);
            }
        };

        // Indexes 0, 1 and 2 line up with the call, copy and add-contact labels.
        OnClickListener[] l = { onCallClickListener, 
                onCopyClickListener, onAddContactClickListener };

        return l;
    }

    private void addContact() {
        // Opens the system contact editor for a new contact, with the phone field prefilled from
        // the tapped text.
        Intent it = new Intent(Intent.ACTION_INSERT);
        it.setType(ContactsContract.Contacts.CONTENT_TYPE);
        it.putExtra(Intents.Insert.PHONE, text);
        context.startActivity(it);

    }
}
