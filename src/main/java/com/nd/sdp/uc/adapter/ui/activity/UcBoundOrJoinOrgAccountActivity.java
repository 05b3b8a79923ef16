/*
 * Lets the user either bind an existing organization account or join an organization chosen from
 * the org tree. Binding opens UcBoundByOrgAccountActivity for a result, and creating opens the
 * org-node picker through OrgTreeAdapterManager. Both results come back to onActivityResult, told
 * apart by request code. A picked node triggers joinOrg on the network executor. Success ends this
 * page with RESULT_OK through setPageResult. A submitted join application ends it with
 * RESULT_CANCELED and an INTERCEPTOR_TEXT message. Other failures only toast, so the user can try
 * again.
 */
package com.nd.sdp.uc.adapter.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.adapter.ui.GlobalToast;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcErrorCodeUtil;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UcBoundOrJoinOrgAccountActivity extends UcResultActivity {
    private static final String TAG = UcBoundOrJoinOrgAccountActivity.class.getSimpleName();

    /**
     * The two request codes only need to differ so that onActivityResult can tell the picker
     * result from the binding result.
     */
    private static final int REQUEST_CODE_SEL_ORG_NODE = 2;
    private static final int REQUEST_CODE_BOUND_BY_ORG_ACCOUNT = 99;


    Button mBindUser;
    Button mCreateUser;

    public UcBoundOrJoinOrgAccountActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_component_activity_bound_or_json_org_account);

        setTitle(R.string.uc_component_join_org);

        // Defaults to true, so the create button stays visible unless the config turns it off.
        boolean createNewOrgAccount = UcComponentUtils.getLoginPageConfig().getPropertyBool("show_create_new_account", true);

        mBindUser = (Button) findViewById(R.id.btn_bind_user);
        mCreateUser = (Button) findViewById(R.id.btn_create_user);

        // A hidden create button is never given a click listener.
        if (!createNewOrgAccount) {
            mCreateUser.setVisibility(View.GONE);
        }else {
            mCreateUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createUser();
                }
            });
        }

        mBindUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bindUser();
            }
        });
    }


    private void bindUser() {
        // The child screen returns RESULT_OK only after a successful bind; any other result leaves
        // this page open.
        Intent intent = new Intent(this, UcBoundByOrgAccountActivity.class);
        startActivityForResult(intent, REQUEST_CODE_BOUND_BY_ORG_ACCOUNT);
    }


    private void createUser() {
        // The picker opens with the choose-organization title, and its result arrives under
        // REQUEST_CODE_SEL_ORG_NODE with the chosen id in the "nodeId" extra.
        OrgTreeAdapterManager.getInstances().getUcOrgAdapter().startSelOrgNodeActivity(this, REQUEST_CODE_SEL_ORG_NODE, -1L, "", getString(R.string.uc_component_choose_organization), true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (REQUEST_CODE_SEL_ORG_NODE == requestCode) {
            if (Activity.RESULT_OK == resultCode && null != data) {
                // A missing extra reads as -1, and only positive ids start a join; for 0 or -1
                // nothing happens and the page stays.
                final long nodeId = data.getLongExtra("nodeId", -1);
                if (nodeId > 0) {
                    // joinOrg blocks, so it runs on the shared network executor; an exception it
                    // throws reaches the error callback below.
                    Observable.fromCallable(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            NdUc.getIAuthenticationManager().joinOrg(nodeId, -1L);
                            return null;
                        }
                    })
                            .subscribeOn(Schedulers.from(ExecutorsHelper.instance().getNetworkExecutor()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    setPageResult(Activity.RESULT_OK, null);
                                    finish();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    if (throwable instanceof NdUcSdkException) {
                                        NdUcSdkException exception = (NdUcSdkException) throwable;
                                        String code = exception.getErrorCode();
                                        // A submitted application is not reported as a failure
                                        // here; the page closes with RESULT_CANCELED and passes
                                        // the message in INTERCEPTOR_TEXT for the caller to show.
                                        if (TextUtils.equals(code, "UC/JOIN_ORG_APPLY_SUBMITTED")) {//已经提交申请
                                            Intent data = new Intent();
                                            data.putExtra("INTERCEPTOR_TEXT", getString(R.string.uc_component_join_join_org_apply_submitted));
                                            setPageResult(Activity.RESULT_CANCELED, data);
                                            finish();
                                        } else {
                                            // Other SDK error codes are turned into a message by
                                            // UcErrorCodeUtil, and the page stays open.
                                            int msg = UcErrorCodeUtil.getMessageId(code, R.string.uc_component_join_org_apply_failed);
                                            GlobalToast.showToast(UcBoundOrJoinOrgAccountActivity.this, msg, Toast.LENGTH_SHORT);
                                        }
                                    } else {
                                        // Errors that are not NdUcSdkException get the generic
                                        // join-failed message.
                                        GlobalToast.showToast(UcBoundOrJoinOrgAccountActivity.this, R.string.uc_component_join_org_apply_failed, Toast.LENGTH_SHORT);
                                    }
                                }
                            });
                }
            }
        } else if (REQUEST_CODE_BOUND_BY_ORG_ACCOUNT == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                // The bind child's RESULT_OK is passed on unchanged, with no data, so this page's
                // caller sees the same success.
                setPageResult(resultCode, null);
                finish();
            }
        }
    }
}
