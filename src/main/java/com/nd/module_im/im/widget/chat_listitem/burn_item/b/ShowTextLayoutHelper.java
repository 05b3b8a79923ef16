/*
 * Text provider that shows the burn text view and anchors it to the top-right corner of a given
 * view. Both parameter builders align the text's top and right edges to the anchor. They inset it
 * from the right by the left-margin dimension and push it down by the picture border. The result
 * mirrors the hide variant, which pins the text to the top-left.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.b;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class ShowTextLayoutHelper implements BurnTextViewProvider {

    public ShowTextLayoutHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void updateTextVisibility(Context context, TextView textView) {
        // VISIBLE makes the text take part in layout and be drawn.
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public RelativeLayout.LayoutParams createTextParams(Context context, int id) {
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.chat_picture_msg_border);
        int leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.ALIGN_TOP, id);
        textParams.addRule(RelativeLayout.ALIGN_RIGHT, id);
        // With 8px for the margin dimension and 2px for the border, the text ends 8px inside the
        // anchor's right edge and starts 2px below its top.
        textParams.setMargins(0, padding, leftMargin, 0);
        return textParams;
    }

    @Override
    public RelativeLayout.LayoutParams createTextParamsBelow(Context context, int pictureImageViewId) {
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.chat_picture_msg_border);
        int leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);
        RelativeLayout.LayoutParams oBurnLevelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        oBurnLevelParams.addRule(RelativeLayout.ALIGN_RIGHT, pictureImageViewId);
        oBurnLevelParams.addRule(RelativeLayout.ALIGN_TOP, pictureImageViewId);
        oBurnLevelParams.setMargins(0, padding, leftMargin, 0);
        return oBurnLevelParams;
    }
}
