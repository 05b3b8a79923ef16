/*
 * Builds a simple notice dialog showing the rush-purchase timeout message with a single confirm
 * button; callers still build and show it.
 */
package com.nd.android.store.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;

public class TimeoutDialog extends MaterialDialog.Builder {

	private Context context;

	public TimeoutDialog(@NonNull Context context) {
		super(context);
		this.context = context;
		setupButtons();
		
		content(R.string.store_rush_to_buy_time_out);
	}

	private void setupButtons() {
		positiveText(context.getResources().getString(R.string.store_rush_to_buy_time_out_comfirm));
		// The only action is closing the dialog; nothing else is notified.
		onPositive(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
				dialog.dismiss();
			}
		});
	}
}
