/*
 * Registration contract for observers of soft keyboard height changes.
 */
package com.nd.module_im.im.widget;

/**
 * 键盘监控器
 */
public interface KeyboardHeightObservable {
    void addKeyboardHeightObserver(KeyboardHeightObserver observer);
    void removeKeyboardHeightObserver(KeyboardHeightObserver observer);
}
