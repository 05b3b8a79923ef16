package com.nd.module_im.im.viewmodel;

/**
 * A screen that shows a list of recent conversations and redraws it when an item was moved (put on
 * top by hand or taken off).
 */
public interface IRecvListProvider {
    void refreshRecvList();
}
