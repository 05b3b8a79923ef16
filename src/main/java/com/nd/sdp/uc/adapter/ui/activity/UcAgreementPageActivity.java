/*
 * Runs the agreement flow as a full page. It shows a loading dialog, asks AgreementManager to run
 * the agreement check, and reacts to the type passed back to agree. With no app id it goes
 * straight to the success page. A failure type reveals an error layout whose retry button runs the
 * same request again.
 */
package com.nd.sdp.uc.adapter.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.adapter.AgreementManager;
import com.nd.sdp.uc.utils.UcComponentUtils;

/**
 * 服务协议页面
 */
public class UcAgreementPageActivity extends UcBaseActivity {
	private View ivIcon;
	private View tvTip1;
	private View tvTip2;
	private View btnRetry;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_component_activity_agreement_page);
		String appId = UcComponentUtils.getAppId();
		// An empty app id skips the agreement request entirely and treats the flow as passed.
		if (TextUtils.isEmpty(appId)) {
			UcComponentUtils.goToAgreementSuccessPage(this);
			finish();
			return;
		}

		ivIcon = findViewById(R.id.iv_icon);
		tvTip1 = findViewById(R.id.tv_tip_1);
		tvTip2 = findViewById(R.id.tv_tip_2);
		btnRetry = findViewById(R.id.btn_retry);

		btnRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hiding the error views first leaves only the loading dialog visible while the
				// request is repeated.
				hideErrorLayout();
				showAgreementDialog();
			}
		});

		showAgreementDialog();
	}

	/**
	 * 展示服务协议对话框
	 */
	private void showAgreementDialog() {
		showDialog(getString(R.string.uc_component_loading));
		AgreementManager.getInstance().showAgreementDialogIfFirst(UcAgreementPageActivity.this, new AgreementManager.OnAgreementListener() {
			@Override
			public void agree(int type) {
				// The loading dialog is dismissed for every type. Values not handled below leave
				// the page open without the error layout.
				dismissDialog();
				if (type == 0) {
					// 如果接受，则直接到成功页面
					UcComponentUtils.goToAgreementSuccessPage(UcAgreementPageActivity.this);
					UcAgreementPageActivity.this.finish();
				} else if (type == 1) {
					// Type 1 closes the page without opening the success page.
					UcAgreementPageActivity.this.finish();
				} else if (type == 2) {
					UcComponentUtils.goToAgreementSuccessPage(UcAgreementPageActivity.this);
					UcAgreementPageActivity.this.finish();
				} else if (type == 3) {
					// Type 3 keeps the page open and shows the error views so the user can retry.
					showErrorLayout();
				}
			}
		});
	}

	private void showErrorLayout() {
		ivIcon.setVisibility(View.VISIBLE);
		tvTip1.setVisibility(View.VISIBLE);
		tvTip2.setVisibility(View.VISIBLE);
		btnRetry.setVisibility(View.VISIBLE);
	}

	private void hideErrorLayout() {
		ivIcon.setVisibility(View.GONE);
		tvTip1.setVisibility(View.GONE);
		tvTip2.setVisibility(View.GONE);
		btnRetry.setVisibility(View.GONE);
	}
}
