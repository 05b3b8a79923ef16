/*
 * Entry screen for joining an organization directory, offering two paths. Binding an existing
 * staff account launches UcBoundByOrgAccountActivity and passes its result code on through
 * setPageResult before finishing. Applying for a new account opens the org-tree node picker. A
 * picked node id above zero is sent to UCAuthenticationManager.joinOrg on the network executor,
 * and the outcome is handled on the main thread.
 */
package com.nd.sdp.uc.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.utils.UcErrorCodeUtil;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.authentication.UCAuthenticationManager;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * "加入企业目录"初始界面
 */
public class UcBoundOrJoinOrgAccountActivity extends UcResultActivity {
	private static final String TAG = UcBoundOrJoinOrgAccountActivity.class.getSimpleName();

	/**
	 * These request codes tell onActivityResult which child screen is returning.
	 */
	private static final int REQUEST_CODE_BOUND_BY_ORG_ACCOUNT = 99;
	private static final int REQUEST_CODE_SEL_ORG_NODE = 2;
	Button mBindUser;   // 绑定员工帐号
	Button mCreateUser; // 申请创建员工账号
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_component_activity_bound_or_json_org_account);
		setTitle(R.string.uc_component_join_org);
		mBindUser = (Button)findViewById(R.id.btn_bind_user);
		mCreateUser = (Button)findViewById(R.id.btn_create_user);
		mBindUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bindUser();
			}
		});
		mCreateUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				createUser();
			}
		});
	}

	private void bindUser() {
		Intent intent = new Intent(this, UcBoundByOrgAccountActivity.class);
		startActivityForResult(intent, REQUEST_CODE_BOUND_BY_ORG_ACCOUNT);
	}

	private void createUser() {
		OrgTreeAdapterManager.getInstances().getUcOrgAdapter()
				.startSelOrgNodeActivity(this, REQUEST_CODE_SEL_ORG_NODE, -1L, "", getString(R.string.uc_component_choose_organization), true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		if (requestCode == REQUEST_CODE_SEL_ORG_NODE) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				// A missing extra yields -1, and only positive ids go on, so a pick without a
				// usable node does nothing.
				long nodeId = data.getLongExtra("nodeId", -1);
				if (nodeId > 0) {
					final long finalNodeId = nodeId;
					Observable.fromCallable(new Callable<Void>() {
						@Override
						public Void call() throws Exception {
							UCAuthenticationManager.getInstance().joinOrg(finalNodeId, -1L);
							return null;
						}
					}).subscribeOn(Schedulers.from(ExecutorsHelper.instance().getNetworkExecutor())).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
						@Override
						public void call(Void aVoid) {
							// Joining succeeded, so this page reports RESULT_OK and closes.
							setPageResult(Activity.RESULT_OK, null);
							finish();
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							if (throwable instanceof ResourceException) {
								ResourceException resourceException = (ResourceException) throwable;
								if (resourceException.getExtraErrorInfo() != null) {
									String code = resourceException.getExtraErrorInfo().getCode();
									// A submitted application is reported through RESULT_CANCELED
									// with the submitted-notice text in INTERCEPTOR_TEXT, instead
									// of a toast, and the page closes.
									if ("UC/JOIN_ORG_APPLY_SUBMITTED".equals(code)) {
										Intent data = new Intent();
										data.putExtra("INTERCEPTOR_TEXT", getString(R.string.uc_component_join_join_org_apply_submitted));
										setPageResult(Activity.RESULT_CANCELED, data);
										finish();
										return;
									}
								}
								// Other server errors show a mapped message, falling back to the
								// apply-failed text. The page stays open so the user can try
								// again.
								int messageId = UcErrorCodeUtil.getMessageId(resourceException, R.string.uc_component_join_org_apply_failed);
								GlobalToast.showToast(UcBoundOrJoinOrgAccountActivity.this, messageId, Toast.LENGTH_SHORT);
								return;
							}
							// Errors that are not ResourceException always get the generic
							// apply-failed toast.
							GlobalToast.showToast(UcBoundOrJoinOrgAccountActivity.this, R.string.uc_component_join_org_apply_failed, Toast.LENGTH_SHORT);
						}
					});
				}
			}
		} else if (requestCode == REQUEST_CODE_BOUND_BY_ORG_ACCOUNT) {
			// Whatever code the bind screen returned is forwarded: RESULT_OK after a successful
			// bind, otherwise the code it finished with. This page closes either way.
			setPageResult(resultCode, null);
			finish();
		}
	}
}
