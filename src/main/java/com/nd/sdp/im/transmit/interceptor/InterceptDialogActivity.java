/*
 * Asks the user whether an upload or download should go on, and reports the answer to the caller's
 * callback. start puts the serializable options into the Intent and registers the callback under
 * its hash code. onCreate reads both back and builds a dialog whose buttons call onContinue or
 * onCancel and then finish the activity. When a system alert is requested and
 * FloatWinPermissionUtils does not return OK, no dialog is shown and onContinue is called at once.
 * onDestroy drops the registry entry when the activity finishes.
 */
package com.nd.sdp.im.transmit.interceptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.im.transmit.interceptor.util.FloatWinPermissionUtils;

public class InterceptDialogActivity extends Activity {

    public static final String PARAM_INTERCEPTOR_OPTIONS = "PARAM_INTERCEPTOR_OPTIONS";
    public static final String PARAM_CALLBACK_ID = "PARAM_CALLBACK_ID";

    private static final String TAG = "InterceptDialogActivity";

    /**
     * This is 0 when start had no callback. The same id is used both to look the callback up and
     * to remove it.
     */
    private int mCallbackId;
    private InterceptOptions mInterceptOptions;

    public static void start(Context context, InterceptOptions options) {
        Intent intent = new Intent(context, InterceptDialogActivity.class);
        intent.putExtra(PARAM_INTERCEPTOR_OPTIONS, options);
        // Android requires a new task when startActivity is called from a non-Activity context,
        // such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The callback is not serializable, so it is kept in a static registry keyed by its hash code
        IInterceptorCallback callback = options.getCallback();
        if (callback != null) {
            // Callbacks with equal hash codes share one registry slot, and the later one
            // overwrites the earlier.
            int id = callback.hashCode();
            intent.putExtra(PARAM_CALLBACK_ID, id);
            InterceptCallbackList.add(id, callback);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initParams must run first, because showDialog reads both fields it sets.
        initParams();
        showDialog();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the registry entry once the dialog is finished for good, so the callback is not kept
        // alive after it is gone; an activity recreated after a configuration change still finds it.
        if (isFinishing()) {
            InterceptCallbackList.remove(mCallbackId);
        }
    }

    private void initParams() {
        // The options' callback field is transient, so the deserialized copy carries none, and the
        // callback is taken from the registry instead.
        mInterceptOptions = (InterceptOptions) getIntent().getSerializableExtra(PARAM_INTERCEPTOR_OPTIONS);
        mCallbackId = getIntent().getIntExtra(PARAM_CALLBACK_ID, 0);
    }

    private void showDialog() {
        if (mInterceptOptions == null) {
            Log.w(TAG, "showDialog: mInterceptOptions is null.");
        }
        IInterceptorCallback callback = InterceptCallbackList.get(mCallbackId);
        MaterialDialog materialDialog = getInterceptDialog(this, mInterceptOptions, callback);
        // A system alert needs the floating-window permission. When the check result is anything
        // but OK, the user is not asked and the transfer continues as if confirmed.
        if (mInterceptOptions.isSystemAlert()) {
            FloatWinPermissionUtils.Result result = FloatWinPermissionUtils.check(this);
            if (FloatWinPermissionUtils.Result.OK == result) {
                Window window = materialDialog.getWindow();
                if (window != null) {
                    // From Android O, apps targeting O must use TYPE_APPLICATION_OVERLAY for
                    // overlay windows. Older devices or older target SDKs keep TYPE_SYSTEM_ALERT.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                            getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
                        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                    } else {
                        window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    }
                }
                materialDialog.show();
            }
            else {
                callback.onContinue();
                InterceptDialogActivity.this.finish();
            }
        }
        else {
            materialDialog.show();
        }
    }

    /**
     * Each text comes from the options, or from a string resource when the option is null or
     * empty. Any type other than UPLOAD gets the download strings. For example, UPLOAD with only a
     * title set shows that title, plus the upload defaults for the content and both buttons.
     */
    private MaterialDialog getInterceptDialog(Context context, InterceptOptions options,
                                              IInterceptorCallback callback) {
        String title = "";
        String content = "";
        String positiveText = "";
        String negativeText = "";

        if (options.getType() == TransmitType.UPLOAD) {
            if (TextUtils.isEmpty(options.getTitle())) {
                title = context.getString(R.string.upload_intercept_dialog_title);
            } else {
                title = options.getTitle();
            }

            if (TextUtils.isEmpty(options.getContent())) {
                content = context.getString(R.string.upload_intercept_dialog_content);
            } else {
                content = options.getContent();
            }

            if (TextUtils.isEmpty(options.getPositiveText())) {
                positiveText = context.getString(R.string.upload_intercept_dialog_ok);
            } else {
                positiveText = options.getPositiveText();
            }

            if (TextUtils.isEmpty(options.getNegativeText())) {
                negativeText = context.getString(R.string.upload_intercept_dialog_cancel);
            } else {
                negativeText = options.getNegativeText();
            }
        } else {
            if (TextUtils.isEmpty(options.getTitle())) {
                title = context.getString(R.string.download_intercept_dialog_title);
            } else {
                title = options.getTitle();
            }

            if (TextUtils.isEmpty(options.getContent())) {
                content = context.getString(R.string.download_intercept_dialog_content);
            } else {
                content = options.getContent();
            }

            if (TextUtils.isEmpty(options.getPositiveText())) {
                positiveText = context.getString(R.string.download_intercept_dialog_ok);
            } else {
                positiveText = options.getPositiveText();
            }

            if (TextUtils.isEmpty(options.getNegativeText())) {
                negativeText = context.getString(R.string.download_intercept_dialog_cancel);
            } else {
                negativeText = options.getNegativeText();
            }
        }

        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(positiveText)
                .negativeText(negativeText)
                .cancelable(false)
                .onPositive(getPositiveCallback(callback))
                .onNegative(getNegativeCallback(callback))
                .build();

        // The window type is already set here at build time. showDialog sets it again after its
        // permission check.
        if (options.isSystemAlert()) {
            Window window = dialog.getWindow();
            if (window != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                        getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
        }

        return dialog;
    }

    /**
     * This reports onCancel and then finishes the activity, which lets onDestroy remove the
     * callback from the registry.
     */
    private MaterialDialog.SingleButtonCallback getNegativeCallback(final IInterceptorCallback callback) {
        return new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                callback.onCancel();
                InterceptDialogActivity.this.finish();
            }
        };
    }

    /**
     * This is the same as the negative path, but it reports onContinue before finishing.
     */
    private MaterialDialog.SingleButtonCallback getPositiveCallback(final IInterceptorCallback callback) {
        return new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                callback.onContinue();
                InterceptDialogActivity.this.finish();
            }
        };
    }
}
