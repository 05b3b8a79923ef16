/*
 * Builds a Toast whose view is inflated from uc_component_toast, with text routed into its
 * tv_toast TextView. makeText mirrors Toast.makeText but returns this customized toast with its
 * text and duration already set.
 */
package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class ToastView extends Toast
{
	private TextView mTvToast;

	public ToastView(Context context)
	{
		super(context);
		LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflate.inflate(R.layout.uc_component_toast, null);
		mTvToast = (TextView) v.findViewById(R.id.tv_toast);
		setView(v);
		// never runs; keeps a class reference to Hack for the hotfix framework
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Writes straight into the inflated TextView, because this toast replaces the default view
	 * that Toast's own setText would target.
	 */
	@Override
	public void setText(CharSequence s)
	{
		mTvToast.setText(s);
	}
	
	public static ToastView makeText(Context context, String text, int duration)
	{
		ToastView result = new ToastView(context);
		result.setText(text);
		result.setDuration(duration);
		return result;
	}

}
