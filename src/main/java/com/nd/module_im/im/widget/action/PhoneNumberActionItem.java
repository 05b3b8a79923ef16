/*
 * A text action for a phone number, whose title is the number itself. It draws the span blue
 * without an underline and opens a dialog with three items: call, copy, and add to contacts.
 * getItems and getListeners must list these in the same order, because BaseActionItem pairs them
 * by index.
 */
package com.nd.module_im.im.widget.action;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.text.ClipboardManager;
import android.text.TextPaint;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

public class PhoneNumberActionItem extends BaseActionItem {
    public PhoneNumberActionItem(String title) {
        super(title);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void applyStyle(TextPaint ds) {
        // Replaces the default link colour and removes the underline set by the base span styling.
        ds.setColor(Color.BLUE);
        ds.setUnderlineText(false);
    }

    @Override
    public String[] getItems(Context context) {
        // The order here (call, copy, add) must match the listener array returned by getListeners.
        return new String[] {
                context.getResources().getString(R.string.im_chat_like_phone_call_text),
                context.getResources().getString(R.string.im_chat_copy),
                context.getResources().getString(R.string.im_chat_like_phone_add_text)
        };
    }

    @Override
    public View.OnClickListener[] getListeners(final Context context) {
        View.OnClickListener insertListener = new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // Uses the clicked view's context, while the other two listeners use the context
                // passed to getListeners.
                startInsertContact(view.getContext());
            }
        };

        View.OnClickListener copyListener = new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the number itself, which is held in title.
                cmb.setText(title);
            }
        };

        View.OnClickListener callListener = new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                CommonUtils.callPhoneNumber(context, title);
            }
        };

        // Same order as the labels from getItems, so position 0 calls, 1 copies and 2 opens the
        // contact insert screen.
        return new View.OnClickListener[] {callListener, copyListener, insertListener};
    }

    private void startInsertContact(Context context) {
        // Opens the system's new-contact screen with the number prefilled in the phone field.
        Intent i = new Intent(Intent.ACTION_INSERT);
        i.setType(Contacts.CONTENT_TYPE);
        i.putExtra(ContactsContract.Intents.Insert.PHONE, title);
        context.startActivity(i);
    }
}
