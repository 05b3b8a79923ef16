/*
 * A single callback that tells the listener only whether the editor content counts as empty.
 */
package com.nd.richeditor.widget;

/**
 * 富文本编辑器文本监听：内容是否为空（文字为空且没有图片、语音）
 */
public interface RichEditorTextWatcher {

    void onTextChanged(boolean isEmpty);
}
