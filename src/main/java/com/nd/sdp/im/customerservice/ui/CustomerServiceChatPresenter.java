/*
 * Drives a group chat that serves as a customer-service conversation, tracking whether an AI or a
 * human agent is serving it and switching the bottom input menu to match. The constructor
 * registers a group-member observer and a transfer listener, and onDestroy removes both and
 * cancels any running work, so the two must stay paired. fetchCurrentServiceStatus and
 * switchToCustomerService each query the HTTP service off the main thread and set mCurServiceType
 * there. They then rebuild the bottom menu and notify the view on the main thread. Each of the two
 * Subscription fields is non-null only while its request is in flight, so a repeated call during
 * that time is dropped. mView is cast to ICustomerServiceChatPresenter.IView, so the attached view
 * must implement that interface.
 */
package com.nd.sdp.im.customerservice.ui;

import android.support.annotation.Keep;
import android.view.Menu;
import android.view.MenuInflater;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.im.presenter.impl.ChatFragment_GroupPresenter;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.sdp.im.customerservice.basicService.cache.AppConvCache;
import com.nd.sdp.im.customerservice.basicService.CustomerServiceManager;
import com.nd.sdp.im.customerservice.basicService.TransferListener;
import com.nd.sdp.im.customerservice.basicService.db.AppConvStore;
import com.nd.sdp.im.customerservice.basicService.http.ConversationRepository;
import com.nd.sdp.im.customerservice.info.ServiceSessionInfo;
import com.nd.sdp.im.customerservice.info.ServiceStatus;
import com.nd.sdp.im.customerservice.info.ServiceType2;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 客服处理会话
 */
@Keep
public class CustomerServiceChatPresenter extends ChatFragment_GroupPresenter implements TransferListener, ICustomerServiceChatPresenter, ICustomerServiceInfoProvider{

    /**
     * Non-null only while a status fetch runs; cleared in onCompleted or onError and acts as the
     * re-entry guard for fetchCurrentServiceStatus.
     */
    private Subscription mSubInit = null;
    /**
     * Same in-flight guard, for switchToCustomerService.
     */
    private Subscription mSubSwitch = null;
    /**
     * Starts as AI until a fetch or switch sets it; written on background threads and read by
     * setBottomFunction, getCurrentServiceType and getCurrentBottomFunction.
     */
    private ServiceType2 mCurServiceType = ServiceType2.AI;

    /**
     * Hands the top-menu and bottom-function creator classes to the base presenter, then registers
     * this instance with two global registries that onDestroy must later unregister.
     */
    public CustomerServiceChatPresenter(){
        super(
                CutomerServiceTopMenuCreator.class,
                CustomerServiceBottomFunctionCreator.class);

        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(mGroupMemberChangedObserver);
        CustomerServiceManager.getInstance().addListener(this);
    }

    /**
     * Reloads the service status without a loading indicator whenever members join or leave this
     * chat's group; mContactId is parsed as the numeric group id, so a non-numeric id throws
     * NumberFormatException.
     */
    private IGroupMemberChangedObserver mGroupMemberChangedObserver = new GroupMemberChangedObserverAdapter() {

        @Override
        public void onAddGroupMember(long gid, List<GroupMember> arg1) {
            super.onAddGroupMember(gid, arg1);
            if(gid == Long.parseLong(mContactId)){
                fetchCurrentServiceStatus(false);
            }
        };

        @Override
        public void onRemoveGroupMember(long gid, List<String> arg1) {
            super.onRemoveGroupMember(gid, arg1);
            if(gid == Long.parseLong(mContactId)){
                fetchCurrentServiceStatus(false);
            }
        };
    };

