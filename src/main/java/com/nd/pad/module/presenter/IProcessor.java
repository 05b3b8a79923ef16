package com.nd.pad.module.presenter;

/**
 * Where a native presenter sends its messages (the web bridge hands them on to the page's JS as events).
 */
public interface IProcessor {

    void sendMessage(String name, String content);
}
