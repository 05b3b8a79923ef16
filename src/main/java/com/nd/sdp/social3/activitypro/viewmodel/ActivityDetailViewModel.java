/*
 * Drives an activity detail screen: each public operation checks its preconditions on the calling
 * thread, runs repository and org-directory calls on the RxJava io scheduler, and reports back
 * through LiveData. Data results (activity entity, apply record, sign detail, conclusion) are
 * posted from the worker thread with postValue. A Response describing the success value or the
 * throwable is then set on the main thread into a LiveData for that operation. Apply, exit, cancel
 * and node-limit checks return without effect until mActivityEntity holds a value, which
 * loadActivityDetail supplies. The tab list LiveData is static and so shared by every instance.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.VisibleForTesting;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.nd.android.im.userinfo_extend.UserInfoUtil;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.conference.entity.ActConclusion;
import com.nd.sdp.social3.conference.entity.ActSign;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.Apply;
import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.sdp.social3.conference.entity.Note;
import com.nd.sdp.social3.conference.entity.UserSignDetail;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.sdp.social3.conference.repository.activity.IActivityBiz;
import com.nd.sdp.social3.conference.repository.apply.IApplyBiz;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 活动详情ViewModel
 */
public class ActivityDetailViewModel extends BasicViewModel {

    private static final String TAG = "ActivityDetailViewModel";

    /**
     * Static, so every instance sees the same tab list; the constructor only seeds it with an
     * empty list when no value has been set yet.
     */
    public static MutableLiveData<List<TabEntity>> mTabsLiveData = new MutableLiveData<>();

    public String mTabName = "detail";//默认名称为详情

    public MutableLiveData<Note> mNoteLiveData = new MutableLiveData<>();

    //活动实体LiveData
    public MutableLiveData<ActivityEntity> mActivityEntity = new MutableLiveData<>();

    //报名记录LiveData
    public MutableLiveData<ApplyRecord> mApplyRecordLiveData = new MutableLiveData<>();
    /**
     * Holds the current user's sign detail for the activity's clock; refreshed by
     * loadActivityDetail when the activity has an ActSign and by each successful sign-in or
     * sign-out.
     */
    public MutableLiveData<UserSignDetail> signDetailLD = new MutableLiveData<>();
    /**
     * Filled only by loadActivityDetail, and only when the activity status is 2.
     */
    public MutableLiveData<ActConclusion> conclusionLD = new MutableLiveData<>();

    //加载活动返回值LiveData
    public MutableLiveData<Response> mLoadActivityResponseLiveData = new MutableLiveData<>();

    //保存报名返回值LiveData
    public MutableLiveData<Response> mApplySaveResponseLiveData = new MutableLiveData<>();

    //退出报名返回值LiveData
    public MutableLiveData<Response> mApplyExitResponseLiveData = new MutableLiveData<>();

    //取消报名返回值LiveData
    public MutableLiveData<Response> mApplyCancelResponseLiveData = new MutableLiveData<>();

    //验证组织架构限制返回值LiveData
    public MutableLiveData<Response> mValidateNodeLimitResponse = new MutableLiveData<>();

    //验证组织架构限制返回值LiveData
    public MutableLiveData<Response> mAutoApplyLimitResponse = new MutableLiveData<>();

    //签到、签退返回值LiveData
    public MutableLiveData<Response> signInResponseLD = new MutableLiveData<>();
    /**
     * Sign-in and sign-out successes carry a Response built with the no-argument constructor; the
     * updated detail arrives through signDetailLD instead.
     */
    public MutableLiveData<Response> signOutResponseLD = new MutableLiveData<>();

    //活动id
    public String mActivityId;

    //保存报名时的临时报名人名称
    public String mCurrentName;

    //活动服务接口
    private IActivityBiz mActivityRepository;
    /**
     * Serves getApply, addApply, exitApply and cancelApply; unlike the activity repository it has
     * no setter.
     */
    private IApplyBiz mApplyRepository;

    public ActivityDetailViewModel(Application application) {
        super(application);
        mActivityRepository = RepositoryManager.getRepository().getActivityBizRepository();
        mApplyRepository = RepositoryManager.getRepository().getApplyBizRepository();

        // setValue is used here, so the constructor must run on the main thread; a list already
        // set by an earlier instance is kept rather than replaced.
        List<TabEntity> tabs = mTabsLiveData.getValue();
        if (tabs == null) {
            tabs = new ArrayList<>();
            mTabsLiveData.setValue(tabs);
        }
    }

