package com.nd.module_im.notification2;

/**
 * The list item of a system message that has a view of its own; the default text items have none.
 */
public interface SysMsgItemDelegate {
}
