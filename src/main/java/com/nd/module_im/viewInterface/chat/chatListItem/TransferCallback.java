/*
 * Reports transfer progress as a progress and total pair, then completion or an error text.
 */
package com.nd.module_im.viewInterface.chat.chatListItem;

public interface TransferCallback {

    void onProgress(long progress, long total);

    void onFinish();

    void onError(String error);
}
