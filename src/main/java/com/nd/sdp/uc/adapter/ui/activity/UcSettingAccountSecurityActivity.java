/*
 * Shows the account-security settings screen, where the user sees phone and email binding status
 * and opens pages to change the phone, email or password, switch user or organization, set the
 * default user, bind third-party accounts, manage login devices, view login records, or delete the
 * account. onCreate finds the views, decides from configuration which rows are visible and
 * attaches click handlers. Each onResume reloads the current user's info on a background task and
 * writes the binding status into the phone and email rows. The fetched user is kept in mUser, and
 * the phone and email click handlers depend on it. Setting the default user runs as a separate
 * background task. Both tasks show a progress dialog while they run and are cancelled in
 * onDestroy.
 */
package com.nd.sdp.uc.adapter.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.adapter.InterceptorManager;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.adapter.ui.GlobalToast;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.account.NdUc;
import com.nd.sdp.uc.ui.activity.UcUpdateEmailActivity;

public class UcSettingAccountSecurityActivity extends UcBaseActivity {
    private static final String TAG = UcSettingAccountSecurityActivity.class.getSimpleName();
    /**
     * The switch-user row is shown only when the current user has at least this many associated
     * users.
     */
    private static final int MIN_ASSOCIATE_USER_COUNT = 2;
    /**
     * Request code passed to the password page; onActivityResult only logs it.
     */
    private static final int REQUEST_CODE_MODIFY_PD = 1;

