/*
 * Shows a close icon in the top bar and finishes the hosting Activity when it is tapped. Its
 * rotate, open, close and reset hooks do nothing, so the icon neither turns nor hides, and
 * getMenuCode reports CLOSE.
 */
package com.nd.sdp.android.common.ndcamera.menu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ndcamera.adapter.AbsView;
import com.nd.sdp.android.common.ndcamera.enumconfig.Menu;

public class CloseMenu extends AbsView implements View.OnClickListener {

    private ImageView mIvClose;

    public CloseMenu(Context context) {
        super(context);
    }

    @Override
    public View getView() {

        // Each getView call creates a new ImageView, padded on all sides by the head margin
        // dimension.
        mIvClose = new ImageView(context);
        mIvClose.setImageResource(R.drawable.genera_icon_close_white_normal);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.nd_camera_head_margin);
        mIvClose.setPadding(padding,padding,padding,padding);
        mIvClose.setOnClickListener(this);
        return mIvClose;
    }

    @Override
    public void rotateView(float fromAngle, float toAngle) {
    }

    @Override
    public void close() {

    }

    @Override
    public void open() {

    }

    @Override
    public void reset() {

    }

    @Override
    public Menu getMenuCode() {
        return Menu.CLOSE;
    }

    /**
     * The cast requires the view's context to be an Activity; any other context throws
     * ClassCastException.
     */
    @Override
    public void onClick(View v) {
        ((Activity) v.getContext()).finish();
    }
}
