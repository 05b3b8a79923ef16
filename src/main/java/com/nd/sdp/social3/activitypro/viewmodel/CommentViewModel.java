/*
 * Loads, deletes and likes comments on an activity, and hands every outcome to the UI through
 * LiveData. Each of query, delete, praise and praiseCancel wraps a blocking service call in an
 * RxJava Observable on the io scheduler, then writes a Response to its own LiveData on the Android
 * main thread. query pages by cursor: it takes the cmtId of the last shown comment and fetches up
 * to LIMIT comments with their counters. It pairs them into Comment objects, then calls
 * loadNameAsync, which fills in author display names on a second background pass.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.cmtirt.service.ICmtIrtCommentService;
import com.nd.android.cmtirt.service.ICmtIrtCounterService;
import com.nd.android.cmtirt.service.ICmtIrtInterActionService;
import com.nd.android.im.userinfo_extend.UserInfoUtil;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.activitypro.helper.PublishHelper;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommentViewModel extends BasicViewModel {
    public boolean mRefresh = false;
    private static final String TAG = "CommentViewModel";
    /** 数据模型 */
    public static final int LIMIT = 10;
    /**
     * Holds only the most recent page, because query replaces the value rather than appending. The
     * cmtId of its last entry is the cursor for the next page.
     */
    public MutableLiveData<List<Comment>> mCommentListLiveData = new MutableLiveData<>();
    /**
     * Receives the same Comment objects as mCommentListLiveData once their display names are set.
     * It is posted from the io thread.
     */
    public MutableLiveData<List<Comment>> mNameListLiveData = new MutableLiveData<>();
    /**
     * Stays null until a first load succeeds with a result. A null value is what makes the next
     * query a first load.
     */
    public MutableLiveData<Integer> mCommentTotalLiveData = new MutableLiveData<>();

    /** 异步操作结果 */
    public MutableLiveData<Response> mQueryCommentResponseLiveData = new MutableLiveData<>();
    public MutableLiveData<Response> mDeleteCommentResponseLiveData = new MutableLiveData<>();
    public MutableLiveData<Response> mPraiseResponseLiveData = new MutableLiveData<>();
    public MutableLiveData<Response> mPraiseCancelResponseLiveData = new MutableLiveData<>();

    /** 事件交互 */
    public List<String> mMyMenuTitles = null;
    public List<String> mOtherMenuTitles = null;

    /** 当前用户id */
    public long uid;

    /**
     * All three services come from the factory once, in the constructor, and are reused by every
     * call.
     */
    private ICmtIrtCommentService mCommentService;
    private ICmtIrtCounterService mCounterService;
    private ICmtIrtInterActionService mActionService;

    public CommentViewModel(@NonNull Application application) {
        super(application);
        mCommentService = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService();
        mCounterService = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService();
        mActionService = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService();
        uid = ActUserUtil.getUid();
    }

    @SuppressLint("CheckResult")
    public void query(String bizContextId, String activityId) {
        // The cursor is read on the calling thread before the background work starts. It is
        // Long.MAX_VALUE when nothing is loaded yet.
        long cmtId = getMaxCmtId();
        // The total is posted only when the result is non-null on a first load. So a first load
        // that fails or returns null leaves this true for the next query.
        final boolean firstLoad = mCommentTotalLiveData.getValue() == null;
        Observable.create((ObservableOnSubscribe<List<Comment>>) subscribe -> {
            CmtIrtCommentList commentResult = mCommentService.getCommentList2("ACTIVITY",
                    activityId, cmtId, LIMIT, firstLoad, bizContextId);
            // Counters are requested for this page's ids only. A null comment result gives an
            // empty id list.
            CmtIrtObjectCounterList actionResult = mCounterService.getObjectCounterList(
                    "ACTIVITY",
                    "COMMENT",
                    getCommentIds(commentResult));
            if (commentResult != null && firstLoad) {
                // postValue is needed because this runs on the io thread, unlike the setValue
                // calls in the subscriber.
                mCommentTotalLiveData.postValue(commentResult.getCount());
            }
            List<Comment> comments = covert(commentResult, actionResult);
            subscribe.onNext(comments);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    List<Comment> result = o;
                    // This replaces the previous page. The next query's cursor therefore comes
                    // from the last item of this list.
                    mCommentListLiveData.setValue(result);
                    // Names load after the list is published, so the UI first sees comments
                    // without display names, then gets them through mNameListLiveData.
                    loadNameAsync(result);
                    mQueryCommentResponseLiveData.setValue(new Response());
                }, o -> {
                    Throwable throwable = o;
                    Log.e(TAG, "Query comments fail.", throwable);
                    // A throw from either service call or from the conversion ends up here. No
                    // list or names are published in that case.
                    mQueryCommentResponseLiveData.setValue(instance(throwable));
                });
    }


    @SuppressLint("CheckResult")
    public void delete(String bizContextId, CmtIrtComment bean) {
        // A null bean is ignored, so no response is posted and an observer waiting on
        // mDeleteCommentResponseLiveData gets nothing.
        if (bean != null) {
            String commentId = bean.getId();
            Observable.create((ObservableOnSubscribe<CmtIrtComment>) subscribe -> {
                CmtIrtComment result = mCommentService
                        .deleteComment("ACTIVITY",
                                commentId, -1L, -1L, bizContextId);
                subscribe.onNext(result);
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        CmtIrtComment result = o;
                        mDeleteCommentResponseLiveData.setValue(new Response(result));
                    }, o -> {
                        Throwable throwable = o;
                        Log.e(TAG, "Delete comment fail.", throwable);
                        mDeleteCommentResponseLiveData.setValue(instance(throwable));
                    });
        }
    }

    @SuppressLint("CheckResult")
    public void loadNameAsync(List<Comment> comments) {
        // A null or empty list starts no request and posts nothing.
        if (comments != null && comments.size() > 0) {
            Observable.create((ObservableOnSubscribe<List<Comment>>) subscribe -> {
                // One uid per comment, in order. An author with several comments appears several
                // times.
                List<Long> uids = getUids(comments);
                List<UserInfo> userInfos =
                        Org.getIOrgManager().getUserInfos(uids);
                List<Comment> result = new ArrayList<>();
                for (Comment c : comments) {
                    UserInfo userInfo = PublishHelper.getUserInfo(userInfos,
                            c.comment.getUid());
                    // This mutates the shared CmtIrtComment in place. The objects already held by
                    // mCommentListLiveData gain the name too, without a new setValue.
                    c.comment.setDisplayName(UserInfoUtil.getDisplayName(userInfo));
                    result.add(c);
                }
                // The result goes out only through this postValue. The success handler below is
                // empty, and only errors are logged.
                mNameListLiveData.postValue(result);
                subscribe.onNext(result);
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                    }, o -> {
                        Throwable throwable = o;
                        Log.e(TAG, "Get Member fail.", throwable);
                    });
        }
    }

    /**
     * Returns the immutable Collections.emptyList for null or empty input, so callers must not add
     * to it.
     */
    private static List<Long> getUids(List<Comment> bizFeedCommentList) {
        List<Long> uids;
        if (bizFeedCommentList != null && bizFeedCommentList.size() > 0) {
            uids = new ArrayList<>();
            for (Comment i: bizFeedCommentList) {
                uids.add(i.comment.getUid());
            }
        } else {
            uids = Collections.emptyList();
        }
        return uids;
    }

    @SuppressLint("CheckResult")
    public void praise(String bizContextId, CmtIrtComment bean) {
        if (bean != null) {
            // The action names the comment by id under business type ACTIVITY and object type
            // COMMENT. Its object uid is the current user's uid, read at construction.
            CmtIrtPostInterAction action = new CmtIrtPostInterAction();
            action.setObjectId(bean.getId());
            action.setBizType("ACTIVITY");
            action.setObjectType("COMMENT");
            action.setObjectUid(uid);
            Observable.create((ObservableOnSubscribe<CmtIrtInterAction>) e -> {
                CmtIrtInterAction result = mActionService.praiseObject(action, bizContextId);
                e.onNext(result);
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        CmtIrtInterAction result = o;
                        mPraiseResponseLiveData.setValue(new Response(result));
                    }, o -> {
                        Throwable throwable = o;
                        Log.e(TAG, "Praise comment fail.", throwable);
                        mPraiseResponseLiveData.setValue(instance(throwable));
                    });
        }
    }

    @SuppressLint("CheckResult")
    public void praiseCancel(String bizContextId, CmtIrtComment bean) {
        // As in praise, a null bean posts no response.
        if (bean != null) {
            Observable.create((ObservableOnSubscribe<CmtIrtInterAction>) e -> {
                CmtIrtInterAction result = mActionService.cancelPraiseObject("ACTIVITY",
                        "COMMENT", bean.getId(), bizContextId);
                e.onNext(result);
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        CmtIrtInterAction result = o;
                        mPraiseCancelResponseLiveData.setValue(new Response(result));
                    }, o -> {
                        Throwable throwable = o;
                        Log.e(TAG, "Praise cancel comment fail.", throwable);
                        mPraiseCancelResponseLiveData.setValue(instance(throwable));
                    });
        }
    }

    /**
     * Reply is inserted at index 0 of both lists, so it heads each menu whatever order the add
     * methods run in. Each call adds another copy.
     */
    public void addReplyMenu() {
        String title = getResources().getString(R.string.act_comment_menu_reply);
        if (mMyMenuTitles == null) {
            mMyMenuTitles = new ArrayList<>(2);
        }
        mMyMenuTitles.add(0, title);
        if (mOtherMenuTitles == null) {
            mOtherMenuTitles = new ArrayList<>(2);
        }
        mOtherMenuTitles.add(0, title);
    }

    /**
     * Report is appended only to the menu for other users' comments.
     */
    public void addReportMenu() {
        if (mOtherMenuTitles == null) {
            mOtherMenuTitles = new ArrayList<>(2);
        }
        mOtherMenuTitles.add(getResources().getString(R.string.act_comment_menu_report));
    }

    /**
     * Delete is appended only to the menu for the user's own comments.
     */
    public void addDeleteMenu() {
        if (mMyMenuTitles == null) {
            mMyMenuTitles = new ArrayList<>(2);
        }
        mMyMenuTitles.add(getResources().getString(R.string.act_comment_menu_delete));
    }

    /**
     * Example: if the shown page holds cmtIds 95 down to 86, the next query passes 86. An empty
     * list, or a null last entry or comment, leaves Long.MAX_VALUE.
     */
    private long getMaxCmtId() {
        long cmtId =
                Long.MAX_VALUE;
        if (mCommentListLiveData.getValue() != null
                && mCommentListLiveData.getValue().size() != 0) {
            int size = mCommentListLiveData.getValue().size();
            Comment c = mCommentListLiveData.getValue().get(size - 1);
            if (c != null && c.comment != null) {
                cmtId = c.comment.getCmtId();
            }
        }
        return cmtId;
    }

    /**
     * Produces one Comment per item, in the order the service returned them. Null or empty input
     * gives an empty list, never null.
     */
    private List<Comment> covert(CmtIrtCommentList commentResult,
                                 CmtIrtObjectCounterList actionResult) {
        List<Comment> result = new ArrayList<>();
        if (commentResult != null && commentResult.getItems() != null
                && commentResult.getItems().size() != 0) {
            List<CmtIrtComment> items = commentResult.getItems();
            for (CmtIrtComment i : items) {
                CmtIrtObjectCounter action = findCommentAction(i, actionResult);
                result.add(new Comment(i, action));
            }
        }
        return result;
    }

    /**
     * Linear search that returns the first counter whose id equals the comment's id. It returns
     * null when there is no match or no counters.
     */
    private CmtIrtObjectCounter findCommentAction(CmtIrtComment comment,
                                                CmtIrtObjectCounterList actionResult) {
        if (comment != null && actionResult != null && actionResult.getItems() != null
                && actionResult.getItems().size() != 0) {
            List<CmtIrtObjectCounter> items = actionResult.getItems();
            for (CmtIrtObjectCounter i : items) {
                if (i.getId().equals(comment.getId())) {
                    return i;
                }
            }
        }
        return null;
    }

    /**
     * Ids come out in item order and line up one-to-one with the comments passed to covert.
     */
    private List<String> getCommentIds(CmtIrtCommentList result) {
        List<String> ids = new ArrayList<>();
        if (result != null && result.getItems() != null && result.getItems().size() != 0) {
            List<CmtIrtComment> comments = result.getItems();
            for (CmtIrtComment c : comments) {
                ids.add(c.getId());
            }
        }
        return ids;
    }

    /**
     * Pairs a comment with its counter. The counter is null when the counter service returned none
     * for that comment's id.
     */
    public static class Comment {
        public Comment(CmtIrtComment comment,
                       CmtIrtObjectCounter counter) {
            this.comment = comment;
            this.counter = counter;
        }
        public CmtIrtComment comment;
        public CmtIrtObjectCounter counter;
    }
}
