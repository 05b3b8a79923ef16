package com.nd.module_collections.ui.widget.num_click;

import android.text.TextPaint;

/**
 * What a tapped number in a favorite's text does (dial, copy, add a contact) and how it looks.
 */
public interface IMsgNumClick {
    void doNumClick();

    void setTextStyle(TextPaint ds);
}
