package com.nd.module_im.im.bean;

/**
 * Kind of chat as the chat page's configuration names it (im_top_unables, im_disturb_unables,
 * im_unread_in_points list these values, separated by "||").
 */
public enum ChatConfigType {
    person("person"),
    group("group"),
    agent("agent"),
    psp("psp"),
    subPsp("subPsp"),
    entPsp("entPsp");

    private final String mStringValue;

    ChatConfigType(String stringValue) {
        mStringValue = stringValue;
    }

    public String getStringValue() {
        return mStringValue;
    }
}
