/*
 * Two long-press actions on chat list items: delete and recall.
 */
package com.nd.android.im.extend.factory;

public enum ChatListLongClickMenuType {
    DELETE, RECALL
}
