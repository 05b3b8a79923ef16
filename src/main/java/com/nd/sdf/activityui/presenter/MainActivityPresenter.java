/*
 * Loads pages of activities for a PRecyclerView, sends the results to an IMainActivityView, and
 * deletes activities in the background. next() runs on the caller's thread, fetches through
 * IActivityOperator, and hands every outcome to postUiThread, which replays it on the main looper.
 * If the first page of the user's query is empty, it falls back to a country-filtered
 * recommendation query and swaps the parameter objects so later pages follow that query. The next
 * offset-0 call swaps the user's parameters back. Deletes run on RxJava's io scheduler, one at a
 * time, and are cancelled when the view detaches.
 */
package com.nd.sdf.activityui.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.utils.ActBusiErrorTipsUtil;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.sdf.activityui.view.mvpview.IMainActivityView;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs;
import com.nd.smartcan.frame.exception.DaoException;

import io.github.chenyouping.widget.PRecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivityPresenter extends BasePresenter<IMainActivityView> implements PRecyclerView.IDataSource<ActivityModule> {
    private static final String TAG = "MainActivityPresenter";

    private final IActivityOperator mOperator;
    private final IError mIError;
    /**
     * Parameter object reused for every page request. Offset, limit, scope and uid are overwritten
     * in place on each call, so an object passed in through setParamGetActs is changed by this
     * class.
     */
    private ActParamGetActs mParamGetActs= new ActParamGetActs();
    /**
     * Holds the user's own parameters while mParamGetActs points at the recommendation query; null
     * means no fallback is active.
     */
    private ActParamGetActs mUserParamGetActs;
    /**
     * Non-null while a delete is in flight, which makes further deleteActivity calls do nothing.
     */
    private Subscription mSubscription;
    /**
     * Copied onto the show-delete flag of each newly loaded item; items that are already loaded
     * keep their old flag.
     */
    private boolean mIsEditStatus;
    private Handler mUiHandler;

    @Inject
    public MainActivityPresenter(IActivityOperator operator, IError error){
        mOperator = operator;
        mIError = error;

        // Bound to the main looper, so posted runnables run on the UI thread whatever thread
        // next() runs on. The handler is used only through post(), which is why handleMessage is
        // empty.
        mUiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
            }
        };
    }

    /**
     * A null result from the operator becomes a list object holding an empty list. The recommend
     * flag is stamped on whichever list object is returned.
     */
    private ActivityModuleList getActivityList(ActParamGetActs paramGetActs, boolean isRecommend) throws DaoException {
        ActivityModuleList moduleList= mOperator.getActivities(paramGetActs);
        if(moduleList == null){
            moduleList= new ActivityModuleList();
            moduleList.setList(new ArrayList<ActivityModule>());
        }

        moduleList.setRecommend(isRecommend);

        return moduleList;
    }

    /**
     * Also drops any saved user parameters, so the next refresh cannot restore an older query over
     * the new one.
     */
    public void setParamGetActs(ActParamGetActs actParamGetActs){
        mParamGetActs = actParamGetActs;
        mUserParamGetActs = null;
    }

    public void setEditStatus(boolean status){
        mIsEditStatus = status;
    }

    /**
     * Refreshes scope and uid from current app state on every request, including on the
     * recommendation parameters after a fallback.
     */
    private ActParamGetActs getParamGetActs(){
        mParamGetActs.scope_id = ActActivityInstance.instance().getScopeId();
        mParamGetActs.scope_type = ActActivityInstance.instance().getScopeType();
        mParamGetActs.uid = String.valueOf(ActUserUtil.getUid());

        return mParamGetActs;
    }


    @Override
    public List<ActivityModule> next(int offset, int pageSize) throws PRecyclerView.PException {

        // Offset and limit are written into mParamGetActs before getParamGetActs() returns that
        // same object. After a recommendation fallback this object is the recommendation parameter
        // set until the next refresh.
        if (offset == 0 && mUserParamGetActs != null) {
            mParamGetActs = mUserParamGetActs;
            mUserParamGetActs = null;
        }
        mParamGetActs.offset = String.valueOf(offset);
        mParamGetActs.limit = String.valueOf(pageSize);

        final boolean isFirstData = (offset == 0);
        ActivityModuleList moduleList;
        try {
            // The recommend flag is true on load-more calls made after a fallback, because
            // mUserParamGetActs is set then. On an offset-0 call that field was cleared above, so
            // the first page is flagged false.
            moduleList = getActivityList(getParamGetActs(), mUserParamGetActs != null);
            setDataEditStatus(moduleList.getList());
        } catch (DaoException e) {
            Log.e(TAG, e.getMessage(), e);
            // With no view attached, the error is neither posted nor rethrown, and the method
            // returns null.
            if (getView() == null) {
                return null;
            }
            // First-page failures take the newest-error path and carry a network flag from the
            // error code. Load-more failures take the more-error path with the flag false.
            if(isFirstData){
                if(ActBusiErrorTipsUtil.isNetError(e.getCode())){
                    postUiThread(TYPE_EXCEPTION_NEWEST, true, null, e.getMessage());
                }else{
                    postUiThread(TYPE_EXCEPTION_NEWEST, false, null, e.getMessage());

                }
            }else {
                postUiThread(TYPE_EXCEPTION_MORE, false, null, e.getMessage());
            }

            throw new PRecyclerView.PException(e.getMessage());
        }

        if (getView() == null) {
            return null;
        }

        // Passes the activity id of each non-null item to ActiveComponent before any view update
        // is posted.
        for(ActivityModule item : moduleList.getList()){
            if(item != null){
                ActiveComponent.compareMaxActivityId(item.getActivityId());
            }
        }

        if (isFirstData) {
            List<ActivityModule> moduleListTemp = moduleList.getList();
            // Falls back only when the first page is a non-null, empty list. If the fallback
            // throws, the parameter swap has already happened and an error is posted. The success
            // post below still follows with the empty user list, so the view receives both, error
            // first.
            if(moduleListTemp != null && moduleListTemp.isEmpty()){
                try {
                    moduleList = getRecommendActivities(pageSize);
                    setDataEditStatus(moduleList.getList());
                } catch (DaoException e) {
                    Log.e(TAG, e.getMessage(), e);
                    if(ActBusiErrorTipsUtil.isNetError(e.getCode())){
                        postUiThread(TYPE_EXCEPTION_NEWEST, true, null, e.getMessage());
                    }else{
                        postUiThread(TYPE_EXCEPTION_NEWEST, false, null, e.getMessage());
                    }
                }
            }


            postUiThread(TYPE_SUCCESS_NEWEST, false, moduleList, "");
        } else {
            postUiThread(TYPE_SUCCESS_MORE, false, moduleList, "");
        }

        return moduleList.getList();
    }

    @Override
    public int size() {
        return 20;
    }

    private void setDataEditStatus(List<ActivityModule> moduleList) {
        for(ActivityModule module : moduleList){
            module.setShowDelete(mIsEditStatus);
        }
    }

    /**
     * Message kinds for postUiThread: NEWEST covers offset-0 loads and MORE covers later pages.
     */
    private static final int TYPE_SUCCESS_NEWEST = 0x00;
    private static final int TYPE_EXCEPTION_NEWEST = 0x01;
    private static final int TYPE_SUCCESS_MORE = 0x02;
    private static final int TYPE_EXCEPTION_MORE = 0x03;

    /**
     * The runnable checks the view again because it may detach between the post and the run.
     * TYPE_SUCCESS_MORE calls getList() on the module list, so it needs a non-null argument; the
     * error types pass null.
     */
    private void postUiThread(final int type, final boolean isNetError, final ActivityModuleList recommendModuleList, final String msg) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) {
                    return;
                }

                switch (type){
                    case TYPE_SUCCESS_NEWEST:
                        getView().handleNewestData(recommendModuleList);
                        break;
                    case TYPE_EXCEPTION_NEWEST:
                        getView().handleNewestError(msg, isNetError);
                        break;
                    case TYPE_SUCCESS_MORE:
                        getView().handleMoreData(recommendModuleList.getList());
                        break;
                    case TYPE_EXCEPTION_MORE:
                        getView().handleMoreError(msg);
                        break;
                    default:
                        break;

                }

            }
        });
    }


    /**
     * Builds a fresh first-page query for recommendations with join -1, an empty geoLocation and a
     * country filter. For example, a current country id of 5 gives the filter "AREA0_ID eq 5".
     */
    private ActivityModuleList getRecommendActivities(int pageSize) throws DaoException {
        ActParamGetActs actParamGetActs = new ActParamGetActs();
        actParamGetActs.scope_id = ActActivityInstance.instance().getScopeId();
        actParamGetActs.scope_type = ActActivityInstance.instance().getScopeType();
        actParamGetActs.offset = String.valueOf(0);
        actParamGetActs.limit = String.valueOf(pageSize);
        actParamGetActs.join = -1;
        actParamGetActs.geoLocation = "";
        actParamGetActs.filter = "AREA0_ID eq " + ActActivityInstance.instance().getCurrentCountryId();
        // Swaps the presenter's parameters for the recommendation set, so later load-more calls
        // page through recommendations, not the user's own list, until the next refresh.
        if (mUserParamGetActs == null) {
            // The null check keeps the user parameters saved first if this runs again while a
            // fallback is active.
            mUserParamGetActs = mParamGetActs;
        }
        mParamGetActs = actParamGetActs;
        return getActivityList(actParamGetActs, true);
    }

    /**
     * Starts at most one delete at a time. The operator call runs on the io scheduler and the view
     * callback on the main thread. Success reports an empty hint, and failure reports mIError's
     * hint for the exception.
     */
    public void deleteActivity(final String activityId) {
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        mOperator.deleteActivityById(activityId);
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The field is cleared on both outcomes so the next deleteActivity
                            // call can start; onCompleted has nothing left to do.
                            mSubscription = null;
                            if (getView() != null) {
                                 getView().handleDeleteActivity(mIError.getErrorHint(e));

                            }
                        }

                        @Override
                        public void onNext(Object result) {
                            mSubscription = null;
                            if (getView() == null || result == null) {
                                return;
                            } else {
                                getView().handleDeleteActivity("");
                            }
                        }
                    });
        }

    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();

        // Unsubscribing drops any pending delete result, and clearing the field lets a later
        // delete run.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
