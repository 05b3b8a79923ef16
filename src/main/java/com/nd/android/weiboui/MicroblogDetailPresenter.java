/*
 * Backs a microblog detail screen: it loads the post, its list of posts (paged by a max id), its
 * interactions, its comments, its counters and a comment-switch setting, and it deletes posts and
 * comments, reports comments and turns commenting on or off. Each action wraps blocking service
 * calls in an RxJava Observable or Single that runs on the io scheduler and delivers on the
 * Android main thread, where results reach the view only if getView() is not null. Every
 * subscription goes into the inherited compositeSubscription. Paging state lives in fields shared
 * across calls: interactionPage for interactions, and offset with praiseObjectIds for
 * praise-sorted comments. Callers set the sort fields before calling loadComments, and reset
 * offset to zero before starting a fresh praise-sorted list.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.nd.android.cmtirt.bean.comment.CmtIrtPraiseComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtPraiseCommentList;
import com.nd.android.cmtirt.bean.config.CmtIrtConfig;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.dao.cache.CmtIrtInteractionsConfigCacheDao;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.common.NetworkUtils2;
import com.nd.android.weiboui.utils.common.ToastHelper;
import com.nd.android.weiboui.utils.common.ToastUtils2;
import com.nd.android.weiboui.utils.weibo.ErrorMessageUtils;
import com.nd.android.weiboui.utils.weibo.MicroblogTextFormatter;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements CounterLoadTask.OnLoadedListener so that counter tasks holding this presenter report
 * back through onLoaded, which forwards them to the view.
 */
public class MicroblogDetailPresenter extends BasePresenter2<MicroblogViewCallback>  implements CounterLoadTask.OnLoadedListener{

    /**
     * Page size sent to every list request here: the post list, interactions, time-sorted
     * comments, and the size of each slice of praised comment ids.
     */
    protected int pageSize = 20;

    /** 评论排序方向（desc/asc） **/
    private String sortSequence= "desc";
    /** 评论排序方式：1 按时间，0 按点赞 **/
    private int commentSortType = 1;
    /** 已加载的最后一个位置，用于点赞列表分页 */
    private int offset = 0;

    /**
     * Zero-based page index for getInteractionList. A pull resets it, and each successful answer
     * sets it to the answered page plus one.
     */
    private int interactionPage = 0;

    /**
     * Business context id passed to every service, DAO and token-manager call, so all requests
     * stay inside one context.
     */
    private String bizContextId;

    /**
     * Becomes true only in loadConfig's onCompleted, so a failed config load can be retried by the
     * next call.
     */
    private boolean configLoaded = false;

    /** 点赞对象集合*/
    private List<String> praiseObjectIds;

    /**
     * Built in the constructor with this presenter and the context id. It issues the forward,
     * praise and comment list requests that follow a successful load.
     */
    private RequestManager2 tokenManager;

    /**
     * The token manager receives bizContextId as an argument, so it does not depend on the field
     * being assigned first.
     */
    public MicroblogDetailPresenter(String bizContextId) {
        super();
        tokenManager = new RequestManager2(this,bizContextId);
        this.bizContextId = bizContextId;
    }

