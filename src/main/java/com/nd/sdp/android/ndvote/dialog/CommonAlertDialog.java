/*
 * Shows a two-button confirmation dialog whose title, message and button labels are filled in by
 * chained setters after construction. Each constructor leads to initViews. initViews inflates the
 * layout, caches the four views, stretches the window to full width, and wires both buttons to
 * dismiss the dialog and then call the matching OnDialogListener method.
 */
package com.nd.sdp.android.ndvote.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @description 通用弹出框
 */
public class CommonAlertDialog extends Dialog{

	private TextView mTitleView;
	private TextView mContentView;
	private Button mLeftBtn;
	private Button mRightBtn;

	private OnDialogListener mListener;

	public CommonAlertDialog(Context context){
		this(context, R.style.NdVote_CommonDialogStyle, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public CommonAlertDialog(Context context, OnDialogListener listener){
		this(context, R.style.NdVote_CommonDialogStyle, listener);
	}

	/**
	 * The listener may be null, in which case the buttons only dismiss the dialog.
	 */
	public CommonAlertDialog(Context context, int theme, OnDialogListener listener) {
		super(context, theme);

		initViews(context, listener);
	}

	private void initViews(Context context, OnDialogListener listener){
		setContentView(R.layout.ndvote_common_alertdialog);

		mTitleView = (TextView) findViewById(R.id.dialog_title);
		mContentView = (TextView) findViewById(R.id.dialog_content);
		mLeftBtn = (Button) findViewById(R.id.dialog_leftBtn);
		mRightBtn = (Button) findViewById(R.id.dialog_rightBtn);

		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
		dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); //宽度适配屏幕

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setAttributes(lp);

		setCanceledOnTouchOutside(true);
		// Applied after setCanceledOnTouchOutside(true), so the final cancelable flag is false and
		// the back key does not cancel the dialog.
		setCancelable(false);

		mListener = listener;

		mLeftBtn.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				// Dismisses before the callback, so a listener that opens another dialog does so
				// after this one is gone.
				dismiss();
				if (mListener != null){
					mListener.OnLeftClick();
				}
			}
		});
		mRightBtn.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				dismiss();
				if (mListener != null){
					mListener.OnRightClick();
				}
			}
		});
	}

	public CommonAlertDialog setTitle(String title){
		// Empty text keeps the view's visibility and text from the layout; the other setters
		// follow the same rule, and each returns this for chaining.
		if (!TextUtils.isEmpty(title)){
			mTitleView.setVisibility(View.VISIBLE);
			mTitleView.setText(title);
		}
		return this;
	}

	public CommonAlertDialog setMsg(String msg){
		if (!TextUtils.isEmpty(msg)){
			mContentView.setVisibility(View.VISIBLE);
			mContentView.setText(msg);
		}
		return this;
	}

	public CommonAlertDialog setLeftBtnText(String text){
		if (!TextUtils.isEmpty(text)){
			mLeftBtn.setText(text);
		}
		return this;
	}

	public CommonAlertDialog setRightBtnText(String text){
		if (!TextUtils.isEmpty(text)){
			mRightBtn.setText(text);
		}
		return this;
	}

	/**
	 * Each callback runs from the button's click handler after the dialog has been dismissed.
	 */
	public interface OnDialogListener{
		void OnLeftClick();
		void OnRightClick();
	}
}
