package com.nd.sdp.android.module.mutual.view.widget;

/**
 * The mutual module's confirm dialog: the download module's dialog, whose listener here needs only its two buttons.
 */
public class CommonConfirmDlg extends com.nd.sdp.android.download.views.widget.dialog.CommonConfirmDlg {

	public static final String TAG = CommonConfirmDlg.class.getSimpleName();

	public interface OnBtnClickListener extends com.nd.sdp.android.download.views.widget.dialog.CommonConfirmDlg.OnBtnClickListener {

		@Override
		default void OnSingleClickListener() {
		}
	}
}
