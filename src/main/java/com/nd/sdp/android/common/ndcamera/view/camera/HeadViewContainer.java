/*
 * A header row holding two views: addView clears any children, then puts one view at the start
 * edge with a margin and the other at the end edge, both header height and vertically centered.
 */
package com.nd.sdp.android.common.ndcamera.view.camera;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.app.factory.zjyx.R;

/**
 * 自定义布局
 */
public class HeadViewContainer extends RelativeLayout{

    private Context context;

    public HeadViewContainer(Context context) {
        super(context);
        initView(context);
    }

    public HeadViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HeadViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
    }

    public void addView(View leftView, View rightView) {

        // Clearing first makes repeated calls replace the pair instead of adding more views.
        this.removeAllViews();

        Resources resources = context.getResources();

        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, resources.getDimensionPixelSize(R.dimen.nd_camera_head_height));
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Also places the right view before the view with id iv_nd_camera_close when that view is
        // a sibling here.
        rightParams.addRule(RelativeLayout.START_OF, R.id.iv_nd_camera_close);

        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, resources.getDimensionPixelSize(R.dimen.nd_camera_head_height));
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftParams.setMargins(resources.getDimensionPixelSize(R.dimen.nd_camera_head_close_margin), 0, 0, 0);

        // Right is added first, so the left view is drawn over it if they overlap.
        this.addView(rightView, rightParams);
        this.addView(leftView, leftParams);

    }



}
