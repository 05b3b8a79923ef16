/*
 * Shows the account-security settings screen, with rows for phone, email, password, third-party
 * binding, identity switching, default identity, login devices, login records and account
 * deletion. Each onResume fetches the current user's info off the UI thread and fills the phone
 * and email rows from its bind flags. Those two rows route their clicks by the cached mUser, and
 * fetch again while it is still null. Which rows are visible is decided in onCreate from config
 * properties and, for the identity and binding rows, from whether a login check passes. Most other
 * clicks open component pages by URI through AppFactory, and setting the default identity runs a
 * background task that reports by toast.
 */
package com.nd.sdp.uc.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.InterceptorManager;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.authentication.UCAuthenticationManager;

/**
 * 设置
 * <p/>
 */
public class UcSettingAccountSecurityActivity extends UcBaseActivity {
    private static final String TAG = UcSettingAccountSecurityActivity.class.getSimpleName();
    /**
     * Fewest associated users needed before the switch and set-default identity rows appear, so a
     * user with one identity never sees them.
     */
    private static final int MIN_ASSOCIATE_USER_COUNT = 2;
    /**
     * Sent with the modify-password page request; onActivityResult only logs it.
     */
    private static final int REQUEST_CODE_MODIFY_PD = 1;

    private View mVwMobilePhone;
    private TextView mTvMobilePhone;
    private View mVwEmail;
    private TextView mTvEmail;
    private TextView mTvModifyPassword;
    private TextView mTvBindThirdUser;
    private TextView mTvSwitchUser;
    private TextView mTvSetDefaultUser;
    /**
     * Latest user from refreshUserInfo. It stays null until a fetch returns a User, and while it
     * is null the phone and email rows fetch again instead of navigating.
     */
    private User mUser;
    private View mVwLoginDeviceManage;
    private View mVwLoginRecords;
    private View mVwLogoutAccount;
    /**
     * Read from string properties in initComponent; they only control row visibility.
     */
    private boolean mOpenLoginDeviceManage = false;
    private boolean mOpenLoginRecords = false;
    /**
     * Destinations for the device and record rows. They stay empty when the uc_component service
     * bean is absent.
     */
    private String uCSecurityDeviceUrl = "";
    private String uCSecurityRecordUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_component_activity_setting_account_security);
        setTitle(R.string.uc_component_mobile_account_security);
        // initComponent must run before initEvent, because initEvent attaches listeners to the
        // views that initComponent looks up.
        initComponent();
        initEvent();
        UcComponentUtils.useDataAnalytics(this);
    }

    /**
     * Returns at once when nobody is logged in. Otherwise it shows the dialog and disables the
     * phone and email rows, then fetches user info on the network executor. The background step
     * returns either the User or the AccountException, so onPostExecute can branch on the type on
     * the UI thread.
     */
    private void refreshUserInfo() {
        if (UCManager.getInstance().getCurrentUser() == null) {
            return;
        }

        showDialog();
        new AsyncTask<Void, Void, Object>() {

            @Override
            protected Object doInBackground(Void... params) {

                try {
                    // The current user is checked again here because it is read on another thread,
                    // after the check above; a null user yields a null result and no text changes.
                    return UCManager.getInstance().getCurrentUser() != null ? UCManager.getInstance().getCurrentUser().getUserInfo(true) : null;
                } catch (AccountException e) {
                    // Returned rather than thrown, so onPostExecute can show the network-error
                    // toast.
                    return e;
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Disabled while fetching so a click cannot act on a stale or null mUser
                // mid-request.
                mTvMobilePhone.setEnabled(false);
                mTvEmail.setEnabled(false);
                mVwMobilePhone.setEnabled(false);
                mVwEmail.setEnabled(false);
            }

            @Override
            protected void onPostExecute(Object s) {
                if (s != null) {
                    if (s instanceof User) {
                        mUser = (User) s;
                        String mobile = mUser.getMobile();
                        int isbindMobile = mUser.getIsbindMobile();
                        // Mobile flag: 1 shows the number, 2 shows unverified, and any other value
                        // (for example 0) shows the add-phone prompt.
                        if (isbindMobile == 2) {
                            mTvMobilePhone.setText(R.string.uc_component_unverified);
                        } else if (isbindMobile == 1) {
                            mTvMobilePhone.setText(mobile);
                        } else {
                            mTvMobilePhone.setText(R.string.uc_component_mobile_add_phone_number);
                        }

                        int isbindEmail = mUser.getIsbindEmail();
                        // Email flag: 0 unbound, 1 verified, 2 unverified. Any other value leaves
                        // the previous text in place.
                        if (isbindEmail == 0) {
                            mTvEmail.setText(R.string.uc_component_unbind);
                        } else if (isbindEmail == 1) {
                            mTvEmail.setText(R.string.uc_component_verified);
                        } else if (isbindEmail == 2) {
                            mTvEmail.setText(R.string.uc_component_unverified);
                        }
                    } else if (s instanceof AccountException) {
                        GlobalToast.showToast(UcSettingAccountSecurityActivity.this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
                    }
                }
                // Re-enabled on every outcome, including a null result or an exception, so the
                // rows never stay locked.
                mTvMobilePhone.setEnabled(true);
                mTvEmail.setEnabled(true);
                mVwMobilePhone.setEnabled(true);
                mVwEmail.setEnabled(true);
                dismissDialog();
                super.onPostExecute(s);
            }
        }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume picks up changes made on the update-phone or update-email pages
        // when the user returns.
        refreshUserInfo();
    }

    private void initComponent() {
        mVwMobilePhone = findViewById(R.id.vw_mobile_phone);
        mTvMobilePhone = (TextView) findViewById(R.id.tv_mobile_phone);
        mVwEmail = findViewById(R.id.vw_email);
        mTvEmail = (TextView) findViewById(R.id.tv_email);
        // The email row is shown only when the login-page config enables email registration, and
        // it defaults to hidden.
        mVwEmail.setVisibility(UcComponentUtils.getLoginPageConfig().getPropertyBool("open_register_account_by_email", false) ? View.VISIBLE : View.GONE);

        mTvModifyPassword = (TextView) findViewById(R.id.tv_modify_password);
        mTvBindThirdUser = (TextView) findViewById(R.id.tv_bind_third_user);
        mTvSwitchUser = (TextView) findViewById(R.id.tv_switch_user);
        mTvSetDefaultUser = (TextView) findViewById(R.id.tv_set_default_user);

        initAccountItem();

        // parseBoolean is true only for "true" in any case, so a missing property (the "" default)
        // hides the row.
        mOpenLoginDeviceManage = Boolean.parseBoolean(UcComponentUtils.getProperty("open_login_device_manage", ""));
        mOpenLoginRecords = Boolean.parseBoolean(UcComponentUtils.getProperty("open_login_records", ""));
        mVwLoginDeviceManage = findViewById(R.id.vw_logon_device_manage);
        mVwLoginRecords = findViewById(R.id.vw_logon_records);
        mVwLogoutAccount = findViewById(R.id.vw_logout_account);
        mVwLoginDeviceManage.setVisibility(mOpenLoginDeviceManage ? View.VISIBLE : View.GONE);
        mVwLoginRecords.setVisibility(mOpenLoginRecords ? View.VISIBLE : View.GONE);
        // The delete-account row is shown only in the environment that is not SDP-migrated.
        mVwLogoutAccount.setVisibility(!UcComponentUtils.isSdpMigrated() ? View.VISIBLE : View.GONE);
        // Both URLs come from the uc_component service bean; if that bean is null they stay "".
        IConfigBean configBean = AppFactory.instance().getConfigManager().getServiceBean("com.nd.sdp.uc_component");
        if (configBean != null) {
            uCSecurityDeviceUrl = configBean.getProperty("UCSecurityDeviceUrl", "");
            uCSecurityRecordUrl = configBean.getProperty("UCSecurityRecordUrl", "");
        }
    }

    /**
     * With no current account, runs the login-check interceptors: onContinue shows the account
     * rows, and onInterrupt hides them. With an account present, the rows show directly.
     */
    private void initAccountItem() {
        if (UCAuthenticationManager.getInstance().getCurrentAccount() == null) {
            //没有用户信息就去拿
            InterceptorManager.getInstance().doCheckPersonLoginWithInterceptions(new InterceptorParam().withContext(this),
                    new InterceptorCallback() {
                        @Override
                        public void onContinue(InterceptorParam data) {
                            showAccountItem(true);
                        }

                        @Override
                        public void onInterrupt(Throwable exception) {
                            showAccountItem(false);
                        }
                    });
        } else {
            //已登录直接显示
            showAccountItem(true);
        }
    }

    private void showAccountItem(final boolean show) {
        // Posts to the UI thread so the interceptor callbacks can call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: show true with 2 associated users makes the row visible; 1 user, no
                // current user, or show false hides it.
                boolean showSwitchUser = show && UCManager.getInstance().getCurrentUser() != null && UCManager.getInstance().getCurrentUser().getAssociateUsers().size() >= MIN_ASSOCIATE_USER_COUNT;
                //如果有多个associate users,那么就可以显示切换身份以及设置身份
                findViewById(R.id.vw_switch_user).setVisibility(showSwitchUser ? View.VISIBLE : View.GONE);
                // The label reads organization after migration and user before it. The set-default
                // row below also needs a non-migrated environment, and the third-party row needs
                // both the open_third_bind config and show.
                mTvSwitchUser.setText(UcComponentUtils.isSdpMigrated() ? R.string.uc_component_switch_organization : R.string.uc_component_switch_user);
                //老UC环境显示设置默认身份
                findViewById(R.id.vw_set_default_user).setVisibility(showSwitchUser && !UcComponentUtils.isSdpMigrated() ? View.VISIBLE : View.GONE);
                //如果配置了绑定第三方账号，并且有已登录相关信息，则显示绑定第三方账号
                findViewById(R.id.vw_bind_third_user).setVisibility(!UcComponentUtils.getLoginPageConfig().getPropertyBool("open_third_bind", false) || !show ? View.GONE : View.VISIBLE);
            }
        });

    }

    protected void initEvent() {
        mVwMobilePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bound phone (flag 1) opens the update activity directly. Any other flag goes
                // to the component page that takes a number directly.
                if (mUser == null) {
                    refreshUserInfo();
                } else {
                    if (mUser.getIsbindMobile() == 1) {
                        startActivity(new Intent(UcSettingAccountSecurityActivity.this, UcSettingUpdateMobileActivity.class));
                    } else {//用户没有绑定手机号，走改绑直接输入的逻辑
                        AppFactory.instance().goPage(UcSettingAccountSecurityActivity.this.getApplicationContext(), "cmp://com.nd.sdp.uc_component/update_mobile");
                    }
                }
            }
        });

        mTvModifyPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened for result with REQUEST_CODE_MODIFY_PD and this activity as context, so
                // the result comes back to onActivityResult.
                AppFactory.instance().getIApfPage().goPageForResult(new PageUri("cmp://com.nd.sdp.uc_component/modify_password"), new ICallBackListener() {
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
                AppFactory.instance().goPage(UcSettingAccountSecurityActivity.this.getApplicationContext(), "cmp://com.nd.sdp.uc_component/bind_third_user");
            }
        });

        mVwEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUser == null) {
                    refreshUserInfo();
                } else {
                    Intent intent = new Intent(UcSettingAccountSecurityActivity.this, UcUpdateEmailActivity.class);
                    // The bind flag and address are passed as extras so the email page can start
                    // in the matching state.
                    intent.putExtra("isbind_email", mUser.getIsbindEmail());
                    intent.putExtra("email", mUser.getEmail());
                    startActivity(intent);
                }
            }
        });

        mTvSwitchUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The destination follows the same migration check that picked the row label.
                if (UcComponentUtils.isSdpMigrated()) {
                    AppFactory.instance().goPage(UcSettingAccountSecurityActivity.this.getApplicationContext(), "cmp://com.nd.sdp.uc_component/switch_org");
                } else {
                    AppFactory.instance().goPage(UcSettingAccountSecurityActivity.this.getApplicationContext(), "cmp://com.nd.sdp.uc_component/switch_user");
                }
            }
        });

        mTvSetDefaultUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked first; when offline, only the error toast shows and no
                // task starts.
                if (!UcComponentUtils.JudgeNetWorkStatus(UcSettingAccountSecurityActivity.this)) {
                    GlobalToast.showToast(UcSettingAccountSecurityActivity.this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
                } else {
                    new SetDefaultUserTask().executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
                }
            }
        });

        mVwLoginDeviceManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The configured URL is passed as-is, which is "" when the service bean was
                // missing.
                AppFactory.instance().goPage(UcSettingAccountSecurityActivity.this.getApplicationContext(), uCSecurityDeviceUrl);
            }
        });

        mVwLoginRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(UcSettingAccountSecurityActivity.this.getApplicationContext(), uCSecurityRecordUrl);
            }
        });

        mVwLogoutAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String uch5BaseUrl = UcComponentUtils.getServiceProperty("UCH5BaseUrl", "");
                String appId = UcComponentUtils.getAppId();
                String lang = ClientResourceUtils.getAppMafAcceptLanguage();
                // The base is joined to the path with no separator, so it must end in "/".
                // Example: appId "a1" and lang "en" give
                // "?app_id=a1&lang=en&_maf_menu_ids=none&..." after the page path.
                String url = uch5BaseUrl + "uc93/delete-account.html" + "?app_id=" + appId + "&" + "lang=" + lang + "&" + "_maf_menu_ids=none&_maf_btn_ids=maf.refresh&_maf_android_temp_cache_open=false";
                AppFactory.instance().getIApfPage().goPage(UcSettingAccountSecurityActivity.this, url);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are only logged; no screen state depends on them.
        Logger.i(TAG, "requestCode=" + requestCode + ",resultCode=" + resultCode);
    }

    /**
     * Disables its row and shows the dialog while running. It yields false only when
     * setDefaultUser throws ResourceException; with no current user nothing is called and it
     * yields true.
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
            // Row and dialog are restored before the success or failure toast, whatever the
            // result.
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
