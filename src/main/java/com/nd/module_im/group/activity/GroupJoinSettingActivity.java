/*
 * Edits a group's join policy under the advanced verification. onCreate reads the gid from the
 * intent, and load fetches the local group's GroupJoinPolicy on the network scheduler.
 * showPolicies then lists one JoinPolicyView per entry, with at most one checked by clicks. The
 * save menu item requires a checked and valid entry, cuts the policy down to that entry and sends
 * it through the group's modifyJoinPolicy; on success the caller gets RESULT_OK. Both requests run
 * off the main thread, report back on it and share mSubscription.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.views.groupJoin.JoinPolicyView;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * How people join a group, in the advanced group verification: one of the group's join policies is
 * chosen (with its answers), and saving sends it to the server; the caller gets RESULT_OK.
 */
public class GroupJoinSettingActivity extends BaseIMCompatActivity {

    private static final String KEY_GID = "gid";
    private static final String KEY_POLICY = "policy";

    private long mGid;
    /**
     * The policy last loaded; save edits and sends this same object, so it must be loaded first.
     */
    private GroupJoinPolicy mJoinPolicy;
    private LinearLayout mPoliciesLayout;
    private final List<JoinPolicyView> mPolicyViews = new ArrayList<>();
    /**
     * The latest request, whether load or save; onDestroy unsubscribes it.
     */
    private Subscription mSubscription;

    public static void start(Activity activity, long gid, GroupJoinRequestPolicy policy, int requestCode) {
        Intent intent = new Intent(activity, GroupJoinSettingActivity.class);
        intent.putExtra(KEY_GID, gid);
        intent.putExtra(KEY_POLICY, policy);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_group_join_setting);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.im_chat_group_join_policy);
        mPoliciesLayout = (LinearLayout) findViewById(R.id.ll_join_policies);
        // A missing gid reads as 0.
        mGid = getIntent().getLongExtra(KEY_GID, 0);
        load();
    }

    private void load() {
        mSubscription = Observable.create(new Observable.OnSubscribe<GroupJoinPolicy>() {
            @Override
            public void call(Subscriber<? super GroupJoinPolicy> subscriber) {
                try {
                    Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(mGid);
                    // A null group is passed on as a null policy, which showPolicies renders as an
                    // empty list.
                    subscriber.onNext(group == null ? null : group.getJoinPolicy());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Any exception goes to onError, which toasts the load failure.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GroupJoinPolicy>() {
                    @Override
                    public void call(GroupJoinPolicy policy) {
                        showPolicies(policy);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.display(GroupJoinSettingActivity.this, GroupExceptionUtil
                                .getExceptionMessage(throwable, R.string.im_chat_group_join_policy_load_failed));
                    }
                });
    }

    @SuppressWarnings("unchecked")
    private void showPolicies(GroupJoinPolicy policy) {
        // Kept even when null, so that save can refuse to send.
        mJoinPolicy = policy;
        // The views and the list are cleared together, so a reload doesn't leave stale rows that
        // save would read.
        mPoliciesLayout.removeAllViews();
        mPolicyViews.clear();
        if (policy == null) {
            return;
        }
        // Entries come back untyped; each is cast to IJoinPolicy, hence the unchecked warning
        // suppression.
        for (Object item : policy.getJoinPolicys()) {
            final JoinPolicyView view = new JoinPolicyView(this);
            view.setData((IJoinPolicy) item);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the tapped view stays checked.
                    for (JoinPolicyView other : mPolicyViews) {
                        other.setChecked(other == view);
                    }
                }
            });
            mPolicyViews.add(view);
            mPoliciesLayout.addView(view);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_group_join_setting, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.chat_menu_save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends only the chosen policy, as the server expects exactly one.
     */
    @SuppressWarnings("unchecked")
    private void save() {
        JoinPolicyView chosen = null;
        // The last checked view is taken; the click handler keeps at most one checked.
        for (JoinPolicyView view : mPolicyViews) {
            if (view.getChecked()) {
                chosen = view;
            }
        }
        // With no loaded policy or no choice, nothing is sent.
        if (mJoinPolicy == null || chosen == null) {
            ToastUtils.display(this, R.string.im_chat_group_join_policy_not_selected);
            return;
        }
        // The chosen view must report its input as valid; otherwise a toast says the policy is
        // incomplete and nothing is sent.
        if (!chosen.isValid()) {
            ToastUtils.display(this, R.string.im_chat_group_join_policy_incomplete);
            return;
        }
        final IJoinPolicy selected = chosen.getData();
        // The policy's own list is changed in place to hold just the chosen entry, so from here on
        // mJoinPolicy carries one entry, whatever the server answers.
        mJoinPolicy.getJoinPolicys().clear();
        mJoinPolicy.getJoinPolicys().add(selected);
        mSubscription = Observable.create(new Observable.OnSubscribe<GroupJoinPolicy>() {
            @Override
            public void call(Subscriber<? super GroupJoinPolicy> subscriber) {
                try {
                    Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(mGid);
                    // The request re-reads the group by gid off the main thread and calls
                    // modifyJoinPolicy with the trimmed policy; the returned policy is passed on,
                    // but only success matters.
                    subscriber.onNext(group.modifyJoinPolicy(mJoinPolicy));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GroupJoinPolicy>() {
                    @Override
                    public void call(GroupJoinPolicy policy) {
                        // Success sets RESULT_OK without data and closes the screen.
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed save keeps the screen open so the user can try again.
                        ToastUtils.display(GroupJoinSettingActivity.this, GroupExceptionUtil
                                .getExceptionMessage(throwable, R.string.im_chat_group_modify_request_policy_failed));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a pending callback from toasting or finishing after the activity is
        // gone.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
