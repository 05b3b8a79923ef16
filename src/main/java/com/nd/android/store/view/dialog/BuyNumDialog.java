/*
 * Shows a dialog for editing a purchase quantity with a BuyNumCounter bounded by limit and max. It
 * calls BuyNumListener.onConfirm when the positive button is tapped or the keyboard's Done action
 * fires. The dialog stays open after confirmation, so the caller checks isNumValid, reads
 * getBuyNum and calls dismiss itself. The soft keyboard is shown 150 ms after show and hidden 150
 * ms after dismissal.
 */
package com.nd.android.store.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.store.util.DialogUtils2;
import com.nd.android.store.view.widget.BuyNumCounter;
import com.nd.app.factory.zjyx.R;

public class BuyNumDialog implements View.OnClickListener, TextView.OnEditorActionListener {

	private Activity activity;
	private BuyNumCounter numCounter;
	private BuyNumListener listener;
	private MaterialDialog dialog;
	public interface BuyNumListener{
		void onConfirm();
	}

	public BuyNumDialog() {
	}

	public void show(int limit, int max, int buyNum, Activity activity, BuyNumListener listener, int max_hint){
		this.activity = activity;
		this.listener = listener;

		final MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
		ViewGroup contentView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.store_dialog_modify_num, null);
		numCounter = (BuyNumCounter) contentView.findViewById(R.id.bnc_buy_num);
		numCounter.setMin(limit);
		numCounter.setMax(max);
		numCounter.setTargetNum(buyNum);
		numCounter.setListener();
		numCounter.setHintResWhileMax(max_hint);
		numCounter.setOnEditorActionListener(this);
		builder.customView(contentView, true);

		builder.negativeText(R.string.store_dialog_cancel).negativeColor(activity.getResources().getColor(R.color.store_textColorConfirm));
		builder.positiveText(R.string.store_dialog_confirm).positiveColor(activity.getResources().getColor(R.color.store_textColorConfirm));
		// No builder callback is set for the positive button, because a click listener is attached
		// to the button directly after the dialog is built.
		builder.onPositive(null);

		dialog = builder.build();
		dialog.show();
		// Can only be set after build, when the button exists; it replaces the dialog's own click
		// handling for that button, so confirming does not close it.
		dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(this);

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				activity.getWindow().getDecorView().announceForAccessibility(activity.getResources().getString(R.string.store_cd_close_dialog));
				activity.getWindow().getDecorView().getRootView().postDelayed(new Runnable() {
					@Override
					public void run() {
						DialogUtils2.hideKeyboard(activity);
					}
				}, 150);
			}
		});

		// Posted with a 150 ms delay after show() returns, so the counter's text field is focused
		// once the dialog is on screen.
		activity.getWindow().getDecorView().getRootView().postDelayed(new Runnable() {
			@Override
			public void run() {
				DialogUtils2.showKeyboard(numCounter.getmNumTv());
			}
		}, 150);


	}

	/**
	 * Valid only after show, which creates the dialog.
	 */
	public void dismiss(){
		dialog.dismiss();
	}

	public int getBuyNum(){
		return numCounter.getTargetNum();
	}

	/**
	 * Both bounds are inclusive, so with min 1 and max 5, values 1 to 5 pass and 0 or 6 fail.
	 */
	public boolean isNumValid(){
		int num = numCounter.getTargetNum();
		return num >= numCounter.getMin() && num <= numCounter.getMax();
	}

	// 处理键盘回车键
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		switch (actionId) {
		case EditorInfo.IME_ACTION_DONE:
			if (listener != null){
				listener.onConfirm();
			}
			break;
			
default:
			break;
		}

		// Returns true for every action, so editor actions other than Done are consumed too.
		return true;
	}

	/**
	 * Registered only on the positive button, so this is the button path to onConfirm.
	 */
	@Override
	public void onClick(View v) {
		if (listener != null){
			listener.onConfirm();
		}
	}
}
