/*
 * Long-press menu entry that translates a chat message. onClick keeps a weak reference to the
 * context and passes the message to Translation.translate, with this object as the callback. On
 * success the item id goes to the context's onItemUpdate if the context is an
 * ITranslationNotifier. On failure a short toast is shown.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.widget.Toast;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.widget.chat_listitem.ITranslationNotifier;
import com.nd.module_im.translation.Translation;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.translation.ITranslationCallback;

import java.lang.ref.WeakReference;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 菜单项：聊天记录翻译
 *
 */
public class MenuItemTranslation implements IChatListLongClickMenu, ITranslationCallback {

    /**
     * Replaced on each click, so callbacks from an earlier translation report to the context of
     * the most recent click.
     */
    protected WeakReference<Context> contextWeakReference;

    public MenuItemTranslation() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_menu_item_translation);
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {
        contextWeakReference = new WeakReference<>(context);
        Translation.translate(message, this);
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_translate_normal;
    }


    @Override
    public void onTranslateSuccess(long itemId, String translatedText) {
        // The field is null before the first click, in which case the callback does nothing.
        if (contextWeakReference != null) {
            Context context = contextWeakReference.get();
            // Any other type of context gets no refresh for the translated item.
            if (context instanceof ITranslationNotifier) {
                ((ITranslationNotifier) context).onItemUpdate(itemId);
            }
        }
    }

    @Override
    public void onTranslateFailed(long itemId, int errorCode, String errorMessage) {
        if (contextWeakReference != null) {
            // The weak reference may already be cleared here, in which case no toast is shown.
            Context context = contextWeakReference.get();
            if (context != null) {
                Toast.makeText(context, R.string.im_chat_div_translate_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
