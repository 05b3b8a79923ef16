/*
 * A clickable text span that draws and opens an ActionItem. Clicking shows the action's dialog
 * unless the clicked view carries a tag, in which case that click only clears the tag.
 */
package com.nd.module_im.im.widget.action;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

public class ActionClickSpan extends ClickableSpan {
    private ActionItem action;

    public ActionClickSpan(ActionItem action) {
        super();
        this.action = action;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View widget) {
        // A non-null tag on the widget consumes exactly one click: it is cleared and no dialog
        // appears.
        if (widget.getTag() != null) {
            widget.setTag(null);
        } else {
            action.show(widget.getContext());
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The action's style is applied after the default link styling so its colour and underline
        // settings win.
        super.updateDrawState(ds);
        action.applyStyle(ds);
    }
}