    /**
     * 获取当前服务状态
     */
    private void fetchCurrentServiceStatus(final boolean showLoading){
        // Skips the call if a fetch is already running or the conversation is not set up yet; the
        // skipped request is not queued or retried.
        if(mSubInit != null || mConversation == null){
            return;
        }

        if(showLoading) {
            ((ICustomerServiceChatPresenter.IView) mView).showLoading();
        }
        mSubInit = Observable.create(new Observable.OnSubscribe<ServiceStatus>() {
            @Override
            public void call(Subscriber<? super ServiceStatus> subscriber) {
                try {
                    ServiceStatus status = null;
                    // The view-driven load uses findConversation, while the member-change path
                    // uses fetchConversation.
                    if(showLoading){
                         status = getHttpService().findConversation(mConversation.getConversationId());
                    }else{
                        status = getHttpService().fetchConversation(mConversation.getConversationId());
                    }

                    if (status == null) {
                        subscriber.onError(new Exception("no status found!!!"));
                        return;
                    }

                    // Fails even when a status came back if the group is missing from the local
                    // group list.
                    if (MyGroups.getInstance().getLocalGroupByGid(Long.parseLong(mContactId)) == null) {
                        subscriber.onError(new Exception("no group found!!!"));
                        return;
                    }

                    // Any value other than the AI value maps to Human.
                    if (status.getCurServiceType() == ServiceType2.AI.getValue()) {
                        mCurServiceType = ServiceType2.AI;
                    } else {
                        mCurServiceType = ServiceType2.Human;
                    }

                    subscriber.onNext(status);
                    subscriber.onCompleted();

                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        })
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<ServiceStatus>() {
            @Override
            public void onCompleted() {
                mSubInit = null;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mSubInit = null;

                if(showLoading) {
                    ((ICustomerServiceChatPresenter.IView) mView).hideLoading();
                }

                // The type only changes after both checks pass, so on failure the menu is rebuilt
                // from the type already held.
                setBottomFunction(mCurServiceType);
                ((ICustomerServiceChatPresenter.IView) mView).onLoadCustomerServiceError(e);
            }

            @Override
            public void onNext(ServiceStatus serviceStatus) {
                if(showLoading) {
                    ((ICustomerServiceChatPresenter.IView) mView).hideLoading();
                }

                setBottomFunction(mCurServiceType);
                ((ICustomerServiceChatPresenter.IView) mView).onLoadCustomerServiceSuccess(serviceStatus);
            }
        });
    }

    /**
     * 设置底部功能
     */
    private void setBottomFunction(ServiceType2 serviceType) {
        if (serviceType == ServiceType2.AI) {
            mView.getBottomView().setBottomMenuData(getAIBottomFunction());
        } else {
            mView.getBottomView().setBottomMenuData(getHumanBottomFunction());
        }
    }

    private AppConvCache getCacheService() {
        return CustomerServiceManager.getInstance().getAppConvCache();
    }

    private AppConvStore getDbService() {
        return CustomerServiceManager.getInstance().getAppConvStore();
    }

    private ConversationRepository getHttpService() {
        return CustomerServiceManager.getInstance().getHttpService();
    }

    @Override
    public void addGroupZoneMenuItem(Menu menu, MenuInflater inflater) {

    }

    @Override
    public void loadCustomerServiceInfo() {
        fetchCurrentServiceStatus(true);
    }

    @Override
    public void switchToCustomerService() {
        // Same guard as the status fetch: one switch at a time, and only once a conversation
        // exists.
        if(mSubSwitch != null || mConversation == null){
            return;
        }

        ((ICustomerServiceChatPresenter.IView) mView).showLoading();
        mSubSwitch = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {

                    //获取当前状态，若当前状态已为人工，则不再走接入接口
                    ServiceStatus status = getHttpService().findConversation(mConversation.getConversationId());
                    if(status == null){
                        subscriber.onError(new RuntimeException("status not found"));
                        return;
                    }

                    //已切换，直接抛正确
                    if(status.getCurServiceType() == ServiceType2.Human.getValue()){
                        mCurServiceType = ServiceType2.Human;
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                        return;
                    }

                    //未切换，开始切换
                    ServiceSessionInfo info = getCacheService().getByGroupId(
                            Long.parseLong(mContactId)
                    );

                    //取消智能小蜜接入
                    getHttpService().transferConversation(info.getConversationID());
                    mCurServiceType = ServiceType2.Human;
                    subscriber.onNext(true);
                    subscriber.onCompleted();

                } catch (Exception e) {
                    // Any failure, including one after the status was read, resets the type to AI,
                    // so the error handler shows the AI menu.
                    mCurServiceType = ServiceType2.AI;
                    subscriber.onError(e);
                }
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                mSubSwitch = null;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mSubSwitch = null;
                setBottomFunction(mCurServiceType);
                ((ICustomerServiceChatPresenter.IView) mView).hideLoading();
                ((ICustomerServiceChatPresenter.IView) mView).onSwitchToCustomerServiceFailed(e);
            }

            @Override
            public void onNext(Boolean success) {
                ((ICustomerServiceChatPresenter.IView) mView).hideLoading();
                setBottomFunction(mCurServiceType);
                ((ICustomerServiceChatPresenter.IView) mView).onSwitchToCustomerServiceSuccess();
            }
        });
    }

    @Override
    public ServiceType2 getCurrentServiceType() {
        return mCurServiceType;
    }

    @Override
    public void afterInitConversation() {
        super.afterInitConversation();
    }

    @Override
    public List<IBottomFunction> getCurrentBottomFunction() {
        // Same choice as setBottomFunction, returned rather than applied to the view.
        return mCurServiceType == ServiceType2.AI ? getAIBottomFunction() : getHumanBottomFunction();
    }

    /**
     * AI menu: small video, camera, photo, writing and scrawl; the human menu adds file, net disk
     * and collection.
     */
    private  List<IBottomFunction> getAIBottomFunction(){
        BottomMenuBuilder builder = new BottomMenuBuilder()
                .enableSmallVideo()
                .enableCamera(mView.getBottomView().getCameraAction())
                .enablePhoto();

        builder.enableWriting().enableScrawl();
        return builder.build();
    }

    private  List<IBottomFunction> getHumanBottomFunction() {
        BottomMenuBuilder builder = new BottomMenuBuilder()
                .enableSmallVideo()
                .enableCamera(mView.getBottomView().getCameraAction())
                .enablePhoto()
                .enableFile();

        builder.enableWriting().enableScrawl()
                .enableNetDisk(mConversation)
                .enableCollection();
        return builder.build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps the pending callbacks from touching mView after destroy.
        if(mSubInit != null){
            mSubInit.unsubscribe();
            mSubInit = null;
        }

        if(mSubSwitch != null){
            mSubSwitch.unsubscribe();
            mSubSwitch = null;
        }

        CustomerServiceManager.getInstance().removeListener(this);
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(mGroupMemberChangedObserver);
    }

    @Override
    public void onTransfer(String conversationId) {
        // Matches the id case-insensitively and only for this chat's conversation; a null
        // conversationId would throw here.
        if(mConversation != null && conversationId.equalsIgnoreCase(mConversation.getConversationId())){
            switchToCustomerService();
        }
    }
}