    /**
     * 加载微博列表
     */
    public void loadMicroblogList(final Context context, final long maxId, final String weiboId, final
    boolean isPull) {
        // The work inside create runs on the io thread because of subscribeOn below. onNext,
        // onError and onCompleted are then delivered on the main thread through observeOn.
        Observable<MicroblogInfoExtList>  loadObservable = Observable.create(new Observable.OnSubscribe<MicroblogInfoExtList>() {
            @Override
            public void call(Subscriber<? super MicroblogInfoExtList> subscriber) {
                execute(subscriber);
            }

            public void execute(Subscriber<? super MicroblogInfoExtList> subscriber) {
                // Fails fast with the localized "network not available" message, so the view sees
                // it through the same onError path as a service failure.
                if ( !NetworkUtils2.isNetworkAvailable(AppFactory.instance().getApplicationContext() )) {
                    subscriber.onError(new Exception(AppFactory.instance().getApplicationContext().getResources()
                            .getString(R.string.weibo_square_network_not_available)));
                    return;
                }
                try {
                    final long orgId = WeiboEnvironment.getOrgId();
                    final long virtualOrgId = WeiboEnvironment.getVirtualOrgId();
                    MicroblogInfoExtList microblogInfoExtList = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogList(
                            weiboId,
                            maxId,
                            pageSize,
                            orgId,
                            virtualOrgId,
                            bizContextId);

                    // A null list becomes an error carrying the data-error string, so the
                    // subscriber's onNext never receives null.
                    if(microblogInfoExtList != null) {
                        // The text is formatted on the io thread, at the font size read from the
                        // given context, before it is emitted, so the view receives items that are
                        // ready to show.
                        MicroblogTextFormatter.formatMicroblogListDefault(microblogInfoExtList.getItems(), true, FontSizeUtil.getFontSize(context));
                        subscriber.onNext(microblogInfoExtList);
                        subscriber.onCompleted();
                    }else{
                        subscriber.onError(new Exception(AppFactory.instance().getApplicationContext()
                                .getResources().getString(R.string.weibo_data_err)));
                    }
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }

            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        // Errors go to onErrorWithFlag with isPull, so the view can tell a failed refresh apart
        // from a failed load of more posts.
        Subscription subscription = loadObservable.subscribe(
                new Subscriber<MicroblogInfoExtList>(){
                    @Override
                    public void onCompleted() {
                        // Noop
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(getView() != null){
                            getView().onErrorWithFlag(e, isPull);
                        }
                    }

                    @Override
                    public void onNext(MicroblogInfoExtList microblogInfoExtList) {
                        handleResult(microblogInfoExtList);
                    }

                    public void handleResult(MicroblogInfoExtList microblogInfoExtList) {
                        if(getView() != null){
                            getView().onWeiboListLoaded(microblogInfoExtList ,isPull);
                        }
                    }

                });
        // The subscription is registered so the base presenter's composite subscription can hold
        // it alongside every other request from this presenter.
        compositeSubscription.add(subscription);
    }

    /**
     * Loads one page of interactions for the post. isPull true starts again from page zero; false
     * asks for the page after the last one that succeeded.
     */
    public void loadInteractions(final String weiboId, final boolean isPull){
        // The reset happens on the main thread, like the increment in handleResult.
        if(isPull){
            interactionPage = 0;
        }
        // The page is captured in a final local at call time. The io-thread request and
        // handleResult both use this value, not whatever the field holds later.
        final int page = interactionPage;
        Observable<CmtIrtInterActionList>  loadObservable = Observable.create(new Observable.OnSubscribe<CmtIrtInterActionList>() {
            @Override
            public void call(Subscriber<? super CmtIrtInterActionList> subscriber) {
                execute(subscriber);
            }
            public void execute(Subscriber<? super CmtIrtInterActionList> subscriber) {
                if ( !NetworkUtils2.isNetworkAvailable(AppFactory.instance().getApplicationContext() )) {
                    subscriber.onError(new Exception(AppFactory.instance().getApplicationContext().getResources()
                            .getString(R.string.weibo_square_network_not_available)));
                    return;
                }
                try {
                    // The service gets a fixed ordering string: interaction count descending, then
                    // operation time descending.
                    CmtIrtInterActionList microblogInfoExtList = MicroblogManager.INSTANCE.getMicroblogInteractionService().getInteractionList(
                            weiboId,
                            page,
                            pageSize,
                            bizContextId,
                            "irt_num desc and op_time desc");

                    if(microblogInfoExtList != null) {
                        subscriber.onNext(microblogInfoExtList);
                        subscriber.onCompleted();
                    }else{
                        subscriber.onError(new Exception(AppFactory.instance().getApplicationContext()
                                .getResources().getString(R.string.weibo_data_err)));
                    }
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }

            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        Subscription subscription = loadObservable.subscribe(
                new Subscriber<CmtIrtInterActionList>(){
                    @Override
                    public void onCompleted() {
                        // Noop
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(getView() != null){
                            // A failure leaves interactionPage unchanged. Example: after page 1
                            // succeeded the field is 2; a failed load-more for page 2 keeps it at
                            // 2, and the next call asks for page 2 again.
                            getView().onLoadMoreError(e, isPull);
                        }
                    }

                    @Override
                    public void onNext(CmtIrtInterActionList microblogInfoExtList) {
                        handleResult(microblogInfoExtList);
                    }

                    public void handleResult(CmtIrtInterActionList actionExtList) {
                        // The page index follows the page this result answers, and moves only on
                        // success, so a failed request retries the same page and a pull's result
                        // resets it even when an older load-more answered in between.
                        interactionPage = page + 1;
                        if(getView() != null){
                            getView().onInteractionLoaded(actionExtList ,isPull);
                        }
                    }

                });
        compositeSubscription.add(subscription);

    }

    /**
     * 加载微博评论
     *
     */
    public void loadComments(final Context context,final String weiboId, final long cmtId, final int sortType,final
    boolean isPull,final ViewConfig config) {
        // The sortType argument does not steer the request. The fetch reads the commentSortType
        // and sortSequence fields, so callers must set those first. sortType only travels back to
        // the view.
        Observable<MicroblogCommentExtList>  loadObservable = Observable.create(new Observable.OnSubscribe<MicroblogCommentExtList>() {
            @Override
            public void call(Subscriber<? super MicroblogCommentExtList> subscriber) {
                execute(subscriber);
            }

            public void execute(Subscriber<? super MicroblogCommentExtList> subscriber) {
                if ( !NetworkUtils2.isNetworkAvailable(AppFactory.instance().getApplicationContext() )) {
                    subscriber.onError(new Exception(AppFactory.instance().getApplicationContext().getResources()
                            .getString(R.string.weibo_square_network_not_available)));
                    return;
                }
                // One praise-filter option object serves both the comment fetch and the follow-up
                // comment-list token request below.
                MicroblogListOption mOption = MicroblogListOption.createPraiseFilterOption();
                try {
                    // cmtId is the cursor for time-sorted pages. For praise-sorted pages,
                    // fetchComments ignores it and pages through offset instead.
                    MicroblogCommentExtList microblogCommentExtList = fetchComments(weiboId,cmtId, commentSortType,
                            sortSequence ,pageSize,mOption);

                    if(microblogCommentExtList != null) {
                        MicroblogTextFormatter.formatCommentListContent(microblogCommentExtList.getItems(), false, FontSizeUtil.getFontSizeSafe(context),config);

                        // After a non-null comment list, a comment-category token request goes to
                        // the token manager with the include topic ids that the shared option
                        // holds at this point, after the fetch used it.
                        ActionToken token = new ActionToken();
                        token.pageType = 5;
                        token.category = "COMMENT";
                        tokenManager.requestCommentList(token,mOption.getIncludeTopicIds());
                        subscriber.onNext(microblogCommentExtList);
                        subscriber.onCompleted();
                    }else{
                        subscriber.onError(new Exception(AppFactory.instance().getApplicationContext()
                                .getResources().getString(R.string.weibo_data_err)));
                    }
                } catch (DaoException e) {
                    // A DaoException is handed on without a stack trace. The view receives it
                    // through onRefreshError.
                    subscriber.onError(e);
                }

            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        Subscription subscription = loadObservable.subscribe(
                new Subscriber<MicroblogCommentExtList>(){
                    @Override
                    public void onCompleted() {
                        // Noop
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(getView() != null){
                            getView().onRefreshError(e, isPull);
                        }
                    }

                    @Override
                    public void onNext(MicroblogCommentExtList microblogCommentExtList) {
                        handleResult(microblogCommentExtList);
                    }

                    public void handleResult(MicroblogCommentExtList extList) {
                        if(getView() != null){
                            // The view gets the caller's sortType along with the list and isPull,
                            // so it can match the result to the sort it asked for.
                            getView().onCommentsLoaded(sortType,extList,isPull);
                        }
                    }

                });
        compositeSubscription.add(subscription);
    }

    /**
     * 根据排序条件去服务器获取评论列表
     */
    public MicroblogCommentExtList fetchComments(final String weiboId ,final long cmtId,final  int sortBy,final
    String sequence,final int pageSize,final MicroblogListOption mOption) throws DaoException{
        // Stays null, and is returned as null, when sortBy is neither 1 nor 0, when a time sort's
        // sequence is neither "desc" nor "asc", or when no praised ids are cached.
        MicroblogCommentExtList microblogCommentExtList = null;
        // Time sort: "desc" pages backwards from cmtId, and "asc" asks for the range between
        // Long.MAX_VALUE and cmtId with the sequence set to ascending.
        if(sortBy == 1){
            if ("desc".equals(sequence)) {
                microblogCommentExtList = MicroblogManager.INSTANCE.getMicroblogCommentService().getCommentList(weiboId, cmtId,
                        pageSize, sequence, mOption ,bizContextId);
            } else if ("asc".equals(sequence)) {
                // The range call takes Long.MAX_VALUE as one bound and cmtId as the other. The
                // time-sorted path does not touch offset.
                microblogCommentExtList = MicroblogManager.INSTANCE.getMicroblogCommentService().getCommentListInRange(weiboId, Long.MAX_VALUE,
                        cmtId, pageSize, sequence, mOption , bizContextId);
            }

        }else if(sortBy == 0){
            // The ids of praised comments are fetched only when offset is zero. Later pages slice
            // the cached praiseObjectIds, so a new praise-sorted list needs setOffset(0) first.
            if (offset == 0) {
                CmtIrtPraiseCommentList cmtIrtPraiseCommentList = MicroblogManager.INSTANCE.getMicroblogCommentService()
                        .getPraiseCommentList(weiboId,"PRAISE",bizContextId);
                // An empty or null praise list clears praiseObjectIds, so ids from an earlier
                // load of this presenter are not sliced below.
                if (cmtIrtPraiseCommentList != null && cmtIrtPraiseCommentList.getItems().size() > 0) {

                    List<CmtIrtPraiseComment> commentList = cmtIrtPraiseCommentList.getItems();

                    List<String> objectIds = new ArrayList<>();

                    for(CmtIrtPraiseComment comment : commentList){
                        objectIds.add(comment.getObjectId());
                    }
                    praiseObjectIds = objectIds;
                } else {
                    praiseObjectIds = null;
                }
            }
            // With no praised ids cached, the method returns null.
            if(praiseObjectIds != null) {
                // The slice end is capped at the list size. Example with 45 ids and a page size of
                // 20: offset 0 takes 0..20, offset 20 takes 20..40, and offset 40 takes 40..45,
                // because 60 exceeds 45. offset must not exceed the list size, since subList would
                // throw.
                int maxIndex;
                if (offset + pageSize > praiseObjectIds.size()) {
                    maxIndex = praiseObjectIds.size();
                } else {
                    maxIndex = offset + pageSize;
                }

                // Only the ids in the current slice are requested, filtered by the same option the
                // caller passed in.
                microblogCommentExtList = MicroblogManager.INSTANCE.getMicroblogCommentService()
                            .getCommentListByIds(praiseObjectIds.subList(offset, maxIndex), mOption, bizContextId);
                    // offset grows by the number of comments actually returned, not by the slice
                    // length, so a short answer makes the next slice start earlier.
                    if (microblogCommentExtList != null && microblogCommentExtList.getItems() != null) {
                        offset += microblogCommentExtList.getItems().size();
                    }

            }
        }
        return microblogCommentExtList;
    }

    /**
     * 加载微博详情
     *
     */
    public void loadMicroblogInfo(final String weiboId) {
        // Loads one post's detail. On success it also starts the forward and praise list token
        // requests for that post.
        Observable<MicroblogInfoExt>  loadObservable = Observable.create(new Observable.OnSubscribe<MicroblogInfoExt>() {
            @Override
            public void call(Subscriber<? super MicroblogInfoExt> subscriber) {
                execute(subscriber);
            }

            public void execute(Subscriber<? super MicroblogInfoExt> subscriber) {
                if ( !NetworkUtils2.isNetworkAvailable(AppFactory.instance().getApplicationContext() )) {
                    subscriber.onError(new Exception(AppFactory.instance().getApplicationContext().getResources()
                            .getString(R.string.weibo_square_network_not_available)));
                    return;
                }
                try {
                    // The local-only option is passed to getMicroblogDetail and then reused, with
                    // the post's own id added to its exclude list, for both token requests.
                    MicroblogListOption option = MicroblogListOption.createLocalOnlyOption();
                    final long orgId = WeiboEnvironment.getOrgId();
                    final long virtualOrgId = WeiboEnvironment.getVirtualOrgId();

                    MicroblogInfoExt microblogInfoExt = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogDetail(
                            weiboId,
                            option,
                            orgId,
                            virtualOrgId,
                            bizContextId);

                    if(microblogInfoExt != null) {
                        // The post's id goes into the exclude topic ids before either token
                        // request is made, so both requests see the exclusion.
                        option.getExcludeTopicIds().add(microblogInfoExt.getId());
                        ActionToken forwardToken = new ActionToken();
                        forwardToken.pageType = 3;
                        tokenManager.requestForwardList(forwardToken, option);

                        ActionToken praiseToken = new ActionToken();
                        praiseToken.pageType = 4;
                        tokenManager.requestPraiseList(praiseToken, option);

                        subscriber.onNext(microblogInfoExt);
                        subscriber.onCompleted();
                    }else{
                        subscriber.onError(new Exception(AppFactory.instance().getApplicationContext()
                                .getResources().getString(R.string.weibo_data_err)));
                    }
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }

            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        Subscription subscription = loadObservable.subscribe(
                new Subscriber<MicroblogInfoExt>(){
                    @Override
                    public void onCompleted() {
                        // Noop
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(getView() != null){
                            // Detail failures use the view's general onError, with no pull flag,
                            // unlike the list loads.
                            getView().onError(e);
                        }
                    }

                    @Override
                    public void onNext(MicroblogInfoExt ext) {
                        handleResult(ext);
                    }

                    public void handleResult(MicroblogInfoExt ext) {
                        if(getView() != null){
                            getView().onWeiboLoaded(ext);
                        }
                    }

                });
        compositeSubscription.add(subscription);
    }


    /**
     * Callback from CounterLoadTask; the finished task is passed through to the view unchanged.
     */
    @Override
    public void onLoaded(CounterLoadTask counterLoadTask) {
        if (getView() != null) {
            getView().onItemLoaded(counterLoadTask);
        }
    }

    /**
     * Reads the post's counters for every object type that BottomMenuManager counts. isFirstTime
     * is handed back to the view with the result.
     */
    public void loadObjectCounter(final String Id , final boolean isFirstTime){
        Subscription sub = Single.create(new Single.OnSubscribe<CmtIrtObjectCounter>(){
            @Override
            public void call(SingleSubscriber<? super CmtIrtObjectCounter> singleSubscriber) {
                execute(singleSubscriber);
            }
            // There is no network check here. An offline failure surfaces only as a DaoException,
            // which onError below ignores.
            public void execute(SingleSubscriber<? super CmtIrtObjectCounter> subscriber) {
                final long orgId = WeiboEnvironment.getOrgId();
                final long virtualOrgId = WeiboEnvironment.getVirtualOrgId();

                try {

                    CmtIrtObjectCounter objectCounter =  CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService()
                            .getObjectCounter("MICROBLOG",
                                    "OBJECT",
                                    Id,
                                    BottomMenuManager.INSTANCE.getAllCountObjectType(),
                                    orgId,
                                    virtualOrgId,
                                    bizContextId);
                    subscriber.onSuccess(objectCounter);
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CmtIrtObjectCounter>() {
                    @Override
                    public void onSuccess(CmtIrtObjectCounter value) {
                        handleResult(value);
                    }
                    // Counter errors are ignored, so the view keeps whatever counters it last
                    // showed.
                    @Override
                    public void onError(Throwable error) {

                    }
                    public void handleResult(CmtIrtObjectCounter value) {
                        // A null counter is dropped, so onCounterLoaded receives only non-null
                        // values.
                        if(getView() != null && value != null){
                            getView().onCounterLoaded(value,isFirstTime);
                        }
                    }
                });
        compositeSubscription.add(sub);
    }

    /**
     * The success result is ignored; an error is shown to the user as a toast.
     */
    public void deleteMicroblog(final String weibId) {
        Subscription sub = Single.create(new Single.OnSubscribe<Object>(){
            @Override
            public void call(SingleSubscriber<? super Object> singleSubscriber) {
                execute(singleSubscriber);
            }
            public void execute(SingleSubscriber<? super Object> subscriber) {
                try {
                    final long orgId = WeiboEnvironment.getOrgId();
                    final long virtualOrgId = WeiboEnvironment.getVirtualOrgId();
                    // The post is deleted within the current org, virtual org and context. The
                    // Single emits true only when the call returns without a DaoException.
                    MicroblogManager.INSTANCE.getMicroBlogService()
                            .deleteMicroblog(weibId,
                                    orgId,
                                    virtualOrgId,
                                    bizContextId);
                    subscriber.onSuccess(true);
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object value) {
                    }
                    @Override
                    public void onError(Throwable error) {
                        // Only DaoException errors produce a toast, using the message
                        // ErrorMessageUtils derives from them. Any other error passes silently.
                        if (error instanceof DaoException) {
                            Context appContext = AppFactory.instance().getApplicationContext();
                            ToastUtils2.showToast(appContext,
                                    ErrorMessageUtils.getErrorMessage(appContext, (DaoException) error));
                        }
                    }
                });
        compositeSubscription.add(sub);
    }

    /**
     * Reports a comment and shows a success or failure toast. Nothing reaches the view.
     */
    public void reportComment(final String cid) {
        Subscription sub = Single.create(new Single.OnSubscribe<Object>(){
            @Override
            public void call(SingleSubscriber<? super Object> singleSubscriber) {
                execute(singleSubscriber);
            }
            public void execute(SingleSubscriber<? super Object> subscriber) {
                try {
                    // The report is built with business type "MICROBLOG", the comment id, type 1
                    // and a fixed description, then sent within the context id.
                    CmtIrtPostReportComment cmtIrtPostReportComment = new CmtIrtPostReportComment();
                    cmtIrtPostReportComment.setBizType("MICROBLOG");
                    cmtIrtPostReportComment.setCommentId(cid);
                    cmtIrtPostReportComment.setType(1);
                    cmtIrtPostReportComment.setDesc("laji");
                    MicroblogManager.INSTANCE.getMicroblogCommentService()
                            .reportComment(cmtIrtPostReportComment,bizContextId);
                    subscriber.onSuccess(true);
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object value) {
                        ToastUtils2.showToast(R.string.weibo_report_success);

                    }
                    @Override
                    public void onError(Throwable error) {
                        // Any failure, whatever its type, shows the same report-failure string.
                        ToastUtils2.showToast(R.string.weibo_report_fail);
                    }
                });
        compositeSubscription.add(sub);
    }

    /**
     * Deletes a comment. Success is not forwarded anywhere, and a failure becomes a toast built
     * from the error.
     */
    public void deleteComment(final String commentId){
        Subscription sub = Single.create(new Single.OnSubscribe<String>(){
            @Override
            public void call(SingleSubscriber<? super String> singleSubscriber) {
                execute(singleSubscriber);
            }
            public void execute(SingleSubscriber<? super String> subscriber) {
                try {
                    MicroblogManager.INSTANCE.getMicroblogCommentService().deleteComment(commentId,bizContextId);
                    subscriber.onSuccess("");
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<String>() {
                    @Override
                    public void onSuccess(String value) {
                        handleResult(value);
                    }
                    @Override
                    public void onError(Throwable error) {
                        // The cast to DaoException relies on execute passing only DaoException to
                        // onError, since that is the one exception it catches.
                        String errMsg = ErrorMessageUtils.getErrorMessage(AppFactory.instance().getApplicationContext(),
                                (DaoException)error);
                        ToastUtils2.showToast(AppFactory.instance().getApplicationContext(), errMsg);
                    }
                    // The success path does nothing, so the view must remove the comment itself if
                    // it wants the deletion shown.
                    public void handleResult(String value) {

                    }
                });
        compositeSubscription.add(sub);
    }

    /**
     * Chooses the "anti" sort icon when isAnti is true and the normal one otherwise, and returns
     * it already sized.
     */
    public Drawable getSortDrawable(@NonNull Context context,boolean isAnti) {
        Drawable drawable ;
        int drawableId;
        if(isAnti) {
            drawableId = R.drawable.social_commentlike_icon_sort_anti;
        } else {
            drawableId = R.drawable.social_commentlike_icon_sort;
        }
        drawable = context.getResources().getDrawable(drawableId);
        // Bounds are set to the drawable's minimum size, so it has a size even when the caller
        // places it without measuring it itself.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    public String getSequence() {
        return sortSequence;
    }

    /**
     * fetchComments recognizes only "desc" and "asc". Any other value makes a time-sorted fetch
     * return null, which loadComments reports as a data error.
     */
    public void setSequence(String sequence) {
        this.sortSequence = sequence;
    }

    public int getCommentSortType() {
        return commentSortType;
    }

    /**
     * fetchComments uses 1 for sorting by time and 0 for sorting by praise. Other values make it
     * return null.
     */
    public void setCommentSortType(int commentSortType) {
        this.commentSortType = commentSortType;
    }


    /**
     * Setting zero makes the next praise-sorted fetch reload the ids of praised comments. Larger
     * values resume slicing the cached ids.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Reads the comment-switch config at most once per presenter. Calls made before the first
     * successful load completes each start a load of their own.
     */
    public void loadConfig() {
        if(!configLoaded) {
            Observable<CmtIrtConfig> loadObservable = Observable.create(new Observable.OnSubscribe<CmtIrtConfig>() {
                @Override
                public void call(Subscriber<?
                        super CmtIrtConfig> subscriber) {
                    execute(subscriber);
                }

                public void execute(Subscriber<? super CmtIrtConfig> subscriber) {
                    try {
                        // The config comes from a cache DAO keyed by "MICROBLOG" and
                        // "COMMENTSWITCH" for the context id. A null result is still emitted and
                        // is then ignored in handleResult.
                        CmtIrtConfig irtConfig = new CmtIrtInteractionsConfigCacheDao("MICROBLOG","COMMENTSWITCH" , bizContextId).getByBizContextId(bizContextId);
                        subscriber.onNext(irtConfig);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        Logger.e(PublishScopePresenter.class, e.getMessage());
                        subscriber.onError(e);
                    }

                }

            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

            Subscription subscription = loadObservable.subscribe(
                    new Subscriber<CmtIrtConfig>() {
                        @Override
                        public void onCompleted() {
                            // onCompleted follows onNext only on success, so configLoaded stays
                            // false after an error and a later call tries again.
                            configLoaded = true;
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Noop
                        }

                        @Override
                        public void onNext(CmtIrtConfig irtConfig) {
                            handleResult(irtConfig);
                        }

                        public void handleResult(CmtIrtConfig config) {
                            if (getView() != null) {
                                // The view is told onComplete only when a config exists and its
                                // use flag equals 1. Otherwise the view hears nothing.
                                if (config != null && config.getUseFlag() == 1) {
                                    getView().onComplete();
                                }
                            }
                        }

                    });
            compositeSubscription.add(subscription);
        }
    }

    /**
     * Enables or disables comments on a post, then shows a toast matching the new state and tells
     * the view the chosen state.
     */
    public void setCommentSwitch(final String weibId, final boolean isEnableComment) {

        Observable <Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                execute(subscriber);
            }
            public void execute(Subscriber<? super Boolean> subscriber) {
                try {
                    // The switch request passes an empty second argument along with the post id,
                    // the "MICROBLOG" business type, the desired state and the context id.
                    CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().commentSwitch(weibId, ""
                            , "MICROBLOG"
                            , isEnableComment,bizContextId);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    Logger.e(PublishScopePresenter.class, e.getMessage());
                    subscriber.onError(e);
                }
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        Subscription subscription = observable.subscribe(
         new Subscriber<Boolean>() {
         @Override
         public void onCompleted() {
         // Noop
         }

         @Override
         public void onError(Throwable e) {
             // A failure shows only the save-failure toast. The view is not told, so it keeps its
             // previous state.
             ToastHelper.showToast(R.string.weibo_is_comment_save_fail);
         }

         @Override
         public void onNext(Boolean result) {
             handleResult(result);
         }

         public void handleResult(Boolean result) {
             // The emitted value is always true on success, so this branch runs every time the
             // request succeeds. The toast and the view follow isEnableComment, not a value
             // returned by the server.
             if(result){
                 ToastHelper.showToast(isEnableComment?R.string.weibo_comment_enable_toast:R.string.weibo_comment_disable_toast);
                 if(getView() != null){
                     getView().onLoadingChanged(isEnableComment);
                 }
             }
         }

         });
         // Registered like every other request, so the composite subscription holds this request
         // along with the rest.
         compositeSubscription.add(subscription);
    }
}