    /**
     * 加载活动详情
     *
     * @param id ID
     */
    @SuppressLint("CheckResult")
    public void loadActivityDetail(String bizContextId, final String id) {
        // Recorded before the background work starts, so mActivityId holds the requested id even
        // if loading fails.
        mActivityId = id;
        Observable.create((ObservableOnSubscribe<ActivityEntity>) emitter -> {
            //加载活动实体信息
            ActivityEntity activityEntity = mActivityRepository.getActivityDetail(bizContextId, id);
            // Posted even when null, so observers of the entity also receive the null for a
            // missing activity.
            mActivityEntity.postValue(activityEntity);
            if (activityEntity != null) {
                if (activityEntity.getActSign() != null ) {
                    // The sign detail is looked up by the sign's clock id; activities without an
                    // ActSign leave signDetailLD untouched.
                    UserSignDetail userSignDetail = RepositoryManager.getRepository().getSignBizRepository().getUserSignDetail(bizContextId, activityEntity.getActSign().getClockId());
                    signDetailLD.postValue(userSignDetail);
                }
                // The apply record is fetched by the entity's apply id and is what exitApply and
                // cancelApply later read.
                ApplyRecord record = mApplyRepository.getApply(bizContextId, activityEntity.getApplyId());
                mApplyRecordLiveData.postValue(record);

                // Only status 2 triggers the conclusion request; for any other status conclusionLD
                // keeps its previous value.
                if (activityEntity.getActStatus() == 2) {
                    ActConclusion actConclusion = mActivityRepository.getConclusion(bizContextId, id);
                    conclusionLD.postValue(actConclusion);
                }
            }

            // Exceptions thrown by any repository call above skip this line and reach the error
            // handler; RxJava 2 emitters also reject null, so a null entity arrives there as a
            // NullPointerException instead of a success Response.
            emitter.onNext(activityEntity);

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                o -> {
                    Response response = new Response(o);
                    // Runs on the main thread because of observeOn, so setValue is allowed; the
                    // Response wraps the loaded entity.
                    mLoadActivityResponseLiveData.setValue(response);
                },
                throwable -> {
                    Log.e(TAG, "Get activity entity fail.", throwable);
                    // The failure is turned into a Response by the inherited instance method and
                    // published on the same LiveData as success, so observers distinguish the two
                    // cases from the Response itself.
                    Response response = instance(throwable);
                    mLoadActivityResponseLiveData.setValue(response);
                });
    }

    /**
     * 报名
     */
    @SuppressLint("CheckResult")
    public void doApply(String bizContextId, final Map<String, String> params, String name) {
        // With no entity loaded there is no apply id, so the call returns without posting any
        // Response.
        if (mActivityEntity.getValue() == null) {
            return;
        }
        // Read on the calling thread before subscribing, so a later reload does not change which
        // apply this request targets.
        final String applyId = mActivityEntity.getValue().getApplyId();
        Observable.create((ObservableOnSubscribe<ApplyRecord>) emitter -> {
            // mCurrentName is resolved before addApply: when StringUtil.isEmpty accepts the name,
            // it starts as the uid as text and is replaced by the directory display name if user
            // info is found, e.g. uid 1001 with no user info leaves "1001".
            if (StringUtil.isEmpty(name)) {
                mCurrentName = String.valueOf(ActUserUtil.getUid());
                UserInfo studentInfo = Org.getIOrgManager().getUserInfo(ActUserUtil.getUid());
                if (studentInfo != null) {
                    mCurrentName = UserInfoUtil.getDisplayName(studentInfo);
                }
            } else {
                mCurrentName = name;
            }
            // If addApply throws, mCurrentName has already been changed but mApplyRecordLiveData
            // is not updated.
            ApplyRecord record = mApplyRepository.addApply(bizContextId, applyId, params);
            mApplyRecordLiveData.postValue(record);
            emitter.onNext(record);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                o -> {
                    Response response = new Response(o);
                    mApplySaveResponseLiveData.setValue(response);
                },
                throwable -> {
                    Log.e(TAG, "Save apply fail.", throwable);
                    Response response = instance(throwable);
                    mApplySaveResponseLiveData.setValue(response);
                });
    }

    /**
     * 退出报名
     */
    @SuppressLint("CheckResult")
    public void exitApply(String bizContextId) {
        if (mActivityEntity.getValue() == null) {
            return;
        }
        // Exit needs the record loaded by loadActivityDetail or doApply, since its apply id and
        // record id identify what to leave.
        final ApplyRecord applyRecord = mApplyRecordLiveData.getValue();
        if (applyRecord == null) {
            return;
        }

        Observable.create((ObservableOnSubscribe<ApplyRecord>) emitter -> {
            ApplyRecord record = mApplyRepository.exitApply(bizContextId, applyRecord.getApplyId(), applyRecord.getId());
            mApplyRecordLiveData.postValue(record);
            // The Response wraps the record captured before the call, while mApplyRecordLiveData
            // receives the record returned by exitApply.
            emitter.onNext(applyRecord);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                o -> {
                    Response response = new Response(o);
                    mApplyExitResponseLiveData.setValue(response);
                },
                throwable -> {
                    Log.e(TAG, "exit apply fail.", throwable);
                    Response response = instance(throwable);
                    mApplyExitResponseLiveData.setValue(response);
                });
    }

    /**
     * 取消报名
     */
    @SuppressLint("CheckResult")
    public void cancelApply(String bizContextId) {
        if (mActivityEntity.getValue() == null) {
            return;
        }
        // Cancel likewise needs an existing record for its apply id and record id; without one
        // nothing is posted.
        final ApplyRecord applyRecord = mApplyRecordLiveData.getValue();
        if (applyRecord == null) {
            return;
        }

        Observable.create((ObservableOnSubscribe<ApplyRecord>) emitter -> {
            ApplyRecord record = mApplyRepository.cancelApply(bizContextId, applyRecord.getApplyId(), applyRecord.getId());
            mApplyRecordLiveData.postValue(record);
            // As in exitApply, the Response carries the pre-cancel record and the LiveData the
            // returned one.
            emitter.onNext(applyRecord);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                o -> {
                    Response response = new Response(o);
                    mApplyCancelResponseLiveData.setValue(response);
                },
                throwable -> {
                    Log.e(TAG, "cancel apply fail.", throwable);
                    Response response = instance(throwable);
                    mApplyCancelResponseLiveData.setValue(response);
                });
    }

    /**
     * 验证组织架构限制
     */
    @SuppressLint("CheckResult")
    public void validateNodeLimit() {
        if (mActivityEntity.getValue() == null) {
            return;
        }
        // The node limit lives on the Apply, so an activity without one produces no Response at
        // all.
        if (mActivityEntity.getValue().getApply() == null) {
            return;
        }

        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            boolean nodeLimitContain = nodeLimitContain();
            emitter.onNext(nodeLimitContain);
            // onComplete ends the stream after its single value; the value is true when the user
            // passes the node limit.
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                o -> {
                    Response response = new Response(o);
                    mValidateNodeLimitResponse.setValue(response);
                },
                throwable -> {
                    Log.e(TAG, "validate node limit fail.", throwable);
                    Response response = instance(throwable);
                    mValidateNodeLimitResponse.setValue(response);
                });
    }

    /**
     * 验证组织架构限制
     */
    @SuppressLint("CheckResult")
    public void validateAutoNodeLimit() {
        // Same checks and same test as validateNodeLimit; only the LiveData that receives the
        // result differs.
        if (mActivityEntity.getValue() == null) {
            return;
        }
        if (mActivityEntity.getValue().getApply() == null) {
            return;
        }

        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            boolean nodeLimitContain = nodeLimitContain();
            emitter.onNext(nodeLimitContain);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                o -> {
                    Response response = new Response(o);
                    mAutoApplyLimitResponse.setValue(response);
                },
                throwable -> {
                    Log.e(TAG, "validate node limit fail.", throwable);
                    Response response = instance(throwable);
                    mAutoApplyLimitResponse.setValue(response);
                });
    }

    /**
     * Calls the org directory, so it must run off the main thread; both callers confirm the entity
     * and its Apply are non-null before scheduling it. An absent or empty node limit means no
     * restriction and returns true without querying the directory.
     */
    @WorkerThread
    private boolean nodeLimitContain() throws DaoException, OrgException {
        Apply apply = mActivityEntity.getValue().getApply();
        List<String> nodeLimit = apply.getNodeLimit();
        boolean contain = true;
        if (nodeLimit != null && nodeLimit.size() != 0) {
            long uid = ActUserUtil.getUid();
            //找到该用户的上级节点
            List<List<NodeInfo>> userParentNodes = Org.getIOrgManager().getUserParentNodes(uid);
            // Each inner list is one chain of parent nodes for the user; the user passes if any
            // node on any chain is listed.
            contain = userInNodeLimit(nodeLimit, userParentNodes);
        }
        return contain;
    }

    /**
     * 是否在指定组织节点范围内
     */
    private boolean userInNodeLimit(List<String> nodeLimit, List<List<NodeInfo>> userParentNodes) {
        // Starts false, so a user with no parent chains fails the limit. Example: limit
        // ["10","20"] and chains [[1,5],[3,20]] find no match on the first chain, then match node
        // 20 on the second and return true.
        boolean bRet = false;
        if (userParentNodes != null && userParentNodes.size() != 0) {
            for (List<NodeInfo> nodes : userParentNodes) {
                if (userInNodeLimit2(nodeLimit,nodes)) {
                    bRet = true;
                    break;
                }
            }
        }
        return bRet;
    }

    /**
     * Scans one chain and stops at the first matching node; a null or empty chain returns false.
     */
    private boolean userInNodeLimit2(List<String> nodeLimit, List<NodeInfo> nodes) {
        boolean bRet = false;
        if (nodes != null && nodes.size() != 0) {
            for (NodeInfo node : nodes) {
                if (userInNodeLimit3(nodeLimit, node)) {
                    bRet = true;
                    break;
                }
            }
        }
        return bRet;
    }

    /**
     * Node ids are turned into text by concatenating with an empty string and compared with
     * equals, so limit entries must match that text form exactly. The true default for an empty
     * limit is not reached from nodeLimitContain, which only calls this path with a non-empty
     * list.
     */
    private boolean userInNodeLimit3(List<String> nodeLimit, NodeInfo node) {
        boolean contain = true;
        if (nodeLimit != null && nodeLimit.size() != 0) {
            contain = false;
            for (String nodeStr : nodeLimit) {
                if (nodeStr.equals(node.getNodeId() + "")) {
                    contain = true;
                    break;
                }
            }
        }
        return contain;
    }

    /**
     * A null actSign makes the call do nothing and post no Response; otherwise the clock id,
     * coordinates and address go to signIn on the io thread and the returned detail replaces
     * signDetailLD.
     */
    public void doSignIn( String bizContextId,  ActSign actSign, double longitude, double latitude, String address) {
        if (actSign != null) {
            Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
                UserSignDetail userSignDetail = RepositoryManager.getRepository().getSignBizRepository()
                        .signIn(bizContextId, longitude, latitude, address, actSign.getClockId());
                signDetailLD.postValue(userSignDetail);
                emitter.onNext(true);
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    o -> {
                        Response response = new Response();
                        signInResponseLD.setValue(response);
                    },
                    throwable -> {
                        Log.e(TAG, "doSignIn fail.", throwable);
                        Response response = instance(throwable);
                        signInResponseLD.setValue(response);
                    });
        }
    }

    /**
     * Mirrors doSignIn, calling signOut and reporting on signOutResponseLD.
     */
    public void doSignOut(String bizContextId, ActSign actSign, double longitude, double latitude, String address) {
        if (actSign != null) {
            Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
                UserSignDetail userSignDetail = RepositoryManager.getRepository().getSignBizRepository()
                        .signOut(bizContextId, longitude, latitude, address, actSign.getClockId());
                signDetailLD.postValue(userSignDetail);
                emitter.onNext(true);
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    o -> {
                        Response response = new Response();
                        signOutResponseLD.setValue(response);
                    },
                    throwable -> {
                        Log.e(TAG, "doSignOut fail.", throwable);
                        Response response = instance(throwable);
                        signOutResponseLD.setValue(response);
                    });
        }
    }

    /**
     * Title and name pair used as the element type of the shared tab list.
     */
    public static class TabEntity {
        public String title;
        public String name;

        public TabEntity(String title, String name) {
            this.title = title;
            this.name = name;
        }


    }

    /**
     * Both getters return the same public LiveData fields, so callers may use either access path.
     */
    public MutableLiveData<Note> getNoteLiveData() {
        return mNoteLiveData;
    }

    public MutableLiveData<ActivityEntity> getActivityEntityLiveData() {
        return mActivityEntity;
    }

    /**
     * 设置业务服务
     */
    @VisibleForTesting
    public void setActivityRepository(IActivityBiz service) {
        // Replaces only the activity repository used by later loadActivityDetail calls; the apply
        // repository stays as set in the constructor and the sign repository is still fetched from
        // RepositoryManager on each call.
        mActivityRepository = service;
    }
}
