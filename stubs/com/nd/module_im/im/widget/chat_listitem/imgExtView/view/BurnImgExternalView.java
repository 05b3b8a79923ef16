// Stand-in for the IM module's burn-after-reading overlay of a gallery picture (package absent from the first commit),
// written from its callers (the burn picture pages): over the picture of a burn message it tells that the message is
// destroyed once viewed, or that the picture could not be loaded.
package com.nd.module_im.im.widget.chat_listitem.imgExtView.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

public class BurnImgExternalView extends FrameLayout {

    private final TextView mTipView;

    public BurnImgExternalView(Context context) {
        this(context, null);
    }

    public BurnImgExternalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTipView = new TextView(context);
        mTipView.setTextColor(Color.WHITE);
        mTipView.setGravity(Gravity.CENTER);
        addView(mTipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    /**
     * @param localMsgId the burn message's local id
     * @param source     its conversation id or the local path of its picture
     * @param thumbUri   its thumbnail
     */
    public void setData(String localMsgId, String source, Uri thumbUri) {
        mTipView.setText(R.string.im_chat_burn_msg_group_chat_edit_tip);
        setVisibility(VISIBLE);
    }

    public void onImageLoadFailed() {
        mTipView.setText(R.string.im_chat_burn_picture_load_failed);
    }

    /** The same as onImageLoadFailed(), under the name the local picture page calls. */
    public void onLoadFailed() {
        onImageLoadFailed();
    }

    public void recycle() {
        mTipView.setText(null);
    }
}
