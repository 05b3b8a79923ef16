/*
 * One-method callback interface; implementers are told through onAllMessageRead.
 */
package com.nd.android.im.extend.interfaces;

public interface IAllMessageReadListener {

    /**
     * 所有消息已读
     */
    void onAllMessageRead();

}
