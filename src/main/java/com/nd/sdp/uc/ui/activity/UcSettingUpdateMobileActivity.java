/*
 * Shows the signed-in user's mobile number and lets the user start changing it. Each onResume
 * calls refreshMobile, which fetches the user on the network executor, keeps it in mUser and shows
 * the number or an add-number prompt. The Next button hides the keyboard and asks for
 * confirmation. On confirm it opens UcUnbindMobileActivity, passing mUser's mobile if a user was
 * fetched, or opens the component's update-mobile page, depending on the migration flag. mUser is
 * written by the background fetch and read by the dialog handler, so the extra is only present
 * once a fetch has returned a user.
 */
package com.nd.sdp.uc.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;

public class UcSettingUpdateMobileActivity extends UcBaseActivity {
    private static final String TAG = "UcSettingUpdateMobileActivity";

    private TextView mTvMobilePhone;
    private Button mBtnNext;
    private InputMethodManager mInputMethodManager;
    private static final int REQUEST_CODE_UPDATE_MOBILE = 1;

    /**
     * Last user returned by refreshMobile's background fetch; stays null until a fetch finds a
     * current user with user info, and keeps its old value when a later fetch fails.
     */
    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_component_activity_setting_update_mobile);

        setTitle(R.string.uc_component_mobile_phone);
        initComponent();
        initEvent();

        //数据统计
        UcComponentUtils.useDataAnalytics(this);
    }

    /**
     * Reloading here rather than only in onCreate refreshes the number each time the screen
     * returns to the foreground, for example after the unbind or update flow.
     */
    @Override
    public void onResume(){
        super.onResume();

        refreshMobile();
    }

    private void initComponent() {
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        mBtnNext = (Button) findViewById(R.id.btn_next);
        mTvMobilePhone = (TextView) findViewById(R.id.tv_mobile_phone);
    }

    protected void initEvent() {
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks are needed because the window token comes from the focused view;
                // with nothing focused there is no keyboard to hide.
                if (mInputMethodManager != null && getCurrentFocus() != null) {
                    mInputMethodManager
                            .hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(), 0);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(UcSettingUpdateMobileActivity.this);
                builder.setMessage(R.string.uc_component_mobile_change_mobile_phone_tip);
                builder.setTitle(R.string.uc_component_mobile_change_mobile_phone);
                builder.setPositiveButton(R.string.uc_component_mobile_change_mobile_phone_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The migration flag selects which flow handles the change: the local
                        // unbind screen or the component page URI.
                        if(UcComponentUtils.isSdpMigrated()){
                            Intent intent = new Intent(UcSettingUpdateMobileActivity.this, UcUnbindMobileActivity.class);
                            // Without a fetched user the unbind screen is started with no "mobile"
                            // extra.
                            if(mUser!=null){
                                intent.putExtra("mobile", mUser.getMobile());
                            }
                            startActivity(intent);
                        }
                        else{
                            AppFactory.instance().goPage(UcSettingUpdateMobileActivity.this, "cmp://com.nd.sdp.uc_component/update_mobile");
                        }


                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton(R.string.uc_component_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                // Cancelling by back press or an outside touch closes the dialog without starting
                // either flow.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
            }
        });
    }

    private void refreshMobile() {
        // The Object result type lets one value carry either the mobile String or the caught
        // AccountException, which onPostExecute tells apart with instanceof.
        new AsyncTask<Void, Void, Object>(){

            @Override
            protected Object doInBackground(Void... params) {
                Object result = null;
                try{
                    if(null != UCManager.getInstance().getCurrentUser()){
                        User user = UCManager.getInstance().getCurrentUser().getUserInfo(true);
                        if(user!=null){
                            mUser = user;
                            return user.getMobile();
                        }
                    }
                }
                catch(AccountException e){
                    result = e;
                }

                // Stays null when there is no current user, no user info, or a null mobile;
                // onPostExecute then leaves the text unchanged and shows no toast.
                return result;
            }

            @Override
            protected void onPostExecute(Object s){
                if(s!=null){
                    if(s instanceof String){
                        String mobile = (String)s;

                        // Only an empty string reaches this check, since a null mobile arrives as
                        // a null result and is skipped; the empty number is replaced by the
                        // add-number prompt.
                        if(TextUtils.isEmpty(mobile)){
                            mobile = getResources().getString(R.string.uc_component_mobile_add_phone_number);
                        }
                        mTvMobilePhone.setText(mobile);
                    }
                    else if(s instanceof AccountException){
                        // Every AccountException is reported as a network error, whatever its
                        // cause.
                        GlobalToast.showToast(UcSettingUpdateMobileActivity.this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
                    }
                }

                super.onPostExecute(s);
            }


        }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
    }

    @Override
    protected void onDestroy() {
        // Wrapped in try/catch so that an exception here still lets super.onDestroy run.
        try {
            // 隐藏软键盘
            if (mInputMethodManager != null && getCurrentFocus() != null) {
                mInputMethodManager
                        .hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(), 0);
            }
            mBtnNext = null;
            mInputMethodManager = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
