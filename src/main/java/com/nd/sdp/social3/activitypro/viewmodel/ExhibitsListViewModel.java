/*
 * Loads and manages the exhibits of one selection: a paged list of all exhibits, the current
 * user's own entries and applications, voting, the remaining vote count and deleting an
 * application. Each public method wraps a blocking repository call in an Observable that runs on
 * the io scheduler, delivers on the main thread and reports through the LiveData fields. Every
 * repository call reads selectionIdLD, so that value has to be set before any load, vote or
 * delete. The list loads work in two passes. They first publish items whose user name is the
 * numeric user id as text. A second background pass then fetches display names in one batch and
 * publishes the same items to a separate name LiveData.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.im.userinfo_extend.UserInfoUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.activitypro.helper.PublishHelper;
import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Exhibits;
import com.nd.sdp.social3.conference.entity.exhibits.ExhibitsUser;
import com.nd.sdp.social3.conference.entity.exhibits.VoteMatches;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ExhibitsListViewModel extends BasicViewModel {
    private static final String TAG = "ExhibitsListViewModel";

    /**
     * Selection id read by every repository call in this class; whatever it holds, including null,
     * is passed through unchanged.
     */
    public MutableLiveData<String> selectionIdLD = new MutableLiveData<>();
    public MutableLiveData<List<Exhibits>> exhibitsListLD = new MutableLiveData<>();
    /**
     * Receives the same Exhibits objects as exhibitsListLD once loadUserInfo has replaced their
     * placeholder names with display names.
     */
    public MutableLiveData<List<Exhibits>> nameListLiveData = new MutableLiveData<>();
    public MutableLiveData<String> voteExhibitsIdLD = new MutableLiveData<>();
    /**
     * Set by getVoteMatches and set to null when that fails; voteExhibits increments this same
     * object in place after each successful vote.
     */
    public MutableLiveData<VoteMatches> voteMatchesLD = new MutableLiveData<>();
    /**
     * Shared by loadExhibitsList and loadMyExhibitsList, so an observer cannot tell from it which
     * of the two loads finished or failed.
     */
    public MutableLiveData<Response> listResponseLD = new MutableLiveData<>();
    public MutableLiveData<Response> voteResponseLD = new MutableLiveData<>();

    /**
     * Elements are Exhibits or ApplyExhibits; elements of any other type pass through here but are
     * left out of myNameListLiveData.
     */
    public MutableLiveData<List<Object>> myExhibitsListLD = new MutableLiveData<>();
    public MutableLiveData<List<Object>> myNameListLiveData = new MutableLiveData<>();

    public MutableLiveData<String> deleteApplyExhibitsId = new MutableLiveData<>();
    public MutableLiveData<Response> deleteResponseLD = new MutableLiveData<>();

    public ExhibitsListViewModel(@NonNull Application application) {
        super(application);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Pages are fixed at 20 items; page is forwarded as given, and the selection comes from
     * selectionIdLD.
     */
    public void loadExhibitsList(String bizContextId, int page) {
        Observable.create((ObservableEmitter<List<Exhibits>> emitter) -> {
            List<Exhibits> exhibitsList = RepositoryManager.getRepository().getProductionBizRepository()
                    .getExhibitsList(bizContextId, selectionIdLD.getValue(), page, 20);
            if (exhibitsList != null) {
                for (Exhibits exhibits : exhibitsList) {
                    ExhibitsUser user = exhibits.getUser();
                    if(user != null){
                        // Until loadUserInfo resolves the real name, the name shown is the user id
                        // as text, so the list can render at once.
                        user.setUserName(String.valueOf(user.getUserId()));
                    }
                }
            }
            // A single onNext with no onComplete; under RxJava 2 a null value passed to onNext is
            // turned into an error, so a null list ends in the failure callback.
            emitter.onNext(exhibitsList);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((o) -> {
                    List<Exhibits> lists = o;
                    exhibitsListLD.setValue(lists);
                    // Runs on the main thread but only starts another background chain; since it
                    // renames the same objects, items already held by exhibitsListLD change too.
                    loadUserInfo(lists);
                    // Success is reported as soon as the name lookup is started, not when it
                    // finishes.
                    listResponseLD.setValue(new BasicViewModel.Response());
                }, (throwable) -> {
                    Log.e(TAG, "loadProductionList fail.", throwable);
                    listResponseLD.setValue(instance(throwable));
                });
    }

    private void loadUserInfo(List<Exhibits> exhibitsList) throws Exception {
        // With a null or empty list nothing is posted to nameListLiveData.
        if (exhibitsList == null || exhibitsList.isEmpty()) return;
        Observable.create((ObservableEmitter<List<Exhibits>> emitter) -> {
            // Collects distinct user ids for one batched lookup; for users 7, 7, 9 the request is
            // [7, 9].
            List<Long> uids = new ArrayList<>(exhibitsList.size());
            //获取用户 uid
            for (Exhibits exhibits : exhibitsList) {
                ExhibitsUser user = exhibits.getUser();
                if (user != null) {
                    Long uid = Long.valueOf(user.getUserId());
                    if (!uids.contains(uid)) {
                        uids.add(uid);
                    }
                }
            }

            List<UserInfo> userInfos = Org.getIOrgManager().getUserInfos(uids);
            List<Exhibits> result = new ArrayList<>();
            for (Exhibits exhibits : exhibitsList) {
                ExhibitsUser user = exhibits.getUser();
                if(user != null){
                    // Matches each user to its entry in the batched result by id; the display name
                    // comes from UserInfoUtil.
                    UserInfo userInfo = PublishHelper.getUserInfo(userInfos, Long.valueOf(user.getUserId()));
                    user.setUserName(UserInfoUtil.getDisplayName(userInfo));
                }
                // Items without a user are still added, so the result keeps the input's order and
                // size.
                result.add(exhibits);
            }

            // postValue is needed because this runs on an io thread; the subscriber below does
            // nothing with the emitted list.
            nameListLiveData.postValue(result);
            emitter.onNext(result);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((o) -> {
                }, (throwable) -> {
                    // A failed name lookup is only logged, so the list keeps showing the user ids
                    // as names.
                    Log.e(TAG, "loadUserInfo fail.", throwable);
                });
    }

    public void voteExhibits(String bizContextId, String exhibitsId) {
        Observable.create((ObservableEmitter<String> emitter) -> {
            // If the vote call throws, the remaining steps are skipped: the count is not raised,
            // the id is not posted and the error reaches voteResponseLD.
            RepositoryManager.getRepository().getProductionBizRepository()
                    .voteExhibits(bizContextId, selectionIdLD.getValue(), exhibitsId);
            //更新 VoteMatches
            VoteMatches voteMatches = voteMatchesLD.getValue();
            if(voteMatches != null){
                // Counts the vote locally instead of refetching; for example, 2 voted matches
                // become 3. It does nothing unless getVoteMatches has already stored a value.
                voteMatches.setVotedMatches(voteMatches.getVotedMatches()+1);
                voteMatchesLD.postValue(voteMatches);
            }

            // Posted from the io thread, so observers see the voted id before voteResponseLD
            // reports success.
            voteExhibitsIdLD.postValue(exhibitsId);
            emitter.onNext(exhibitsId);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((o) -> {
                    voteResponseLD.setValue(new BasicViewModel.Response());
                }, (throwable) -> {
                    Log.e(TAG, "voteExhibits fail.", throwable);
                    voteResponseLD.setValue(instance(throwable));
                });
    }

    /**
     * 获取可支持的项目数
     */
    public void getVoteMatches(String bizContextId){

        Observable.create((ObservableEmitter<VoteMatches> emitter) -> {
            VoteMatches voteMatche = RepositoryManager.getRepository().getProductionBizRepository().
                    getVoteMatches(bizContextId, selectionIdLD.getValue(), ActUserUtil.getUid());
            emitter.onNext(voteMatche);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((o) -> {
                    voteMatchesLD.setValue(o);
                }, (throwable) -> {
                    Log.e(TAG, "voteExhibits fail.", throwable);
                    // On failure the value is cleared to null, which also stops voteExhibits from
                    // counting later votes locally.
                    voteMatchesLD.setValue(null);
                });
    }

    /**
     * Offset-based paging with a page size of 20, unlike the page number used by loadExhibitsList.
     */
    public void loadMyExhibitsList(String bizContextId, int offset) {
        Observable.create((ObservableEmitter<List<Object>> emitter) -> {
            List<Object> objects = RepositoryManager.getRepository().getProductionBizRepository()
                    .getMyApplyExhibitsList(bizContextId, selectionIdLD.getValue(), offset, 20);

            if(objects != null){
                for (Object ob : objects) {
                    // The continue keeps an Exhibits element from also being tested as an
                    // ApplyExhibits.
                    if(ob instanceof Exhibits){
                        if( ((Exhibits) ob).getUser() != null){
                            ExhibitsUser user = ((Exhibits) ob).getUser();
                            user.setUserName(String.valueOf(user.getUserId()));
                            ((Exhibits) ob).setUser(user);
                        }
                        continue;
                    }
                    if(ob instanceof ApplyExhibits){
                        ((ApplyExhibits) ob).setUserName(String.valueOf(((ApplyExhibits) ob).getUid()));
                    }
                }
            }

            // Published from the background thread with placeholder names, before the display-name
            // pass begins.
            myExhibitsListLD.postValue(objects);
            emitter.onNext(objects);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((o) -> {
                    List<Object> lists = o;
                    // Same two-pass pattern as loadExhibitsList; the response is set before the
                    // names arrive.
                    loadMyUserInfo(lists);
                    listResponseLD.setValue(new BasicViewModel.Response());
                }, (throwable) -> {
                    Log.e(TAG, "loadProductionList fail.", throwable);
                    listResponseLD.setValue(instance(throwable));
                });
    }

    private void loadMyUserInfo(List<Object> exhibitsList) throws Exception {
        if (exhibitsList == null || exhibitsList.isEmpty()) return;
        Observable.create((ObservableEmitter<List<Object>> emitter) -> {
            List<Long> uids = new ArrayList<>(exhibitsList.size());
            //获取用户 uid
            for (Object ob : exhibitsList) {
                // Exhibits users are de-duplicated, and the continue skips the ApplyExhibits check
                // for them.
                if(ob instanceof Exhibits){
                    ExhibitsUser user = ((Exhibits)ob).getUser();
                    if (user != null) {
                        Long uid = Long.valueOf(user.getUserId());
                        if (!uids.contains(uid)) {
                            uids.add(uid);
                        }
                    }
                    continue;
                }
                if(ob instanceof ApplyExhibits){
                    uids.add(Long.valueOf(((ApplyExhibits)ob).getUid()));
                }
            }

            // A single batched lookup covers users of both element types.
            List<UserInfo> userInfos = Org.getIOrgManager().getUserInfos(uids);
            List<Object> result = new ArrayList<>();

            // Only Exhibits and ApplyExhibits elements are copied, so elements of other types are
            // dropped from this result.
            for (Object ob : exhibitsList) {
                if(ob instanceof Exhibits){
                    Exhibits temp = ((Exhibits)ob);
                    ExhibitsUser user = temp.getUser();
                    if(user != null){
                        UserInfo userInfo = PublishHelper.getUserInfo(userInfos, Long.valueOf(user.getUserId()));
                        user.setUserName(UserInfoUtil.getDisplayName(userInfo));
                    }
                    result.add(temp);
                    continue;
                }
                if(ob instanceof ApplyExhibits){
                    ApplyExhibits temp = (ApplyExhibits) ob;
                    UserInfo userInfo = PublishHelper.getUserInfo(userInfos, Long.valueOf(temp.getUid()));
                    temp.setUserName(UserInfoUtil.getDisplayName(userInfo));
                    result.add(temp);
                }
            }
            // Observers of myNameListLiveData receive the same objects, now renamed, that
            // myExhibitsListLD already holds.
            myNameListLiveData.postValue(result);
            emitter.onNext(result);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((o) -> {
                }, (throwable) -> {
                    Log.e(TAG, "loadUserInfo fail.", throwable);
                });
    }

    public void deleteApplyExhibits(String bizContextId, String applyExhibitsId){
        Observable.create((ObservableEmitter<String> emitter) -> {
            RepositoryManager.getRepository().getProductionBizRepository()
                    .deleteApplyExhibits(bizContextId, selectionIdLD.getValue(), applyExhibitsId);
            // Posted only after the repository delete returns without throwing, and ahead of
            // deleteResponseLD.
            deleteApplyExhibitsId.postValue(applyExhibitsId);
            emitter.onNext(applyExhibitsId);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((o) -> {
                    deleteResponseLD.setValue(new BasicViewModel.Response());
                }, (throwable) -> {
                    Log.e(TAG, "deleteApplyExhibits fail.", throwable);
                    // On failure the id is not posted, and the error is wrapped into a Response by
                    // instance.
                    deleteResponseLD.setValue(instance(throwable));
                });
    }
}
