/*
 * Group notice screen that extends the shared show/edit base with plug-in lifecycle objects found
 * through ServiceLoader. These objects receive the activity's lifecycle events, role info, edit
 * start and activity results. They can veto a save, add their own views, and return follow-up
 * actions to run after a successful save. The activity also acts as the plug-ins' IGroupContext,
 * giving them the group id, member URIs and a layout to add views to. It can be started so that it
 * enters edit mode as soon as role info shows the user may edit.
 */
package com.nd.module_im.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.coresdk.common.SDKThreadsPool;
import com.nd.android.coresdk.common.rx.SimpleSubscriber;
import com.nd.android.coresdk.common.tools.ServiceLoaderUtils;
import com.nd.android.im.extend.interfaces.IExtendAction;
import com.nd.android.im.extend.interfaces.IGroupShowNoticeLifeCycle;
import com.nd.android.im.extend.interfaces.context.IGroupContext;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.presenter.IGroupMessagePresenter;
import com.nd.module_im.group.presenter.impl.GroupEditNoticePresenter;
import com.nd.module_im.im.util.LifeCycleDispatcher;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的群->群公告页面
 */
public class GroupShowNoticeActivity extends GroupShowEnableWithRoleBaseActivity implements IGroupContext {
    protected static final String EDIT_IMMEDIATELY = "edit_immediately";
    private boolean mEditImmediately;
    private LinearLayout mLayout;
    /**
     * Loaded in onCreate. Every save, edit start, role update, activity result and lifecycle event
     * is passed to each entry.
     */
    private List<IGroupShowNoticeLifeCycle> mLifeCycles;

    /**
     * View classes already added, used so each class is added to the layout only once.
     */
    final List<Class> mAddedView = new ArrayList<>();

    public GroupShowNoticeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.im_chat_group_notice_title);
        // Plug-ins are loaded after super.onCreate, which has already built the views and
        // presenter.
        mLifeCycles = ServiceLoaderUtils.getFromServiceLoader(IGroupShowNoticeLifeCycle.class);

        LifeCycleDispatcher.notifyCreate(mLifeCycles, this);
    }


    @Override
    protected void initComponent() {
        super.initComponent();
        mEditImmediately = getIntent().getBooleanExtra(EDIT_IMMEDIATELY, false);
        mLayout = (LinearLayout) findViewById(R.id.llContent);
    }

    @Override
    protected void editSaveClick(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.display(this, R.string.im_chat_group_notice_cant_be_empty);
        } else {
            //去除前后空格
            String trim = content.trim();
            // Rejects text made only of whitespace, such as "   ". The untrimmed text is still
            // what gets compared and sent.
            if (TextUtils.isEmpty(trim)) {
                ToastUtils.display(this, R.string.im_chat_group_notice_cant_be_empty);
                return;
            }
            if (content.equals(mBeforeEditTxt)) {
                ToastUtils.display(this, R.string.im_chat_group_content_is_same);
            } else {
                // 任一扩展校验不通过则不提交
                for (IGroupShowNoticeLifeCycle lifeCycle : mLifeCycles) {
                    // The first plug-in that returns false stops the save without showing any
                    // message here.
                    if (!lifeCycle.checkBeforeSubmit()) {
                        return;
                    }
                }
                showPending(R.string.im_chat_group_invitation_requesting);
                mPresenter.modify(content);
            }
        }
    }

    @Override
    protected void startEdit() {
        // Cleared so that later role updates do not re-enter edit mode.
        mEditImmediately = false;
        super.startEdit();
        setEditHint(R.string.im_chat_group_enter_notice);
        for (IGroupShowNoticeLifeCycle lifeCycle : mLifeCycles) {
            lifeCycle.onStartEdit();
        }
    }

    @Override
    protected IGroupMessagePresenter getPresenter() {
        return new GroupEditNoticePresenter(this, this, mGroupId);
    }

    @Override
    public void onGetRole(RoleInfo info) {
        super.onGetRole(info);
        for (IGroupShowNoticeLifeCycle lifeCycle : mLifeCycles) {
            lifeCycle.onGetRole(info);
        }
        // Editing starts automatically only when the user may edit and the immediate flag is still
        // set.
        if (mEditable && mEditImmediately) {
            startEdit();
        }
    }

    @Override
    public void onModifySuccess(final String msg) {
        // The text is applied and edit mode ends before plug-in actions run. The pending dialog
        // stays open until those actions finish.
        setEditContent(msg);
        final List<IExtendAction> extendActions = new ArrayList<>();
        for (IGroupShowNoticeLifeCycle lifeCycle : mLifeCycles) {
            IExtendAction action = lifeCycle.onSubmit(msg);
            if (action != null) {
                extendActions.add(action);
            }
        }

        if (extendActions.isEmpty()) {
            dismissPending();
        } else {
            // The actions run one after another on the network executor. The first
            // ExtentActionException is reported as the error and skips the remaining actions.
            Observable.create(new Observable.OnSubscribe<Void>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    for (IExtendAction extendAction : extendActions) {
                        try {
                            extendAction.doAction();
                        } catch (IExtendAction.ExtentActionException e) {
                            subscriber.onError(e);
                            return;
                        }
                    }
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.from(SDKThreadsPool.getNetExecutor()))
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new SimpleSubscriber<Void>() {
                  {
                      if (Boolean.FALSE) {
                          System.out.println(Hack.class);
                      }
                  }

                  @Override
                  public void onError(Throwable e) {
                      dismissPending();
                      ToastUtils.display(GroupShowNoticeActivity.this, e.getMessage());
                  }

                  @Override
                  public void onNext(Void aVoid) {
                      dismissPending();
                  }
              });
        }
    }

    public static void start(Context context, long groupId) {
        Intent starter = new Intent(context, GroupShowNoticeActivity.class);
        starter.putExtra(GROUPID, groupId);
        context.startActivity(starter);
    }

    public static void start(Context context, long groupId, boolean editImmediately) {
        Intent starter = new Intent(context, GroupShowNoticeActivity.class);
        // 使用Application context启动时需要NEW_TASK标记
        if (context == context.getApplicationContext()) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra(GROUPID, groupId);
        starter.putExtra(EDIT_IMMEDIATELY, editImmediately);
        context.startActivity(starter);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void addView(View view) {
        //同一个Extension只会被加入一次到视图中
        if (!mAddedView.contains(view.getClass())) {
            mAddedView.add(view.getClass());
            mLayout.addView(view);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LifeCycleDispatcher.notifyPause(mLifeCycles, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LifeCycleDispatcher.notifyStop(mLifeCycles, this);
    }

    @Override
    protected void onDestroy() {
        // The base onDestroy dismisses the dialog and cancels the presenter before the plug-ins
        // are told.
        super.onDestroy();
        LifeCycleDispatcher.notifyDestroy(mLifeCycles, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (IGroupShowNoticeLifeCycle lifeCycle : mLifeCycles) {
            lifeCycle.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public String getGid() {
        // Decimal form of the id, for example 12345 gives "12345".
        return "" + mGroupId;
    }

    @Override
    public List<String> getMembers() {
        try {
            // Reads members from the local database and collects their URIs. A null list gives an
            // empty result.
            List<GroupMember> memberList = _IMManager.instance.getMyGroups().getGroup(mGroupId)
                    .getMembersAllFromDb();

            List<String> members = new ArrayList<>();
            if (memberList != null) {
                for (GroupMember groupMember : memberList) {
                    members.add(groupMember.getUri());
                }
            }

            return members;

        } catch (ResourceException e) {
            // A ResourceException is printed and the method returns null instead of a list.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean isAuthorized() {
        return false;
    }
}
