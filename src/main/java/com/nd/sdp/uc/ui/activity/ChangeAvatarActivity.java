/*
 * Lets the signed-in user pick and crop a new avatar, uploads it and closes. onCreate starts the
 * cropping picker. onActivityResult reads the cropped file, checks the network, shows
 * mProgressDialog and runs a RequestCommand that uploads the bytes and then invalidates the cached
 * avatar. Its callback dismisses the dialog, raises an app event on success or shows a toast on
 * failure, and finishes in both cases.
 */
package com.nd.sdp.uc.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.widget.Toast;

import com.nd.android.sdp.common.ChooseACropImageActivity;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.urlfactory.AccountAvatarUrlFactory;
import com.nd.sdp.android.common.ui.avatar.urlfactory.UrlFactory;
import com.nd.sdp.android.common.ui.avatar.urlfactory.UserAvatarUrlFactory;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

import java.io.File;

/**
 * Description :  更改头像
 */
public class ChangeAvatarActivity extends AppCompatActivity {
    private static final int REQUEST_PICK = 1;
    private static final String TAG = "ChangeAvatarActivity";
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageLoaderIniter.INSTANCE.init();
        // The picker starts only on first creation; after a recreation savedInstanceState is
        // non-null and the result still arrives here, so the picker is not opened twice.
        if (savedInstanceState == null) {
            ChooseACropImageActivity.start(this, REQUEST_PICK);
        }

    }
    @Override
    protected void onDestroy() {
        try {
            // Dismissed here so the dialog window does not outlive the activity.
            dismissDialog();
            mProgressDialog = null;
        } catch(Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "onActivityResult : requestCode = " + requestCode + ", resultCode = " + resultCode
                + ", data is null : " + (data == null));

        // A result code other than OK or CANCELED leaves the activity open, as does OK with a
        // request code other than REQUEST_PICK.
        if(resultCode == RESULT_OK) {
            switch(requestCode) {
                case REQUEST_PICK:
                    if(data != null) {
                        // The picker hands back the cropped file path under "crop_image_path"; a
                        // missing path logs and closes.
                        String path = data.getStringExtra("crop_image_path");
                        if(!TextUtils.isEmpty(path)) {
                            // The bytes and the user are taken before the network check and kept
                            // final, because the command below runs later and reads them.
                            final byte[] bytes = UcComponentUtils.getBytes(new File(path));
                            final User user = UCManager.getInstance().getCurrentUser().getUser();
                            // Without a network the upload is not tried: a short toast is shown
                            // and the activity closes.
                            if(!UcComponentUtils.JudgeNetWorkStatus(ChangeAvatarActivity.this)) {
                                Toast.makeText(ChangeAvatarActivity.this, getString(R.string.uc_component_network_unavailable), Toast.LENGTH_SHORT).show();
                                finish();
                                return;
                            }
                            showDialog();
                            new RequestCommand<String>() {
                                @Override
                                public String execute() throws Exception {
                                    // Cache invalidation runs only after setAvatar returns, so an
                                    // upload that throws leaves the cache untouched and reaches
                                    // onFail.
                                    final String result = user.setAvatar(null, bytes);
                                    invalidateAvatarCache(ChangeAvatarActivity.this);
                                    return result;
                                }
                            }.post(new CommandCallback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    dismissDialog();
                                    //触发changeAvatarSuccess
                                    MapScriptable mapScriptable = new MapScriptable();
                                    AppFactory.instance().triggerEvent(ChangeAvatarActivity.this, "uc_on_change_avatar_success", mapScriptable);
                                    LogHandler.i(TAG, "uc change avatar success");
                                    ChangeAvatarActivity.this.finish();
                                }

                                @Override
                                public void onFail(Exception error) {
                                    // Any failure, upload or invalidation, ends in this toast, the
                                    // dialog dismissed and the activity closed.
                                    Toast.makeText(ChangeAvatarActivity.this, ChangeAvatarActivity.this.getString(R.string.uc_component_upload_avatar_fail), Toast.LENGTH_SHORT).show();
                                    dismissDialog();
                                    finish();
                                }
                            });
                        } else {
                            Log.e(TAG, "onActivityResult failed : path is null");
                            finish();
                        }
                    } else {
                        Log.e(TAG, "onActivityResult failed : data is null");
                        finish();
                    }
                    break;
            }
        }  else if(resultCode == RESULT_CANCELED) {
            finish();
        }
    }


    private static void invalidateAvatarCache(Context context) {
        UrlFactory factory;
        // An account type equal to "person" selects AccountAvatarUrlFactory; any other type, null
        // included, selects UserAvatarUrlFactory.
        if (TextUtils.equals( UCManager.getInstance().getCurrentUser().getAccountType() ,
                "person")) {
            factory = new AccountAvatarUrlFactory();
        } else {
            factory = new UserAvatarUrlFactory();
        }
        // Keyed by the current user's id, the same user whose avatar was just uploaded.
        NDAvatarLoader.invalidateAvatar(context,UCManager.getInstance().getCurrentUserId(), factory);
    }


    private void dismissDialog() {
        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void showDialog() {
        // The dialog is built once and reused, so a later upload shows the same instance.
        if(mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.uc_component_uploading_avatar));
        }
        mProgressDialog.show();
    }

    private void tryDeleteDstFile(String filePath) {
        // Deletes only an existing file; the result of delete is ignored.
        File file = new File(filePath);
        if(file.exists()) {
            file.delete();
        }
    }
}
