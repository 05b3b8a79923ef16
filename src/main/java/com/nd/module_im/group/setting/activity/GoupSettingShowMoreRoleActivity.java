/*
 * Shows every role of one group in a refreshable list and handles the result of appointing members
 * to a role. The group id comes from the launching intent and is handed to the role list view,
 * which loads on start and again on each swipe refresh. When a member chooser returns
 * successfully, the selected member URIs are posted to the server for the role, off the main
 * thread.
 */
package com.nd.module_im.group.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.setting.callback.GroupSettingCallback;
import com.nd.module_im.group.setting.view.GroupRoleListView;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.roles.http.dao.GroupGrankDao;

import rx.Observable;
import rx.Subscriber;

public class GoupSettingShowMoreRoleActivity extends BaseIMCompatActivity implements SwipeRefreshLayout.OnRefreshListener, GroupSettingCallback {

    private long groupId;
    private GroupRoleListView roleListView;
    private SwipeRefreshLayout refreshLayout;
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_group_setting_show_more_role);
        initViews();
        initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // 响应返回键
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The title is set on the toolbar itself because the action bar's own title display is
        // switched off just above.
        toolbar.setTitle(R.string.im_chat_group_member_appoint_all_role);
        roleListView = (GroupRoleListView) findViewById(R.id.rc_group_setting_roles);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srLayout);
        refreshLayout.setOnRefreshListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // If the intent has no "groupId" extra, 0 is used, and the list view is told to load for
        // group 0.
        groupId = intent.getLongExtra("groupId",0);
        roleListView.setGroupId(groupId);
        // The first load happens here without the swipe spinner. Later loads go through onRefresh.
        roleListView.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The request code is used directly as the role id, so whatever started the member
            // chooser must have used the role id as its request code.
            int role = requestCode;
            ArrayList<String> selectedMembers = data.getStringArrayListExtra("select_group_members");
            postRoles(role, selectedMembers);
        }
    }

    /**
     * Posts the assignment on the network scheduler. Only a failure is reported back to the screen,
     * as a toast.
     */
    public void postRoles(final int roleId, final List<String> memberUris) {
        Observable.create(new Observable.OnSubscribe<Void>() {
                              @Override
                              public void call(Subscriber<? super Void> subscriber) {
                                  try {
                                      // A blocking network call, which is why the whole Observable
                                      // is subscribed on the network scheduler. It takes the
                                      // group, the chosen member URIs and the role id.
                                      new GroupGrankDao().post(groupId, memberUris, roleId);
                                      subscriber.onNext(null);
                                  } catch (Exception e) {
                                      subscriber.onError(e);
                                  }
                                  subscriber.onCompleted();
                              }
                          }
        ).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
         .subscribe(new Subscriber<Void>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // The message comes from the exception when GroupExceptionUtil finds
                            // one; otherwise the generic appoint-failed string is used.
                            ToastUtils.display(GoupSettingShowMoreRoleActivity.this,
                                    GroupExceptionUtil.getExceptionMessage(e, R.string.im_chat_group_role_appoint_failed));
                        }

                        @Override
                        public void onNext(Void aVoid) {

                        }
                    }
        );
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped on both success and failure, so a failed load never leaves it
        // spinning.
        roleListView.loadData(new GroupRoleListView.LoadCallback() {
            @Override
            public void onLoaded() {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailed() {
                refreshLayout.setRefreshing(false);
            }
        });
    }
}
