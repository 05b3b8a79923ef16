/*
 * Receives Android share intents: a single text share opens a group-selection screen, while one or
 * more streamed files go to a SharePresenter once storage permission is granted. If no user is
 * logged in, the share is parked in the static pendingAction and the login page opens; the next
 * onCreate of this activity runs the parked action first and finishes. The presenter gets this
 * activity as its ShareView and reports back through shareToGroups, onShareFailed and the loading
 * methods.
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
import com.nd.module_im.common.utils.ImMaterialDialogUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.activity.SelGroupsActivity;
import com.nd.module_im.group.callback.impl.ShareToGroupCallback;
import com.nd.module_im.search_v2.action.ShareAction;
import com.nd.module_im.search_v2.action.impl.ListShareAction;
import com.nd.module_im.search_v2.action.impl.MessageShareAction;
import com.nd.module_im.search_v2.presenter.SharePresenter;
import com.nd.module_im.search_v2.presenter.impl.SharePresenterImpl;
import com.nd.module_im.search_v2.utils.ShareIntentParser;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 分享页面
 */
public class ShareInSelectGroupActivity extends Activity implements SharePresenter.ShareView {

    /**
     * Set to true whenever a share is parked for login; it is public so other code can read it,
     * and nothing here resets it.
     */
    public static boolean pendingLogin = false;
    /**
     * Static so the parked share outlives this instance while the login page runs;
     * handlePendingAction consumes it at most once.
     */
    private static ShareAction pendingAction;
    private SharePresenter presenter;
    private MaterialDialog progressDialog;
    private Subscription subscription;

    public ShareInSelectGroupActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A parked share takes priority: when one exists, the new intent is ignored entirely.
        if (!handlePendingAction()) {
            handleIntent();
        }
    }

    /**
     * Runs the parked share with this activity, clears it so it cannot run twice, and finishes;
     * returns false when nothing was parked.
     */
    private boolean handlePendingAction() {
        if (pendingAction != null) {
            pendingAction.execute(this);
            pendingAction = null;
            finish();
            return true;
        } else {
            return false;
        }
    }

    private void shareMessageFromBundle(Bundle extras) {
        // A null message means nothing is shared; the caller still finishes the activity.
        final ISDPMessage message = ShareIntentParser.parseMessage(extras);

        if (message != null) {
            // With no logged-in user, a MessageShareAction is parked and login opens instead of
            // the group picker.
            if (UCManager.getInstance().getCurrentUser() == null) {
                pendingLogin = true;
                pendingAction = new MessageShareAction(message);
                AppFactory.instance().goPage(this, "cmp://com.nd.sdp.uc_component/login");
            } else {
                // Any exception from opening the group picker is printed and swallowed; the caller
                // finishes the activity either way.
                try {
                    SelGroupsActivity.start(this, 0,
                            getString(R.string.im_chat_share_to_groups),
                            null,
                            1,
                            false,
                            null,
                            true,
                            new ShareToGroupCallback(message),
                            null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void handleIntent() {
        Intent intent = getIntent();
        String action;
        // A missing intent, action or extras bundle ends the activity with nothing shared.
        if (intent == null) {
            finish();
            return;
        } else {
            action = intent.getAction();
            if (action == null) {
                finish();
                return;
            }
        }

        Bundle extras = intent.getExtras();
        if (extras == null) {
            finish();
            return;
        }

        final List<Uri> uris = new ArrayList<>();
        // ACTION_SEND with a stream yields at most one URI; with only text it takes the message
        // route and returns before any permission is asked.
        if (action.equals(Intent.ACTION_SEND)) {
            if (extras.containsKey(Intent.EXTRA_STREAM)) {
                Uri uri = ShareIntentParser.extractStream(extras);
                if (uri != null) {
                    uris.add(uri);
                }
            } else if (extras.containsKey(Intent.EXTRA_TEXT)) {
                shareMessageFromBundle(extras);
                finish();
                return;
            }

        } else if (action.equals(Intent.ACTION_SEND_MULTIPLE)) {
            // ACTION_SEND_MULTIPLE collects every URI in the list; any other action leaves the
            // list empty.
            List<Uri> stream = ShareIntentParser.extractStreamList(extras);
            if (stream != null) {
                uris.addAll(stream);
            }
        }

        // Example: ACTION_SEND with neither EXTRA_STREAM nor EXTRA_TEXT leaves uris empty and ends
        // here.
        if (uris.isEmpty()) {
            finish();
            return;
        }
        // Drops any earlier permission subscription so only one result handler is live.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = requestStoragePermission().subscribe(new Subscriber<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
                // Completion with no presenter means no granted value arrived, because the filter
                // drops false, so nothing will call back and the activity closes.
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
            public void onNext(Boolean aBoolean) {
                handleResult(aBoolean);
            }

            public void handleResult(Boolean aBoolean) {
                if (!aBoolean) {
                    finish();
                } else {
                    // The presenter is created only after permission is granted, and it receives
                    // the application context rather than the activity for the share work.
                    presenter = new SharePresenterImpl(ShareInSelectGroupActivity.this);
                    presenter.share(getApplicationContext(), uris);
                }
            }
        });
    }

    /**
     * Emits the grant result for WRITE_EXTERNAL_STORAGE, shows a toast when it is denied, then
     * lets only true through, so a denial reaches subscribers as completion with no value.
     */
    private Observable<Boolean> requestStoragePermission() {
        return RxPermissions.getInstance(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .doOnNext(new Action1<Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Boolean aBoolean) {
                        handleGranted(aBoolean);
                    }

                    public void handleGranted(Boolean aBoolean) {
                        if (!aBoolean) {
                            ToastUtils.display(ShareInSelectGroupActivity.this, R.string.im_chat_no_permission);
                        }
                    }
                })
                .filter(new Func1<Boolean, Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Boolean call(Boolean aBoolean) {
                        return passGranted(aBoolean);
                    }

                    public Boolean passGranted(Boolean aBoolean) {
                        return aBoolean;
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing here stops a late permission result from creating a presenter after
        // destruction.
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ShareInSelectGroupActivity.class);
        // An application context has no task to join, so NEW_TASK is added only then; an activity
        // context starts it in the caller's task.
        if (context == context.getApplicationContext()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void shareToGroups(ArrayList<String> imgPaths) {
        ShareAction shareAction = new ListShareAction(imgPaths);
        // Same login check as the text route: without a user, the ListShareAction is parked for
        // the next onCreate.
        if (UCManager.getInstance().getCurrentUser() == null) {
            pendingLogin = true;
            pendingAction = shareAction;
            AppFactory.instance().goPage(this, "cmp://com.nd.sdp.uc_component/login");
        } else {
            shareAction.execute(this);
        }
        // Finishes in both branches, after running or parking the share.
        finish();
    }

    @Override
    public void onShareFailed(Throwable e) {
        // Shows a generic failure toast and closes; the throwable itself is not logged.
        ToastUtils.display(this, R.string.im_chat_failed);
        finish();
    }

    @Override
    public void showLoading() {
        // Built once and reused; the user cannot cancel it, so only hideLoading dismisses it.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .cancelable(false)
                    .theme(Theme.LIGHT)
                    .content(R.string.im_chat_dealing)
                    .build();
        }
        // Skipped while finishing, since the window may already be going away.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Passes the field as is, which is null if showLoading never ran.
        ImMaterialDialogUtil.dismissDialog(progressDialog);
    }

}
