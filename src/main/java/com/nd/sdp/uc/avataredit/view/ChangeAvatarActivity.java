/*
 * Lets the current user pick, crop and upload a new avatar. onCreate opens the crop picker, and
 * onActivityResult receives the cropped file path. It reads the file into bytes, checks the
 * network, shows a progress dialog and posts a RequestCommand. The command uploads the bytes with
 * User.setAvatar and then clears the cached avatar. The callbacks hide the dialog, then either
 * fire the "uc_on_change_avatar_success" event or show a failure toast, and finish.
 * mProgressDialog is created once by showDialog and shared by the callbacks and onDestroy.
 */
package com.nd.sdp.uc.avataredit.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.widget.Toast;

import com.nd.android.sdp.common.ChooseACropImageActivity;
import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.crop.entity.ICropResult;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.urlfactory.AccountAvatarUrlFactory;
import com.nd.sdp.android.common.ui.avatar.urlfactory.UrlFactory;
import com.nd.sdp.android.common.ui.avatar.urlfactory.UserAvatarUrlFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 更换头像
 */
public class ChangeAvatarActivity extends AppCompatActivity {
    private static final String TAG = "ChangeAvatarActivity";
    /**
     * onActivityResult acts only on this request code; any other code falls into the empty default
     * branch.
     */
    private static final int REQUEST_PICK = 1;
    private ProgressDialog mProgressDialog;

    public ChangeAvatarActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageLoaderIniter.INSTANCE.init();
        // savedInstanceState is null only on first creation. On recreation the picker is already
        // running and its result still arrives in onActivityResult, so starting it again would
        // open a second picker.
        if (savedInstanceState == null) {
            ChooseACropImageActivity.start(this, REQUEST_PICK);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // The dialog is dismissed before its reference is dropped so its window is not left
            // attached to a destroyed activity.
            dismissDialog();
            mProgressDialog = null;
        } catch (Exception e) {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult : requestCode = " + requestCode + ", resultCode = " + resultCode
                + ", data is null : " + (data == null));
        // RESULT_CANCELED closes the activity; any other result code that is not RESULT_OK leaves
        // it as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK:
                    if (data != null) {
                        ICropResult result = PhotoPickerManger.getCropResultFromActivityResult(data);
                        final String path = result.getCropPath();
                        if (!TextUtils.isEmpty(path)) {
                            // The whole cropped file is loaded into memory here, before the
                            // network check.
                            final byte[] fileBytes = getBytes(new File(path));
                            // The current user is captured as a final local so the command below
                            // can call setAvatar on it.
                            final User user = UCManager.getInstance().getCurrentUser().getUser();

                            // No network means no dialog and no upload, only a toast and finish.
                            if (!JudgeNetWorkStatus(this)) {
                                Toast.makeText(ChangeAvatarActivity.this, getString(R.string.uc_avatar_edit_component_network_unavailable)
                                        , Toast.LENGTH_SHORT).show();
                                finish();
                                return;
                            }
                            showDialog();

                            new RequestCommand<String>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public String execute() throws Exception {
                                    // The returned URL is the String result of the command, typed
                                    // to match the callback's response; onSuccess does not use it.
                                    String avatarUrl = user.setAvatar(null, fileBytes);
                                    // The cache is cleared only after setAvatar returns without
                                    // throwing, so a failed upload leaves the cached avatar in
                                    // place.
                                    invalidateAvatarCache(ChangeAvatarActivity.this);
                                    return avatarUrl;
                                }
                            }.post(new CommandCallback<String>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void onSuccess(String response) {
                                    dismissDialog();
                                    MapScriptable mapScriptable = new MapScriptable();
                                    // Announces the change through AppFactory with an empty map,
                                    // so listeners get no URL and must reload the avatar
                                    // themselves.
                                    AppFactory.instance().triggerEvent(ChangeAvatarActivity.this, "uc_on_change_avatar_success", mapScriptable);
                                    LogHandler.i(TAG, "uc change avatar success");
                                    finish();
                                }

                                @Override
                                public void onFail(Exception exception) {
                                    Toast.makeText(ChangeAvatarActivity.this, getString(R.string.uc_avatar_edit_component_upload_avatar_fail)
                                            , Toast.LENGTH_SHORT).show();
                                    dismissDialog();
                                    // The activity closes after a failure; there is no retry.
                                    finish();
                                }
                            });

                        } else {
                            Log.e(TAG, "onActivityResult failed : path is null");
                            this.finish();
                        }
                    } else {
                        Log.e(TAG, "onActivityResult failed : data is null");
                        this.finish();
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            this.finish();
        }
    }

    private static void invalidateAvatarCache(Context context) {
        UrlFactory urlFactory;
        // TextUtils.equals accepts null, so a null account type, or any type other than "person",
        // selects UserAvatarUrlFactory.
        if (TextUtils.equals(UCManager.getInstance().getCurrentUser().getAccountType(), "person")) {
            urlFactory = new AccountAvatarUrlFactory();
        } else {
            urlFactory = new UserAvatarUrlFactory();
        }
        // Invalidates the current user's avatar entries, with URLs built by the chosen factory.
        NDAvatarLoader.invalidateAvatar(context, UCManager.getInstance().getCurrentUserId(), urlFactory);
    }

    private void dismissDialog() {
        // The dialog is null if showDialog never ran, for example when the picker was cancelled.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void showDialog() {
        // The dialog is built and its message set only once; later calls only show it again.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.uc_avatar_edit_component_uploading_avatar));
        }
        mProgressDialog.show();
    }

    private void tryDeleteDstFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Reads in 1000-byte chunks: a 2500-byte file takes reads of 1000, 1000 and 500, then read
     * returns -1. It returns null if an IOException occurs, and the input stream is closed in the
     * finally block in every case.
     */
    private static byte[] getBytes(File fileSrc) {
        byte[] fileContent = null;
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(fileSrc);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1000);

            byte[] readBuffer = new byte[1000];
            try {
                int readLen;
                while ((readLen = inputStream.read(readBuffer)) != -1) {
                    byteArrayOutputStream.write(readBuffer, 0, readLen);
                }
                fileContent = byteArrayOutputStream.toByteArray();
            }
            catch (Throwable throwable) {
                try {
                    byteArrayOutputStream.close();
                }
                catch (IOException exception) {
                    Logger.w(TAG, "getBytes:" + exception.getMessage());
                    throw throwable;
                }
                byteArrayOutputStream.close();
                throw throwable;
            }
            byteArrayOutputStream.close();
        }
        catch (IOException exception) {
            Logger.w(TAG, "getBytes:" + exception.getMessage());
        }
        finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (IOException exception) {
                    Logger.w(TAG, "getBytes:" + exception.getMessage());
                }
            }
        }
        return fileContent;
    }


    /** 网络状态判断 */
    private static boolean JudgeNetWorkStatus(Context context)
    {
        // The result stays false unless an active network reports itself available.
        boolean isNetAction = false;

        if (context == null) return false;

        ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no active network, which leaves the
        // result false.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null) {
            isNetAction = info.isAvailable();
        }

        return isNetAction;
    }
}
