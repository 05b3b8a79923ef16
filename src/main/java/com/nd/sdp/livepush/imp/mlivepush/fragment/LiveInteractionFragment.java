/*
 * Base for the live interaction screen shown during a push. It reads the stream arguments, builds
 * a member presenter, checks one RBAC permission and hands chat room loading to subclass hooks.
 * onViewCreated runs initData, then initComponent, then the permission check, which uses the gid
 * read in initData. Member count polling follows both the fragment lifecycle and the live state
 * callbacks. The host is reached through iPushMainWorker, which stays null when the host does not
 * implement IPushMainWorker; the calls that check it then do nothing.
 */
package com.nd.sdp.livepush.imp.mlivepush.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.livepush.core.base.dao.RbacFactory;
import com.nd.sdp.livepush.core.base.dao.Retry;
import com.nd.sdp.livepush.core.mlivepush.presenter.LiveMemberContract;
import com.nd.sdp.livepush.core.mlivepush.presenter.imp.LiveMemberPresenter;
import com.nd.sdp.livepush.imp.base.BaseFragment;
import com.nd.sdp.livepush.imp.mlivepush.inf.IPushInteractionWorker;
import com.nd.sdp.livepush.imp.mlivepush.inf.IPushMainWorker;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 描述：直播互动页面抽象类
 */
public abstract class LiveInteractionFragment extends BaseFragment implements
        View.OnClickListener, IPushInteractionWorker , LiveMemberContract.View {

    /**
     * Keys for the arguments bundle read in initData; they are protected and therefore visible to
     * subclasses.
     */
    protected static final String ARG_LOGIN_TYPE = "ARG_LOGIN_TYPE";
    protected static final String ARG_BID = "ARG_BID";
    protected static final String ARG_SID = "ARG_SID";
    protected static final String ARG_SLOT_TIME = "ARG_SLOT_TIME";
    protected static final String ARG_BEGIN_TIME = "ARG_BEGIN_TIME";
    protected static final String ARG_GID = "ARG_GID";
    //是否是视频直播
    protected static final String ARG_IF_VIDEO = "if_video";

    //聊天室
    protected static final String FRAGMENT_TAG_CHAT = "FRAGMENT_TAG_CHAT";

    /**
     * Set in onAttach only when the host implements IPushMainWorker. onClick and onBgPushStop
     * check it for null, while getPushMainWorker may return null.
     */
    protected IPushMainWorker iPushMainWorker;

    private String bid;
    private String gid;
    private String sid;
    private long if_video;

    /**
     * Created in initData and null until then, which is why the polling helpers and onDestroyView
     * check it.
     */
    @Nullable
    private LiveMemberContract.Presenter presenter;

    /**
     * Kept so onDestroyView can cancel a permission check that is still running.
     */
    @Nullable
    private Subscription rbacSubscription;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof IPushMainWorker) {
            iPushMainWorker = (IPushMainWorker) activity;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState);
        initComponent(view);
        rbacloadChatRoomFragment(savedInstanceState , gid);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        bid = getArguments().getString(ARG_BID);
        gid = getArguments().getString(ARG_GID);
        sid = getArguments().getString(ARG_SID);
        // Bundle.getLong returns 0 when the key is missing and getString returns null.
        // String.valueOf then turns a null bid into the text "null" for the presenter.
        if_video = getArguments().getLong(ARG_IF_VIDEO);
        String beginTime = getArguments().getString(ARG_BEGIN_TIME);
        long slotTime = getArguments().getLong(ARG_SLOT_TIME);
        presenter = new LiveMemberPresenter(this , String.valueOf(bid) , beginTime , slotTime);
    }

    //初始化互动界面的控件
    protected abstract void initComponent(View view);


    /*=================================================权限管理 start=========================================================*/

    /**
     * 加载聊天室
     * 1.成功
     * 2.失败
     */
    private void rbacloadChatRoomFragment(Bundle savedInstanceState, String gid) {
        // The check for "close_receive_message" is retried through Retry(3), runs on the io
        // scheduler and reports on the main thread. A true result goes to the success hook, while
        // false or an error both go to the fail hook, so a subclass hook runs whether the check
        // passes, fails or errors.
        rbacSubscription = RbacFactory.Instance.check("close_receive_message")
                .retry(new Retry(3))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            onRbacSuccessLoadChatRoom(savedInstanceState, gid);
                        } else {
                            onRbacFailLoadChatRoom(savedInstanceState, gid);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onRbacFailLoadChatRoom(savedInstanceState, gid);
                    }
                });
    }

    /**
     * rbac权限校验通过时加载聊天室
     */
    protected abstract void onRbacSuccessLoadChatRoom(Bundle savedInstanceState, String gid);

    /**
     * rbac权限校验未通过或出错时加载聊天室
     */
    protected abstract void onRbacFailLoadChatRoom(Bundle savedInstanceState, String gid);
    /*=================================================权限管理 end=========================================================*/


    /*=================================================轮询人数接口 start=========================================================*/

    private void startRequestMember() {
        if (presenter != null) {
            presenter.startRequestMember();
        }
    }

    private void stopRequestMember() {
        if (presenter != null) {
            presenter.stopRequestMember();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling starts on each resume and stops on each pause, so it does not run while the
        // fragment is in the background. The live state callbacks below also start and stop it.
        startRequestMember();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopRequestMember();
    }
    /*=================================================轮询人数接口 end=========================================================*/

    @Override
    public void onDestroyView() {
        // The presenter is destroyed and the permission check cancelled before the view is torn
        // down by super.
        if (presenter != null) {
            presenter.destroy();
        }
        if (rbacSubscription != null) {
            rbacSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Only the camera switch button is handled, and it forwards to the host when one is
        // attached.
        if (v.getId() == R.id.iv_switch_camera) {
            if (iPushMainWorker != null) {
                iPushMainWorker.iCallMainSwitchCamera();
            }
        }
    }

    @Override
    public void changeLiveStateStart() {
        startRequestMember();
    }

    @Override
    public void changeLiveStateResume() {
        startRequestMember();
    }

    @Override
    public void changeLiveStatePause() {
        stopRequestMember();
    }

    @Override
    public void changeLiveStateStop() {
        stopRequestMember();
    }

    @Override
    public void onBgPushStop() {
        if (iPushMainWorker != null) {
            iPushMainWorker.iInteractionCallMainStopPush();
        }
    }

    @Override
    public boolean canOperateView() {
        // Reports false once the fragment has been detached from its activity.
        return !isDetached();
    }

    public IPushMainWorker getPushMainWorker() {
        return iPushMainWorker;
    }

    public String getBid() {
        return bid;
    }

    public String getGid() {
        return gid;
    }

    public long getIf_video() {
        return if_video;
    }

    /**
     * 弹幕中显示
     */
    public abstract void addMessageIntoDamaku(ISDPMessage message);
}
