/*
 * Process-wide singleton that keeps the user's subscribed official accounts (PSPs) in step between
 * the server and the local database through one operator. initMyOfficialAccounts runs
 * loadSubscribedAccounts on a background scheduler, which replaces the local table with the server
 * list, syncs the matching conversations, records progress in mPspInitState and notifies
 * observers. Subscribe, unsubscribe and collect call the server first and touch the local store
 * and observers only when the server returns a result. The read methods query the local database,
 * except search and recommendations, which go to the server, and the two Observable factories,
 * which do their work only when subscribed.
 */
package nd.sdp.android.im.contact.psp;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.PspGroupMsgs;
import nd.sdp.android.im.contact.psp.bean.ResultGetPspInfoList;
import nd.sdp.android.im.contact.psp.bean.ResultGetPspSubInfoList;
import nd.sdp.android.im.contact.psp.bean.ResultGetRecommendPspList;
import nd.sdp.android.im.contact.psp.core.OAComFactory;
import nd.sdp.android.im.contact.psp.core.OfficialAccountOperator;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.core.im.conversation.impl.conversationSynchronize.PspConversationSynchronize;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

import rx.Observable;
import rx.Subscriber;

/**
 * 用户订阅的公众账号管理类
 */
public enum MyOfficialAccounts {
    INSTANCE;
    /**
     * Set only inside initMyOfficialAccounts, and only when the passed uid is positive.
     */
    private long myUid = 0;
    public static final int PAGE_SIZE = 100;

    /**
     * Created once, when the enum constant is first initialised, using the context and current URI
     * from the global SDK variables at that moment; every method below delegates to it.
     */
    private OfficialAccountOperator operator;

    MyOfficialAccounts() {
        operator = OAComFactory.getPspOperator(IMSDKGlobalVariable.getContext(),
                IMSDKGlobalVariable.getCurrentUri());;
    }

