/*
 * Opens the chat of a recommended group, joining the group first when it is not in the user's
 * local list. goPage reads the group id and rid from the page parameters and checks the local
 * group list on the IO scheduler. Back on the main thread it either goes straight to the chat or
 * calls joinAndEnterRecommendGroup. That method drives GroupJoinPresenter through a listener that
 * owns a progress dialog and enters the chat once the join succeeds. gotoChat finishes the
 * activity behind the context after starting the chat.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.join.GroupJoinPresenter;
import com.nd.module_im.group.join.JoinGroupView;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class CompPage_EnterRecommendGroup extends CompPage_Base {
    private static final String PAGE_ENTER_RECOMMEND_GROUP = "join_group_chat";
    private static final String KEY_GROUP_ID = "groupId";
    private static final String KEY_RID = "rid";

    @Override
    public String getPageName() {
        return PAGE_ENTER_RECOMMEND_GROUP;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Both ids must be positive. A missing, empty or non-numeric value comes back as 0, and
        // the method returns without any feedback.
        long gid = getGid(pageUri.getParam());
        if (gid <= 0) {
            return;
        }

        long rid = getRid(pageUri.getParam());
        if (rid <= 0) {
            return;
        }

        // Only the local group list is consulted; a null Group means the group is not held locally
        // and leads to joining.
        Observable observable = Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> subscriber) {
                subscriber.onNext(MyGroups.getInstance().getLocalGroupByGid(gid));
                subscriber.onCompleted();
            }
        });

        // Final copies captured by the anonymous subscriber below.
        final Context fcontext = context;
        final long fgid = gid;
        final long frid = rid;
        observable
                .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Group>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Lookup errors are only printed; the user sees nothing and no chat opens.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Group group) {
                        if (group != null) {
                            gotoChat(fcontext, "" + fgid);
                        } else {
                            joinAndEnterRecommendGroup(fcontext, fgid, frid);
                        }
                    }
                });
    }

    private void joinAndEnterRecommendGroup(final Context pContext, final long pGid, final long pRid) {
        JoinGroupView.JoinListener joinListener = new JoinGroupView.JoinListener() {
            // Created by showPending and released by dismissPending; each join gets its own
            // listener and therefore its own dialog.
            private ProgressDialog mProgressDialog = null;

            @Override
            public void onJoinSuccess() {
                ToastUtils.display(pContext,
                        CompPage_EnterRecommendGroup.this.getString(R.string.im_chat_join_recommend_group_success));
                gotoChat(pContext, String.valueOf(pGid));
            }

            @Override
            public void onJoinFaild(Throwable error) {
                // An error whose extra-info code is IMG/MEMBER_DUPLICATE ends here with no toast
                // and without opening the chat.
                if (error instanceof ResourceException
                        && ((ResourceException) error).getExtraErrorInfo() != null && "IMG/MEMBER_DUPLICATE"
                        .equals(((ResourceException) error).getExtraErrorInfo().getCode())) {
                    return;
                }
                String message = ExceptionUtils.getDisplayMessage(pContext, error);
                // An empty display message falls back to the generic join-failed text.
                if (TextUtils.isEmpty(message)) {
                    ToastUtils.display(pContext,
                            CompPage_EnterRecommendGroup.this.getString(R.string.im_chat_join_recommend_group_failed));
                } else {
                    ToastUtils.display(pContext, message);
                }
            }

            @Override
            public void showPending() {
                // The current dialog, null on the first call, is handed to showProgressDialog, and
                // whatever it returns is stored and shown.
                mProgressDialog = ActivityUtil.showProgressDialog(
                        StyleUtils.contextThemeWrapperToActivity(pContext), mProgressDialog, "",
                        CompPage_EnterRecommendGroup.this.getString(R.string.im_chat_requesting_now));
                mProgressDialog.show();
            }

            @Override
            public void dismissPending() {
                // The null check makes repeated or early calls harmless.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        };

        // The join is keyed by both gid and rid; the listener callbacks decide the dialog state
        // and the outcome.
        GroupJoinPresenter presenter = new GroupJoinPresenter(joinListener);
        presenter.joinGroup2(pGid, pRid);
    }

    private void gotoChat(Context context, String gid) {
        ActivityUtil.goChatActivity(context, gid, "", "", true);
        // An application context may resolve to no Activity, in which case the chat is started but
        // nothing is finished.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Returns 0 when params is null, the key is missing or empty, or the text is not a long.
     * Example: "abc" gives 0, and "-5" parses but is still rejected by goPage's positive check.
     */
    private long getGid(Map<String, String> params) {
        long id = 0;
        if (params != null) {
            String gidStr = params.get(KEY_GROUP_ID);
            if (!TextUtils.isEmpty(gidStr)) {
                try {
                    id = Long.parseLong(gidStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return id;
    }

    /**
     * Same parsing rules as getGid, applied to the rid key.
     */
    private long getRid(Map<String, String> params) {
        long rid = 0;
        if (params != null) {
            String ridStr = params.get(KEY_RID);
            if (!TextUtils.isEmpty(ridStr)) {
                try {
                    rid = Long.parseLong(ridStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return rid;
    }
}
