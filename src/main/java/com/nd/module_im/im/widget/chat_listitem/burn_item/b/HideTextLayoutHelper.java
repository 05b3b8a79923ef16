/*
 * Text provider that hides the burn text view while still building layout parameters for it. Both
 * parameter builders anchor the text's top-left corner to the given view's top-left corner. They
 * then shift it right by the left-margin dimension and down by the picture border. The text is
 * hidden with GONE, so it takes no space in the layout.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.b;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class HideTextLayoutHelper implements BurnTextViewProvider {

    public HideTextLayoutHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void updateTextVisibility(Context context, TextView textView) {
        // GONE rather than INVISIBLE, so the text view also drops out of layout measurement.
        textView.setVisibility(View.GONE);
    }

    @Override
    public RelativeLayout.LayoutParams createTextParams(Context context, int id) {
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.chat_picture_msg_border);
        int leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(leftMargin, padding, 0, 0);
        // ALIGN_TOP plus ALIGN_LEFT pin the text to the anchor's top-left corner, and the margins
        // set above then move it right and down from there.
        textParams.addRule(RelativeLayout.ALIGN_TOP, id);
        textParams.addRule(RelativeLayout.ALIGN_LEFT, id);
        return textParams;
    }

    @Override
    public RelativeLayout.LayoutParams createTextParamsBelow(Context context, int pictureImageViewId) {
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.chat_picture_msg_border);
        int leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(leftMargin, padding, 0, 0);
        params.addRule(RelativeLayout.ALIGN_LEFT, pictureImageViewId);
        params.addRule(RelativeLayout.ALIGN_TOP, pictureImageViewId);
        return params;
    }
}
