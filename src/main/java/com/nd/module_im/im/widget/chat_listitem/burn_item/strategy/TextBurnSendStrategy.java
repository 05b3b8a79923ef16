/*
 * Send-side counterpart of the text receive strategy. The override text view is removed from
 * layout. The burn icon and the countdown are anchored to the left and top of the given view
 * instead of its right.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.strategy;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class TextBurnSendStrategy implements ITextBurnStrategy {
    public TextBurnSendStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setOverrideViewStyle(Context context, TextView textView) {
        // GONE rather than INVISIBLE, so the view takes no space in the layout.
        textView.setVisibility(View.GONE);
    }

    @Override
    public LayoutParams getBurnIconParams(Context context, int id) {
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.chat_picture_msg_border);
        int leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Margins and rules are both read at layout time, so their order here does not matter.
        // With 6px and 4px, the view sits 6px right of and 4px below the anchor's top-left corner.
        params.setMargins(leftMargin, margin, 0, 0);
        params.addRule(RelativeLayout.ALIGN_LEFT, id);
        params.addRule(RelativeLayout.ALIGN_TOP, id);
        return params;
    }

    @Override
    public LayoutParams getCountDownViewParams(Context context, int id) {
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.chat_picture_msg_border);
        int leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Identical to getBurnIconParams, but a fresh object each call, so the icon and the
        // countdown never share one LayoutParams instance.
        params.setMargins(leftMargin, margin, 0, 0);
        params.addRule(RelativeLayout.ALIGN_LEFT, id);
        params.addRule(RelativeLayout.ALIGN_TOP, id);
        return params;
    }
}
