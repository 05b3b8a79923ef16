/*
 * A check box drawn purely as a background drawable that shows a CheckState. Every constructor
 * starts it unchecked, and setState swaps the drawable and records the state for getState().
 */
package com.nd.android.mycontact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.android.mycontact.bean.CheckState;
import com.nd.app.factory.zjyx.R;

public class CustCheckBox extends View{
    private CheckState state;

	public CustCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public CustCheckBox(Context context){
		super(context);
		init();
	}


	public CustCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init(){
		state = CheckState.uncheck;
		this.setBackgroundResource(R.drawable.general_checkbox_icon_normal);
	}
	
	public void setState(CheckState state){
		// A null state fails in the switch before the field changes; a state with no case keeps
		// the current drawable but is still stored.
		switch (state) {
		case check:
			this.setBackgroundResource(R.drawable.general_checkbox_icon_pressed);
			break;
		case uncheck:
			this.setBackgroundResource(R.drawable.general_checkbox_icon_normal);
			break;
		case soncheck:
			this.setBackgroundResource(R.drawable.chat_checkbox_icon_multiple);
			break;
		default:
			break;
		}
		this.state = state;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Disabling shows the disabled drawable but keeps the state; enabling again leaves the
		// background as it is until setState is called.
		if(!enabled){
			this.setBackgroundResource(R.drawable.general_checkbox_icon_unenable);
		}
	}
	
	public CheckState getState(){
		return this.state;
	}
	

}
