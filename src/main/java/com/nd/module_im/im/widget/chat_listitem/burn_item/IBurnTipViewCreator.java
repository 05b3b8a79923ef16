package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Makes the burn icon and count-down views of burn items.
 */
public interface IBurnTipViewCreator {
    ImageView getBurnIconView();

    TextView getBurnCountDownView();

    int getTime();
}
