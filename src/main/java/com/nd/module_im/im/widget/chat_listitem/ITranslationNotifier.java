package com.nd.module_im.im.widget.chat_listitem;

/**
 * Told when the translation of a chat item changed, so the list redraws that item.
 */
public interface ITranslationNotifier {
    /** @param translationSessionId the id the translation of the item was started with */
    void onItemUpdate(long translationSessionId);
}
