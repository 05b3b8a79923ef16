/*
 * Receives ACTION_SEND and ACTION_SEND_MULTIPLE share intents and turns them into an action that
 * forwards content to a chosen contact. Shared text becomes a text or link message. Shared stream
 * URIs are filtered so that none points into this app's data directory, then loaded by
 * UriFileLoader once storage permission is granted; the loader reports back through onLoaded. When
 * no user is logged in, the action is kept in the static pendingAction and the login page is
 * opened; the next onCreate runs it if a user is then present. The screen shows no layout of its
 * own and finishes in every path.
 */
package com.nd.module_im.search_v2.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.search_v2.action.ContextAction;
import com.nd.module_im.search_v2.action.impl.ForwardMessageAction;
import com.nd.module_im.search_v2.presenter.ShareFileLoader;
import com.nd.module_im.search_v2.presenter.impl.UriFileLoader;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ShareInSelectContactActivity extends Activity implements ShareFileLoader.LoadCallback {

    /**
     * Shared across instances. This class only sets it to true, each time it opens the login page.
     */
    public static boolean loginPending = false;
    /**
     * Static so it survives this activity finishing while the login page is shown; it is cleared
     * whenever it is consumed or discarded.
     */
    private static ContextAction pendingAction = null;

    private Subscription subscription;
    private MaterialDialog progressDialog;
    private ShareFileLoader presenter;

    public ShareInSelectContactActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!resumePendingAction()) {
            handleIntent();
        }
    }

    private boolean resumePendingAction() {
        if (pendingAction == null) {
            return false;
        }
        // If login did not happen, the stored action is dropped and the new intent is handled as a
        // fresh share.
        if (UCManager.getInstance().getCurrentUser() == null) {
            pendingAction = null;
            return false;
        }
        pendingAction.execute(this);
        pendingAction = null;
        finish();
        // True means the stored action ran, so onCreate skips handleIntent for this launch.
        return true;
    }


    private Uri extractStreamUri(Bundle extras) {
        Uri uri = null;
        try {
            // EXTRA_STREAM may arrive as a Uri or as a String; any other type, or an exception
            // while reading it, leaves uri null.
            if (extras.get(Intent.EXTRA_STREAM) instanceof Uri) {
                uri = (Uri) extras.get(Intent.EXTRA_STREAM);
            } else if (extras.get(Intent.EXTRA_STREAM) instanceof String) {
                uri = Uri.parse(extras.getString(Intent.EXTRA_STREAM));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isPrivateFileUri(uri)) {
            uri = null;
        }
        return uri;
    }

    private boolean isPrivateFileUri(Uri uri) {
        // Only file: URIs are checked; content: and other schemes are passed through.
        if (uri == null || !"file".equalsIgnoreCase(uri.getScheme())) {
            return false;
        }
        if (uri.getPath() == null) {
            return true;
        }
        try {
            // Canonical paths resolve ".." and symbolic links first. With dataDir /data/data/app,
            // /data/data/app/files/a matches, while /data/data/app2/a does not, because the
            // separator is appended before the prefix test. A path that cannot be resolved counts
            // as private.
            String path = new File(uri.getPath()).getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    private void shareText(Bundle extras) {
        String text = extras.getString(Intent.EXTRA_TEXT);
        ISDPMessage message = null;
        try {
            // A "url" extra turns the share into a link message, with the URL as its first two
            // arguments and the subject and text added.
            if (extras.containsKey("url")) {
                String dao = extras.getString("url");
                String subject = null;
                if (extras.containsKey(Intent.EXTRA_SUBJECT)) {
                    subject = extras.getString(Intent.EXTRA_SUBJECT);
                }
                message = MessageFactory.createLinkMessage(dao, dao, null, subject, text, null).create();
            } else {
                message = MessageFactory.createTextMessage(text).create();
            }
        } catch (Exception e) {
            // On failure message stays null, so only the toast appears and nothing is forwarded.
            e.printStackTrace();
            ToastUtils.display(this, R.string.im_chat_failed);
        }
        if (message != null) {
            // Same login handling as onLoaded: the message is wrapped in a ForwardMessageAction,
            // and resumePendingAction runs it after login.
            if (UCManager.getInstance().getCurrentUser() == null) {
                loginPending = true;
                pendingAction = new ForwardMessageAction(message);
                AppFactory.instance().goPage(this, "cmp://com.nd.sdp.uc_component/login");
            } else {
                try {
                    SelectContactManager.startSelectContactActivityByForward(this, message, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private List<Uri> extractStreamUris(Bundle extras) {
        List<Uri> list = null;
        ArrayList<Uri> parcelables = extras.getParcelableArrayList(Intent.EXTRA_STREAM);
        // Returns null when the extra is absent or empty, and possibly an empty list when every
        // entry is private; handleIntent accepts both.
        if (parcelables != null && !parcelables.isEmpty()) {
            list = new ArrayList<>();
            for (Uri item : parcelables) {
                if (!isPrivateFileUri(item)) {
                    list.add(item);
                }
            }
        }
        return list;
    }


    private void handleIntent() {
        Intent intent = getIntent();
        if (intent == null || intent.getAction() == null) {
            finish();
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            finish();
            return;
        }
        Uri uri;
        final List<Uri> uris = new ArrayList<>();
        if (intent.getAction().equals(Intent.ACTION_SEND)) {
            // When both are present, a stream takes precedence over text.
            if (extras.containsKey(Intent.EXTRA_STREAM)) {
                uri = extractStreamUri(extras);
                if (uri != null) {
                    uris.add(uri);
                }
            } else if (extras.containsKey(Intent.EXTRA_TEXT)) {
                shareText(extras);
                // Text needs no file loading or permission, so the activity finishes right away.
                finish();
                return;
            }
        } else if (intent.getAction().equals(Intent.ACTION_SEND_MULTIPLE)) {
            List<Uri> list = extractStreamUris(extras);
            if (list != null) {
                uris.addAll(list);
            }
        }
        // Unknown actions and fully filtered URIs both end here with nothing to do.
        if (uris.isEmpty()) {
            finish();
        } else {
            // Drops any earlier permission request before starting a new one.
            if (subscription != null) {
                subscription.unsubscribe();
            }
            subscription = requestStoragePermission().subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {
                    // presenter is created only after a granted result, so a null presenter here
                    // means permission was refused; when it was granted, the loader callbacks
                    // finish the activity instead.
                    if (presenter == null) {
                        finish();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    finish();
                }

                @Override
                public void onNext(Object o) {
                    handleResult((Boolean) o);
                }

                private void handleResult(Boolean granted) {
                    if (!granted) {
                        finish();
                    } else {
                        presenter = new UriFileLoader(ShareInSelectContactActivity.this);
                        // The application context is passed for loading, and this activity
                        // receives the callbacks.
                        presenter.loadFiles(getApplicationContext(), uris);
                    }
                }
            });
        }
    }

    /**
     * Denial shows a toast and is then filtered out. A denied request therefore never reaches
     * onNext, and the subscriber finishes the activity when the request completes.
     */
    private Observable<Boolean> requestStoragePermission() {
        return RxPermissions.getInstance(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {
                        if (!result) {
                            ToastUtils.display(ShareInSelectContactActivity.this,
                                    R.string.im_chat_no_permission);
                        }
                    }
                }).filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean result) {
                        return result;
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the permission request and cancels any file loading still in progress.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (presenter != null) {
            presenter.cancel();
        }
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, ShareInSelectContactActivity.class);
        // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK.
        if (context == context.getApplicationContext()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    public void onLoaded(ContextAction action) {
        // A null action just closes the screen; otherwise it runs now or after login.
        if (action != null) {
            if (UCManager.getInstance().getCurrentUser() == null) {
                loginPending = true;
                pendingAction = action;
                AppFactory.instance().goPage(this, "cmp://com.nd.sdp.uc_component/login");
            } else {
                action.execute(this);
            }
        }
        // Finishes in every case; a pending action survives because it is stored statically.
        finish();
    }

    @Override
    public void onError2(Throwable throwable) {
        ToastUtils.display(this, R.string.im_chat_failed);
        finish();
    }

    @Override
    public void showLoading() {
        // The dialog is built once and shown again on later calls; it cannot be cancelled by the
        // user.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .cancelable(false)
                    .theme(Theme.LIGHT)
                    .content(R.string.im_chat_dealing)
                    .show();
        } else {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Requires that showLoading was called first, since progressDialog is null before that.
        progressDialog.dismiss();
    }
}