    private TextView mTvMobilePhone;
    private TextView mTvEmail;
    private TextView mTvBindThirdUser;
    private TextView mTvModifyPassword;
    private TextView mTvSwitchUser;
    private TextView mTvSetDefaultUser;
    private View mVwMobilePhone;
    private View mVwEmail;
    /**
     * The latest refresh task is kept so that a new refresh or onDestroy can cancel it.
     */
    private AsyncTask mRefreshUserInfo;
    private AsyncTask mSetDefaultUserTask;
    /**
     * The last user fetched successfully. It stays null until the first refresh succeeds, and
     * while it is null the phone and email rows start a refresh instead of opening a page.
     */
    private User mUser;
    private boolean mOpenLoginDeviceManage = false;
    private boolean mOpenLoginRecords = false;
    private View mVwLoginDeviceManage;
    private View mVwLoginRecords;
    private View mVwLogoutAccount;
    /**
     * Set from service properties in initComponent and opened as pages when the device and record
     * rows are clicked.
     */
    private String uCSecurityDeviceUrl = "";
    private String uCSecurityRecordUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initComponent must run before initEvent because the listeners are attached to views it
        // finds. User info is loaded in onResume, not here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_component_activity_setting_account_security);
        setTitle(R.string.uc_component_mobile_account_security);
        initComponent();
        initEvent();
        UcComponentUtils.useDataAnalytics(this);
    }

    private void refreshUserInfo() {
        // With no current user there is nothing to fetch, so no dialog is shown and no task
        // starts.
        if (UCManager.getInstance().getCurrentUser() == null) {
            return;
        }
        showDialog();
        // Cancelling the earlier task keeps two refreshes from both writing to the rows.
        if (mRefreshUserInfo != null) {
            mRefreshUserInfo.cancel(true);
        }
        mRefreshUserInfo = new AsyncTask<Void, Void, Object>() {

            @Override
            protected Object doInBackground(Void... params) {
                Object ret = null;
                try {
                    // The current user is checked again on the worker thread because it may have
                    // changed since the task was scheduled.
                    ret = UCManager.getInstance().getCurrentUser() == null ? null : UCManager.getInstance().getCurrentUser().getUserInfo(true);
                } catch (AccountException e) {
                    // The exception is returned as the result so that onPostExecute, on the UI
                    // thread, can react to it by checking its type.
                    ret = e;
                }
                return ret;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The rows stay disabled until the result arrives, so they can't be clicked
                // against stale data.
                mTvMobilePhone.setEnabled(false);
                mTvEmail.setEnabled(false);
            }

            @Override
            protected void onPostExecute(Object object) {
                // A null result, meaning no current user when the task ran, leaves the text
                // unchanged, but the rows are still re-enabled and the dialog dismissed below.
                if (null != object) {
                    if (object instanceof User) {
                        mUser = (User) object;

                        String phoneNo = mUser.getMobile();
                        int isbindMobile = mUser.getIsbindMobile();
                        //手机绑定状态0=未绑定，1=已绑定，2=未校验
                        if (2 == isbindMobile) {
                            mTvMobilePhone.setText(R.string.uc_component_unverified);
                        } else if (1 == isbindMobile) {
                            mTvMobilePhone.setText(phoneNo);
                        } else {
                            mTvMobilePhone.setText(R.string.uc_component_mobile_add_phone_number);
                        }

                        int bindEmail = mUser.getIsbindEmail();
                        // Unlike the phone row, a value outside 0 to 2 leaves the email text as it
                        // was.
                        if (0 == bindEmail) {
                            mTvEmail.setText(R.string.uc_component_unbind);
                        } else if (1 == bindEmail) {
                            mTvEmail.setText(R.string.uc_component_verified);
                        } else if (2 == bindEmail) {
                            mTvEmail.setText(R.string.uc_component_unverified);
                        }
                    } else if (object instanceof AccountException) {
                        // Only an AccountException produces a toast; any other result type is
                        // ignored silently.
                        GlobalToast.showToast(UcSettingAccountSecurityActivity.this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
                    }
                }
                mTvMobilePhone.setEnabled(true);
                mTvEmail.setEnabled(true);
                dismissDialog();
                super.onPostExecute(object);
            }
        }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume means that coming back from the phone, email or password
        // pages shows the updated status.
        refreshUserInfo();
    }

    private void initComponent() {
        mVwMobilePhone = findViewById(R.id.vw_mobile_phone);
        mTvMobilePhone = (TextView) findViewById(R.id.tv_mobile_phone);

        mVwEmail = findViewById(R.id.vw_email);
        mTvEmail = (TextView) findViewById(R.id.tv_email);

        // The email row appears only when the login page configuration turns on email
        // registration; if the flag is absent it defaults to false.
        mVwEmail.setVisibility(UcComponentUtils.getLoginPageConfig().getPropertyBool("open_register_account_by_email", false) ?
                View.VISIBLE : View.GONE);
        mTvModifyPassword = (TextView) findViewById(R.id.tv_modify_password);
        mTvBindThirdUser = (TextView) findViewById(R.id.tv_bind_third_user);
        mTvSwitchUser = (TextView) findViewById(R.id.tv_switch_user);
        mTvSetDefaultUser = (TextView) findViewById(R.id.tv_set_default_user);

        // This may finish through an asynchronous interceptor callback, so the row visibility can
        // be set after onCreate returns.
        initAccountItem();

        // parseBoolean yields true only for the text "true", in any case, so any other property
        // value hides the row.
        mOpenLoginDeviceManage = Boolean.parseBoolean(UcComponentUtils.getProperty("open_login_device_manage", ""));
        mOpenLoginRecords = Boolean.parseBoolean(UcComponentUtils.getProperty("open_login_records", ""));
        mVwLoginDeviceManage = findViewById(R.id.vw_logon_device_manage);
        mVwLoginRecords = findViewById(R.id.vw_logon_records);
        mVwLogoutAccount = findViewById(R.id.vw_logout_account);
        mVwLoginDeviceManage.setVisibility(mOpenLoginDeviceManage ? View.VISIBLE : View.GONE);
        mVwLoginRecords.setVisibility(mOpenLoginRecords ? View.VISIBLE : View.GONE);
        // The delete-account row is hidden when isSdpMigrated is true.
        mVwLogoutAccount.setVisibility(UcComponentUtils.isSdpMigrated() ? View.GONE : View.VISIBLE);
        uCSecurityDeviceUrl = UcComponentUtils.getServiceProperty("UCSecurityDeviceUrl", "");
        uCSecurityRecordUrl = UcComponentUtils.getServiceProperty("UCSecurityRecordUrl", "");
    }

    private void initAccountItem() {
        // Only when isSdpMigrated is true and no person user is logged in does the interceptor
        // chain check the person login first; its outcome decides whether the account rows are
        // shown.
        if (UcComponentUtils.isSdpMigrated() && NdUc.getIAuthenticationManager().getPersonUser() == null) {
            InterceptorManager.getInstance().doCheckPersonLoginWithInterceptions(new InterceptorParam().withContext(this),
                    new InterceptorCallback() {

                        @Override
                        public void onContinue(InterceptorParam result) {
                            showAccountItem(true);
                        }

                        @Override
                        public void onInterrupt(Throwable exception) {
                            showAccountItem(false);
                        }
                    });
        } else {
            showAccountItem(true);
        }
    }

    private void showAccountItem(final boolean show) {

        // The view updates are posted to the UI thread, whichever thread calls this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For example, with show true and two associated users the row is visible; with
                // one associated user, or with show false, it is hidden.
                boolean showSwitchUser = show && UCManager.getInstance().getCurrentUser() != null &&
                        (UCManager.getInstance().getCurrentUser().getAssociateUsers().size() >= MIN_ASSOCIATE_USER_COUNT);

                /*填充切换用户或切换机构*/
                findViewById(R.id.vw_switch_user).setVisibility(showSwitchUser ? View.VISIBLE : View.GONE);
                // The same row switches organization when isSdpMigrated is true and switches user
                // otherwise; the click handler in initEvent follows the same rule.
                mTvSwitchUser.setText(UcComponentUtils.isSdpMigrated() ? R.string.uc_component_switch_organization : R.string.uc_component_switch_user);

                /*填充设置默认用户（切换机构不需要此项）*/
                findViewById(R.id.vw_set_default_user).setVisibility(showSwitchUser && !UcComponentUtils.isSdpMigrated() ? View.VISIBLE : View.GONE);

                /*填充第三方帐号*/
                findViewById(R.id.vw_bind_third_user).setVisibility(!UcComponentUtils.getLoginPageConfig().getPropertyBool("open_third_bind", false) || !show ? View.GONE : View.VISIBLE);
            }
        });
    }

    protected void initEvent() {
        mVwMobilePhone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no user loaded yet, a click retries the fetch instead of navigating.
                if (mUser == null) {
                    refreshUserInfo();
                } else {
                    // Only a bound phone (status 1) opens the update activity. An unbound or
                    // unverified phone goes to the routed update page instead.
                    if (1 == mUser.getIsbindMobile()) {
                        startActivity(new Intent(UcSettingAccountSecurityActivity.this, UcSettingUpdateMobileActivity.class));
                    } else {
                        AppFactory.instance().goPage(getApplicationContext(), "cmp://com.nd.sdp.component.adaptercomponent/update_mobile");
                    }
                }

            }
        });

        mTvModifyPassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opened for a result with REQUEST_CODE_MODIFY_PD and this activity as context, so
                // the result comes back to onActivityResult.
                AppFactory.instance().getIApfPage().goPageForResult(
                        new PageUri("cmp://com.nd.sdp.component.adaptercomponent/modify_password"),
                        new ICallBackListener() {

                            @Override
                            public int getRequestCode() {
                                return REQUEST_CODE_MODIFY_PD;
                            }

                            @Override
                            public Activity getActivityContext() {
                                return UcSettingAccountSecurityActivity.this;
                            }
                        });

            }
        });

        mTvBindThirdUser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(getApplicationContext(), "cmp://com.nd.sdp.component.adaptercomponent/bind_third_user");
            }
        });

        mVwEmail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mUser == null) {
                    refreshUserInfo();
                } else {
                    Intent intent = new Intent(UcSettingAccountSecurityActivity.this, UcUpdateEmailActivity.class);
                    // The email page receives the binding status and address from the last fetched
                    // user, so it reflects what the rows showed at the last refresh.
                    intent.putExtra("isbind_email", mUser.getIsbindEmail());
                    intent.putExtra("email", mUser.getEmail());
                    startActivity(intent);
                }
            }
        });

        mTvSwitchUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UcComponentUtils.isSdpMigrated()) {
                    AppFactory.instance().goPage(getApplicationContext(), "cmp://com.nd.sdp.component.adaptercomponent/switch_org");
                } else {
                    AppFactory.instance().goPage(getApplicationContext(), "cmp://com.nd.sdp.component.adaptercomponent/switch_user");
                }
            }
        });

        mTvSetDefaultUser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Network access is checked first, so with no connection no task starts and no
                // dialog is shown.
                if (!UcComponentUtils.JudgeNetWorkStatus(UcSettingAccountSecurityActivity.this)) {
                    GlobalToast.showToast(UcSettingAccountSecurityActivity.this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
                    return;
                }
                // Cancelling the earlier task means repeated taps leave at most one request
                // running.
                if (mSetDefaultUserTask != null) {
                    mSetDefaultUserTask.cancel(true);
                }
                mSetDefaultUserTask = new SetDefaultUserTask().executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
            }
        });

        mVwLoginDeviceManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens whatever URL the service property held when initComponent ran.
                AppFactory.instance().goPage(getApplicationContext(), uCSecurityDeviceUrl);
            }
        });
        mVwLoginRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppFactory.instance().goPage(getApplicationContext(), uCSecurityRecordUrl);
            }
        });

        mVwLogoutAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is the H5 base from service properties, followed by the delete-account
                // page and query parameters for the app id, the language and page options.
                String ucH5BaseUrl = UcComponentUtils.getServiceProperty("UCH5BaseUrl", "");
                String app_id = UcComponentUtils.getAppId();
                String lang = ClientResourceUtils.getAppMafAcceptLanguage();
                final String urlLogout = ucH5BaseUrl + "uc93/delete-account.html?app_id=" + app_id + "&lang=" + lang + "&_maf_menu_ids=none&_maf_btn_ids=maf.refresh&_maf_android_temp_cache_open=false";
                // Unlike the other rows, this page is opened with the activity as context, not the
                // application context.
                AppFactory.instance().getIApfPage().goPage(UcSettingAccountSecurityActivity.this, urlLogout);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is only logged; the screen picks up changes through the refresh in onResume.
        Logger.i(TAG, "requestCode=" + requestCode + ",resultCode=" + resultCode);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here means onPostExecute is not called afterward, so a finished task will not
        // touch the views or dialog of a destroyed activity.
        if (mRefreshUserInfo != null) {
            mRefreshUserInfo.cancel(true);
            mRefreshUserInfo = null;
        }
        if (mSetDefaultUserTask != null) {
            mSetDefaultUserTask.cancel(true);
            mSetDefaultUserTask = null;
        }
        super.onDestroy();
    }

    /**
     * Sets the current user as the default user in the background, keeping the row disabled and a
     * dialog shown while the request runs.
     */
    class SetDefaultUserTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mTvSetDefaultUser.setEnabled(false);
            showDialog();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The result starts as true, so only a ResourceException turns it false; with no
            // current user the call is skipped and the result stays true.
            boolean result = true;
            if (UCManager.getInstance().getCurrentUser() != null) {
                try {
                    UCManager.getInstance().getCurrentUser().setDefaultUser();
                } catch (ResourceException e) {
                    result = false;
                    Logger.w(TAG, "设置默认用户失败：" + e.getMessage());
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The row is re-enabled and the dialog dismissed before the toast, whether the request
            // succeeded or failed.
            mTvSetDefaultUser.setEnabled(true);
            dismissDialog();
            if (result) {
                GlobalToast.showToast(UcSettingAccountSecurityActivity.this, R.string.uc_component_set_default_user_success, Toast.LENGTH_SHORT);
            } else {
                GlobalToast.showToast(UcSettingAccountSecurityActivity.this, R.string.uc_component_set_default_user_fail, Toast.LENGTH_SHORT);
            }
        }
    }
}
