/*
 * Extends the chat item context so text-message plugins can reach the bubble's TextView and set
 * the color of its content and emoji.
 */
package com.nd.module_im.plugin.context;

import android.support.annotation.Keep;
import android.widget.TextView;

@Keep
public interface ITextItemContext extends IChatItemContext {
    /**
     * 获取气泡内的TextView
     */
    TextView getMessageTextView();

    /**
     * 设置内容和表情的字体颜色
     * @param resId 颜色Id
     */
    void setContentColor(int resId);
}
