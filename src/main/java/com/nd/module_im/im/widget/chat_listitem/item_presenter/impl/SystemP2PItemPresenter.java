/*
 * Shows a friend-request, group-invitation or group-join system notice in a chat list row and
 * carries out the user's agree or refuse choice. setMessage must come first, because
 * setDataAndView and btnClick both read the stored message. setDataAndView either shows a
 * "handled" notice or turns on the operation buttons. btnClick runs doAgree or doRefuse on the
 * network scheduler and reports the outcome on the main thread. The outcome is kept in the
 * message's extra value under OP_KEY: setMessageOperated writes it and showNoticeIfProcessed reads
 * it, so a handled message shows its notice rather than buttons when it is bound again.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.ContactGroupOperator;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SystemP2PItemPresenter {

    public SystemP2PItemPresenter(View view)
    {
        mView = view;
    }

    /**
     * Outcome of one click, passed from the background call to the main thread: the code is one of
     * the four result constants, and the message is extra text (possibly empty) that is appended
     * to the toast in parentheses.
     */
    private static class Result
    {
        int mResultCode;
        String mResultMsg;

        Result(int resultCode, String resultMsg)
        {
            mResultCode = resultCode;
            mResultMsg = resultMsg;
        }
    }

    /**
     * view类接口
     */
    public interface View
    {
        void setNoticeVisib( boolean isShow );
        void setOperationVisib( boolean isShow );
        void setNoticeText( String strText );
        void setNoticeText( @StringRes int strResId );
        void pendingDialog();
        void cancelDialog();
        void toast(String str);
        void notifyData();
    }

    /**
     * Extra-value key for the handled state. The stored value is either a success code as a
     * decimal string ("0" or "2") or a failure text returned by the SDK.
     */
    public static final String OP_KEY = "OPKEY";
    private ISystemMessage mSystemMessage;
    /**
     * These values are also written as decimal strings under OP_KEY and compared as strings in
     * showNoticeIfProcessed, so changing a number changes how messages that were already marked
     * are read.
     */
    private static final int AGREE_SUCCESS = 0;
    private static final int AGREE_FAIL = 1;
    private static final int REFUSE_SUCCESS = 2;
    private static final int REFUSE_FAIL = 3;
    private View mView;

    public void setMessage( ISystemMessage systemMessage )
    {
        mSystemMessage = systemMessage;
    }

    /**
     * A null notify type leaves the row untouched, and an already-handled message gets only its
     * notice. Otherwise FRIEND_INVITED, FRIEND_REQUESTED and GROUP_INVITED always show the
     * buttons, while GROUP_JOIN_REQUESTED_NTF shows them only when the group is known locally.
     * Visibility setters are only ever passed true here.
     */
    public void setDataAndView( Context context )
    {
        SystemNotify type = mSystemMessage.getSystemNotify();
        if( type == null )
        {
            return;
        }

        // 判断是否显示为提示（已被处理）
        if( showNoticeIfProcessed() )
        {
            return;
        }

        // 选择文字合适类型
        switch( type )
        {
            case FRIEND_INVITED:
            case FRIEND_REQUESTED:
            case GROUP_INVITED:
            {
                mView.setOperationVisib( true );
                break;
            }
            case GROUP_JOIN_REQUESTED_NTF:
            {
                // 显示同意拒绝按钮
                long gid = mSystemMessage.getGid();
                // A non-positive gid cannot be resolved to a group, so the raw message is toasted
                // and no buttons are shown.
                if (gid <= 0) {
                    mView.toast("message has wrong gid:" + mSystemMessage.getRawMessage() );
                    break;
                }

                Group group = ContactSdkUtil.getGroupByGid(gid);
                if (group != null)
                {
                    mView.setOperationVisib( true );
                }
                else
                {
                    // 更新群信息
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ContactGroupOperator.checkGroupExistAndUpdate(gid);
                        }
                    }).start();

                    // 提示失效
                    mView.setNoticeText( context.getString(R.string.im_chat_group_not_exist, gid) );
                    mView.setNoticeVisib( true );
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Handles both buttons of the row. With no network it only toasts and returns, so no dialog is
     * opened. Otherwise it opens the pending dialog, and every subscriber callback closes it.
     */
    public void btnClick(final android.view.View v)
    {
        if (!NetWorkUtils.isNetworkAvaiable(v.getContext()))
        {
            ToastUtils.display(v.getContext(), R.string.im_chat_network_invalid);
            return;
        }

        mView.pendingDialog();
        // The clicked view id is read on the main thread and captured as final so the background
        // call can decide between agree and refuse.
        final int id = v.getId();

        Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                try {
                    int what = 0;
                    try {
                        if (id == R.id.tvAgree) {
                            // AGREE_FAIL is stored before the call so that if doAgree throws, the
                            // catch blocks still report a failure code. For example, a missing
                            // group raises IMException, which gives Result(AGREE_FAIL, "agree
                            // group fail:can't get group 42").
                            what = AGREE_FAIL;
                            what = doAgree();
                        } else if (id == R.id.tvRefuse) {
                            // Same pre-assignment for refuse: an exception from doRefuse leaves
                            // what at REFUSE_FAIL.
                            what = REFUSE_FAIL;
                            what = doRefuse();
                        }

                        subscriber.onNext(new Result(what, ""));
                    } catch (NumberFormatException e) {
                        subscriber.onNext(new Result(what, e.getMessage()));
                    } catch (IMException e) {
                        subscriber.onNext(new Result(what, e.getMessage()));
                    } catch (DaoException e) {
                        subscriber.onNext(new Result(what, ExceptionUtils.getDisplayMessage(v.getContext(), e)));
                    }
                } finally {
                    // Completing in finally makes onCompleted run after every path through the
                    // try, so the dialog is cancelled even when no Result was emitted.
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                        mView.cancelDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.cancelDialog();
                    }

                    @Override
                    public void onNext(Result result) {
                        mView.cancelDialog();
                        String msg = result.mResultMsg;
                        if (TextUtils.isEmpty(msg)) {
                            msg = "";
                        }

                        // When the failure text is one of these two fixed strings, that text
                        // itself is stored under OP_KEY. On the next bind, showNoticeIfProcessed
                        // then displays it as the notice in place of the buttons.
                        if (msg.equals("该申请可能已被处理") || msg.equals("好友请求不存在")) {
                            setMessageOperated(msg);
                        }

                        // Only success codes are written, as "0" or "2". A failure stores nothing,
                        // so the buttons stay available for another try.
                        switch (result.mResultCode) {
                            case AGREE_SUCCESS:
                            case REFUSE_SUCCESS:
                                // 向消息中写入处理结果
                                setMessageOperated("" + result.mResultCode);
                                break;
                            case AGREE_FAIL:
                            case REFUSE_FAIL:
                                break;
                        }

                        // Toast text is the localized outcome for this notify type plus any
                        // message in parentheses. getInfo returns an empty string for types it
                        // does not cover, such as FRIEND_INVITED, so with no message the toast is
                        // skipped entirely.
                        StringBuilder sb = new StringBuilder(getInfo(v.getContext(), result.mResultCode,
                                mSystemMessage.getSystemNotify()));
                        if (!TextUtils.isEmpty(msg)) {
                            sb.append('(').append(msg).append(')');
                        }

                        if (!TextUtils.isEmpty(sb.toString())){
                            mView.toast(sb.toString());
                        }
                    }
                });
    }

    /**
     * 将消息标识为已处理
     * @param way
     *            处理结果
     */
    private void setMessageOperated( String way )
    {
        // Writes the marker into the message's extra values and asks the view to refresh, so the
        // row is rebound and showNoticeIfProcessed sees the new value.
        if (mSystemMessage != null) {
            mSystemMessage.addExtValue(SystemP2PItemPresenter.OP_KEY, way, true);
            mView.notifyData();
        }
    }

    /**
     * 返回字符串
     * @param context
     * @param type
     *            结果类型，在AGREE_SUCCESS/.../REFUSE_FAIL中取值
     * @param notify
     *            消息类型
     */
    private String getInfo(Context context, int type, SystemNotify notify)
    {
        // Looks up a string for each pair of result code and notify type, covering GROUP_INVITED,
        // GROUP_JOIN_REQUESTED_NTF and FRIEND_REQUESTED. Any other combination leaves the result
        // as an empty string.
        String result = "";

        switch (type) {
            case AGREE_SUCCESS: {
                if (notify == SystemNotify.GROUP_INVITED) {
                    result = context.getResources()
                            .getString(R.string.im_chat_approve_group_invitation_successfully);
                } else if (notify == SystemNotify.GROUP_JOIN_REQUESTED_NTF) {
                    result = context.getResources()
                            .getString(R.string.im_chat_approve_group_member_join_successfully);
                } else if (notify == SystemNotify.FRIEND_REQUESTED) {
                    result = context.getResources()
                            .getString(R.string.im_chat_approve_friend_request_successfully);
                }
                break;
            }
            case AGREE_FAIL: {
                if (notify == SystemNotify.GROUP_INVITED) {
                    result = context.getResources()
                            .getString(R.string.im_chat_approve_group_invitation_failed);
                } else if (notify == SystemNotify.GROUP_JOIN_REQUESTED_NTF) {
                    result = context.getResources()
                            .getString(R.string.im_chat_approve_group_member_join_failed);
                } else if (notify == SystemNotify.FRIEND_REQUESTED) {
                    result = context.getResources()
                            .getString(R.string.im_chat_approve_friend_request_failed);
                }
                break;
            }
            case REFUSE_SUCCESS: {
                if (notify == SystemNotify.GROUP_INVITED) {
                    result = context.getResources()
                            .getString(R.string.im_chat_refuse_group_invitation_successfully);
                } else if (notify == SystemNotify.GROUP_JOIN_REQUESTED_NTF) {
                    result = context.getResources()
                            .getString(R.string.im_chat_refuse_group_member_join_successfully);
                } else if (notify == SystemNotify.FRIEND_REQUESTED) {
                    result = context.getResources()
                            .getString(R.string.im_chat_refuse_friend_request_successfully);
                }
                break;
            }
            case REFUSE_FAIL: {
                if (notify == SystemNotify.GROUP_INVITED) {
                    result = context.getResources()
                            .getString(R.string.im_chat_refuse_group_invitation_failed);
                } else if (notify == SystemNotify.GROUP_JOIN_REQUESTED_NTF) {
                    result = context.getResources()
                            .getString(R.string.im_chat_refuse_group_member_join_failed);
                } else if (notify == SystemNotify.FRIEND_REQUESTED) {
                    result = context.getResources()
                            .getString(R.string.im_chat_refuse_friend_request_failed);
                }
                break;
            }
        }

        return result;
    }

    /**
     * 同意，添加成功为0，否则为1
     */
    private int doAgree() throws IMException, DaoException {
        // Picks the SDK call by notify type and returns AGREE_SUCCESS only when that call returns
        // true. A false return, a caught ResourceException or ProxyException, or an unhandled type
        // (for example FRIEND_INVITED) all fall through to AGREE_FAIL.
        String uid = MessageUtils.getUid(mSystemMessage);
        SystemNotify notify = mSystemMessage.getSystemNotify();

        if (notify == SystemNotify.GROUP_INVITED) {
            long gid = mSystemMessage.getGid();
            try {
                if (_IMManager.instance.getMyGroups().approveGroupInvitation(gid, uid, true)) {
                    return AGREE_SUCCESS;
                }
            } catch (ResourceException e) {
                e.printStackTrace();
            }
        } else if (notify == SystemNotify.GROUP_JOIN_REQUESTED_NTF) {
            long gid = mSystemMessage.getGid();
            Group group = ContactSdkUtil.getGroupByGid(gid);
            if (group == null) {
                // Throwing rather than returning AGREE_FAIL lets btnClick put this text into the
                // toast in parentheses.
                throw new IMException(0, "agree group fail:can't get group " + gid);
            }
            try {
                if (group.approveMember(uid, true)) {
                    return AGREE_SUCCESS;
                }
            } catch (ResourceException e) {
                e.printStackTrace();
            }
        } else if (notify == SystemNotify.FRIEND_REQUESTED) {
            String uid2 = MessageUtils.getUid(mSystemMessage);
            try {
                if (_IMManager.instance.getMyFriends().acceptFriend(uid2, 0)) {
                    return AGREE_SUCCESS;
                }
            } catch (ProxyException e) {
                e.printStackTrace();
            }
        }
        return AGREE_FAIL;
    }


    /**
     * 拒绝，拒绝成功为2，否则为3
     */
    private int doRefuse() throws IMException, DaoException {
        // Mirrors doAgree with a refusal in each branch (false for groups, rejectFriend for
        // friends). It returns REFUSE_SUCCESS only on a true result, and otherwise REFUSE_FAIL.
        String uid = MessageUtils.getUid(mSystemMessage);
        SystemNotify notify = mSystemMessage.getSystemNotify();

        if (notify == SystemNotify.GROUP_INVITED) {
            long gid = mSystemMessage.getGid();
            try {
                if (_IMManager.instance.getMyGroups().approveGroupInvitation(gid, uid, false)) {
                    return REFUSE_SUCCESS;
                }
            } catch (ResourceException e) {
                e.printStackTrace();
            }
        } else if (notify == SystemNotify.GROUP_JOIN_REQUESTED_NTF) {
            long gid = mSystemMessage.getGid();
            Group group = ContactSdkUtil.getGroupByGid(gid);
            if (group == null) {
                // Thrown so the missing-group text reaches the toast through btnClick's
                // IMException handler.
                throw new IMException(0, "refuse group fail:can't get group " + gid);
            }

            try {
                if (group.approveMember(uid, false)) {
                    return REFUSE_SUCCESS;
                }
            } catch (ResourceException e) {
                e.printStackTrace();
            }
        } else if (notify == SystemNotify.FRIEND_REQUESTED) {
            String uid2 = MessageUtils.getUid(mSystemMessage);
            try {
                if (_IMManager.instance.getMyFriends().rejectFriend(uid2)) {
                    return REFUSE_SUCCESS;
                }
            } catch (ProxyException e) {
                e.printStackTrace();
            }
        }

        return REFUSE_FAIL;
    }

    /**
     * 显示同意或者拒绝提示
     * @return
     * true - 已处理，不能继续处理
     * false - 能继续处理
     */
    private boolean showNoticeIfProcessed()
    {
        // An empty marker returns false, meaning the buttons may be shown. Any other marker
        // returns true. "0" and "2" show the accept and refuse texts, and any other stored string
        // is shown as it is, such as one of the two failure texts.
        boolean fRet = true;
        String way = mSystemMessage.getExtraValue(SystemP2PItemPresenter.OP_KEY);
        if (TextUtils.isEmpty(way)) {
            fRet = false;
        }
        else if( !way.equals( AGREE_FAIL + "" ) )
        {
            if (way.equals(AGREE_SUCCESS + "")) {
                mView.setNoticeText( R.string.im_chat_friend_request_accept_text );
            } else if (way.equals(REFUSE_SUCCESS + "")) {
                mView.setNoticeText( R.string.im_chat_friend_request_refuse_text );
            } else {
                mView.setNoticeText( way );
            }
            mView.setNoticeVisib( true );
        }

        return fRet;
    }
}
