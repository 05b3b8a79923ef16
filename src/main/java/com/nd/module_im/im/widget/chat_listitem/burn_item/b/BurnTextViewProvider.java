package com.nd.module_im.im.widget.chat_listitem.burn_item.b;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The text of a burn text item, shown or hidden.
 */
public interface BurnTextViewProvider {
    void updateTextVisibility(Context context, TextView textView);

    RelativeLayout.LayoutParams createTextParams(Context context, int id);

    RelativeLayout.LayoutParams createTextParamsBelow(Context context, int pictureImageViewId);
}
