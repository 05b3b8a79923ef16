/*
 * Contract for a text action: its span style and its click dialog.
 */
package com.nd.module_im.im.widget.action;

import android.content.Context;
import android.text.TextPaint;

public interface ActionItem {
    public void applyStyle(TextPaint ds);
    public void show(Context context);
}
