package com.nd.sdp.im.customerservice.basicService;

/**
 * Called with the id of the conversation that was transferred; listeners are held by
 * CustomerServiceManager.
 */
public interface TransferListener {
    /**
     * 转移回调
     * @param conversationID 会话id
     */
    void onTransfer(String conversationID);
}