    /**
     * 初始化相关的内容
     */
    public void initMyOfficialAccounts(final long uid) {
        // The Observable runs for its side effects only: the subscriber's callbacks are empty and
        // nothing is emitted. If uid is not positive, no work is done and the stream never
        // completes.
        Observable
                .create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        if (uid > 0) {
                            myUid = uid;
                            loadSubscribedAccounts();
                            subscriber.onCompleted();
                        }
                    }
                })
                .subscribeOn(ImComExecutor.getInstance().getBackScheduler())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }
                });
    }

    /** State of the load of the subscribed accounts at sign-in. */
    private volatile nd.sdp.android.im.sdk.SynState mPspInitState = nd.sdp.android.im.sdk.SynState.unstart;

    public nd.sdp.android.im.sdk.SynState getPspInitState() {
        return mPspInitState;
    }

    /**
     * 加载用户订阅的公众账号列表
     */
    private void loadSubscribedAccounts() {
        ResultGetPspSubInfoList subOfficialAccountList = null;
        // Moves unstart to syning before the network call; the state then ends as faild on a null
        // result or ResourceException, or as success once local data and conversations are
        // updated.
        mPspInitState = nd.sdp.android.im.sdk.SynState.syning;
        try {
            subOfficialAccountList = operator.getSubOfficialAccountList();
            if (subOfficialAccountList == null) {
                mPspInitState = nd.sdp.android.im.sdk.SynState.faild;
                // Observers receive code 10022 on both failure paths and code 10021 on success.
                OAObserverManager.getInstance().notifyOALoadingStatusChanged(10022);
            } else {
                // getItems never returns null and drops null entries, so the list below can be
                // iterated safely.
                final List<OfficialAccountDetail> oaList = subOfficialAccountList.getItems();
                // 删除本地的公众账号数据
                operator.dbDeleteAllOfficialAccount();
                // 增加所有取回的公众账号数据
                operator.dbSaveOrUpdateOfficialAccountInfoList(oaList);
                // Delete-then-save makes the local table an exact copy of the server list, so
                // accounts unsubscribed elsewhere disappear locally before conversations are
                // synced from the same list.
                this.syncConversations(oaList);
                mPspInitState = nd.sdp.android.im.sdk.SynState.success;
                OAObserverManager.getInstance().notifyOALoadingStatusChanged(10021);
                //给PspPublisher一个初始化完成的回调
                PspInitPublisher.INTSANCE.notifyInitComplete(oaList);
            }
        } catch (ResourceException e) {
            mPspInitState = nd.sdp.android.im.sdk.SynState.faild;
            OAObserverManager.getInstance().notifyOALoadingStatusChanged(10022);
            Logger.e(getClass(), "loadSubscribeList exception");
        }
    }

    /**
     * 订阅公众号
     *
     * @param pid
     * @return
     * @throws ResourceException
     */
    public OfficialAccountDetail subscribeOfficialAccount(long pid) throws ResourceException {
        // Any ResourceException from the server call propagates to the caller; the local save and
        // notification happen only when a non-null result comes back.
        OfficialAccountDetail resultInfo = operator.subscribeOfficialAccount(pid);
        if (resultInfo != null) {
            // 存入本地
            operator.dbSaveOrUpdateOfficialAccountInfo(resultInfo);
            OAObserverManager.getInstance().notifyOfficialAccountSubed(resultInfo);
        }
        return resultInfo;
    }

    /**
     * 取消订阅公共账号
     *
     * @param pid
     * @return
     * @throws ResourceException
     */
    public OfficialAccountDetail unsubscribeOfficialAccount(long pid) throws ResourceException {
        // Read before the local delete below, because that delete removes the record whose
        // conversation id is needed to reset the no-disturb setting.
        OfficialAccountDetail localOA = this.getOfficialAccount(pid);
        OfficialAccountDetail resultInfo = operator.unsubscribeOfficialAccount(pid);
        if (resultInfo != null) {
            // 从本地删除
            operator.dbDeleteOfficialAccountInfo(pid);
            OAObserverManager.getInstance().notifyOfficialAccountUnSubed(resultInfo);
            if (localOA != null) {
                NoDisturbManager.INSTANCE.resetNoDisturb(localOA.getConv_id());
            }
        }
        return resultInfo;
    }

    /**
     * 收藏公共账号
     *
     * @param pid
     * @return
     * @throws ResourceException
     */
    public OfficialAccountDetail collectOfficialAccount(long pid) throws ResourceException {
        // Handled like a subscription: the result is saved locally and observers receive the same
        // "subscribed" notification.
        OfficialAccountDetail resultInfo = operator.collectOfficialAccount(pid);
        if (resultInfo != null) {
            // 存入本地
            operator.dbSaveOrUpdateOfficialAccountInfo(resultInfo);
            OAObserverManager.getInstance().notifyOfficialAccountSubed(resultInfo);
        }
        return resultInfo;
    }

    /**
     * 取消收藏公共账号
     *
     * @param pid
     * @return
     * @throws ResourceException
     */
    public OfficialAccountDetail cancelCollectOfficialAccount(long pid) throws ResourceException {
        // Unlike unsubscribe, the local record is left in place; only observers are told, through
        // the "unsubscribed" notification.
        OfficialAccountDetail resultInfo = operator.cancelCollectOfficialAccount(pid);
        if (resultInfo != null) {
            OAObserverManager.getInstance().notifyOfficialAccountUnSubed(resultInfo);
        }
        return resultInfo;
    }



    /**
     * 获取本地订阅的公共账号列表
     *
     * @return
     */
    public List<OfficialAccountDetail> getSubscribeListByPage(OfficialAccountType type, int offset, int count) {
        // Reads a page from the local database; a null from the store is turned into an empty list
        // so callers never receive null.
        List<OfficialAccountDetail> localAppList = operator.dbGetMyOfficialAccount(type, offset, count);

        if (localAppList == null) {
            localAppList = new ArrayList<>();
        }

        return localAppList;
    }

    /**
     * 搜索公共账号
     *
     * @param keyWord
     * @param offset
     * @param count
     */
    public ResultGetPspInfoList searchPublicSrvByKeyword(final String keyWord, int offset, int count) throws ResourceException {
        return operator.searchOfficialAccount(keyWord, offset, count);
    }

    /**
     * 获取推荐的公共账号列表，并按本地订阅情况设置关注状态
     */
    public ResultGetRecommendPspList getRecommendPspList(int page, int limit) throws ResourceException {
        // Mutates the returned items in place, setting each follow flag from the local database:
        // missing locally gives UN_FOLLOWED; a local "ENT" account gives FOLLOWED only when
        // is_visible is 1; any other local type gives FOLLOWED.
        ResultGetRecommendPspList data = operator.getRecommendPspList(page, limit);
        if (data != null && data.getItems() != null && data.getItems().size() > 0) {
            List<OfficialAccountDetail> itemList = data.getItems();
            OfficialAccountDetail tempDetail;
            OfficialAccountDetail localOA;
            for (OfficialAccountDetail item : itemList) {
                tempDetail = item;
                localOA = this.getOfficialAccount(tempDetail.getPsp_id());
                if (localOA == null) {
                    // 本地没有, 则设置成未关注
                    tempDetail.setIsFollowed(OfficialAccountDetail.IS_FOLLOWED.UN_FOLLOWED);
                } else {
                    // 本地的PSP,如果是企业号
                    if ("ENT".equalsIgnoreCase(localOA.getType())) {
                        // 如果是可见的,则设置成关注
                        if (localOA.getIs_visible() == 1) {
                            tempDetail.setIsFollowed(OfficialAccountDetail.IS_FOLLOWED.FOLLOWED);
                        } else {
                            // 不可见,设置成未关注
                            tempDetail.setIsFollowed(OfficialAccountDetail.IS_FOLLOWED.UN_FOLLOWED);
                        }
                    } else {
                        // 其他, 设置成关注
                        tempDetail.setIsFollowed(OfficialAccountDetail.IS_FOLLOWED.FOLLOWED);
                    }
                }
            }
        }

        return data;
    }

    /**
     * 本地数据库获取订阅的公共账号信息
     *
     * @param keyword
     * @param offset
     * @param limit
     * @return
     */
    public List<OfficialAccountDetail> searchLocalOfficialAccount(String keyword, int offset, int limit) {
        return operator.dbSearchOfficialAccount(keyword, offset, limit);
    }

    public OfficialAccountDetail getOfficialAccount(Long pid) {
        return operator.dbGetOfficialAccountInfo(pid);
    }


    /**
     * 同步公众号
     *
     * @param oaList
     */
    private void syncConversations(List<OfficialAccountDetail> oaList) {
        // When no list is given, every locally stored account is used instead;
        // loadSubscribedAccounts always passes a non-null list.
        if (null == oaList) {
            oaList = getSubscribeListByPage(OfficialAccountType.OfficialAccountAll, 0, -1);
        }
        List<String> uriList = new ArrayList<>();
        for (OfficialAccountDetail oa : oaList) {
            // String concatenation converts each uri to text, so a null uri is sent as the text
            // "null".
            uriList.add("" + oa.getUri());
        }
        Instance.get(PspConversationSynchronize.class).syncConversation(uriList);
    }

    /**
     * 通过convId,从本地数据库检索公众号
     *
     * @param convId
     * @return
     */
    public OfficialAccountDetail dbGetOfficialAccountByConvID(String convId) {
        return operator.dbGetOfficialAccountByConvID(convId);
    }


    /**
     * 通过uri,获取PSP信息
     *
     * @param uri
     * @return
     */
    public OfficialAccountDetail getPspInfoByUri(String uri) {
        return operator.dbGetOfficialAccountByUri(uri);
    }


    /**
     * 这个方法是用于获取多群消息的一个observable回调.
     *
     * @param pid
     * @param convId
     * @return
     */
    public Observable<PspGroupMsgs> getPspGroupMsgsObservable(final long pid, final String convId, final long tagId) {
        // The fetch runs only when the Observable is subscribed, on the subscriber's scheduler;
        // the result is emitted once before completion, and any exception goes to onError.
        return Observable.create(new Observable.OnSubscribe<PspGroupMsgs>() {
            @Override
            public void call(Subscriber<? super PspGroupMsgs> subscriber) {
                try {
                    PspGroupMsgs msgs = operator.getGroupMsgs(pid, convId, tagId);
                    subscriber.onNext(msgs);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 获取所有的Psp
     *
     * @return
     */
    public Observable<List<OfficialAccountDetail>> getAllPspObservable() {

        // Emits the operator's full account list once and completes; unlike the group-message
        // Observable, it does not catch exceptions itself.
        return Observable.create(new Observable.OnSubscribe<List<OfficialAccountDetail>>() {
            @Override
            public void call(Subscriber<? super List<OfficialAccountDetail>> subscriber) {
                subscriber.onNext(operator.getAllPsp());
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 更新本地PSP
     *
     * @param oai
     */
    public void update(OfficialAccountDetail oai) {
        // Writes the given account straight to the local database without contacting the server.
        operator.dbModOfficialAccountInfo(oai);
    }

    /**
     * 获取助理信息
     *
     * @return
     */
    public OfficialAccountDetail getAssistant() {
        // Fetches the assistant account through the operator and caches it locally when it is
        // non-null, so later local lookups can find it.
        OfficialAccountDetail oa = operator.getAssistant();
        if (null != oa) {
            operator.dbSaveOrUpdateOfficialAccountInfo(oa);
        }
        return oa;
    }


}
