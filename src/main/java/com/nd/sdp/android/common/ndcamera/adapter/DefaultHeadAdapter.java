/*
 * Default head bar: one close button on the left and flash, screen and facing buttons on the
 * right. They are added straight to the lists, so BaseHeadAdapter's constructor caps are not
 * applied. Each getter builds a new horizontal LinearLayout from the buttons' views in list order.
 */
package com.nd.sdp.android.common.ndcamera.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ndcamera.menu.CloseMenu;
import com.nd.sdp.android.common.ndcamera.menu.FacingMenu;
import com.nd.sdp.android.common.ndcamera.menu.FlashMenu;
import com.nd.sdp.android.common.ndcamera.menu.ScreenMenu;

public class DefaultHeadAdapter extends BaseHeadAdapter
{
	public DefaultHeadAdapter(Context context) {
		super(context);
		leftViewList.add(new CloseMenu(context));
		rightViewList.add(new FlashMenu(context));
		rightViewList.add(new ScreenMenu(context));
		rightViewList.add(new FacingMenu(context));
	}

	@Override
	public View getLeftView() {
		LinearLayout linearLayout=new LinearLayout(mContext);
		for(AbsView view:leftViewList){
			linearLayout.addView(view.getView());
		}
		// Left buttons sit at the start and right buttons at the end, both centred vertically;
		// only the right group gets a background colour.
		linearLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		return linearLayout;
	}

	@Override
	public View getRightView() {
		LinearLayout linearLayout=new LinearLayout(mContext);
		for(AbsView view:rightViewList){
			linearLayout.addView(view.getView());
		}
		linearLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
		linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.nd_camera_head_color_tance));
		return linearLayout;
	}

}
