/*
 * Loads one page of an activity's sign-up members and fills in missing user names afterwards.
 * loadSinUp reads the page on the io scheduler and, on the main thread, publishes the list and a
 * success Response. It then starts loadMemberNameAsync on that same list. That step resolves names
 * from Org for members that have none, writes them into the same member objects and posts the
 * whole list to mNameLiveData. The two update methods push one-off member snapshots to
 * mStatusLiveData.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.im.userinfo_extend.UserInfoUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.PublishHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.conference.entity.ActivityMember;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SignUpMemberViewModel extends BasicViewModel {
    private final static String TAG = "SignUpMemberViewModel";
    /**
     * Page size passed to every sign-up request; the caller supplies the offset.
     */
    public final static int LIMIT = 20;

    /**
     * Set with the page as loaded. Its members may later gain names in place when
     * loadMemberNameAsync finishes.
     */
    public MutableLiveData<List<ActivityMember>> mSignUpListLiveData = new MutableLiveData<>();
    /**
     * The same members after the name lookup, posted from the io thread. It gets no value if the
     * lookup fails.
     */
    public MutableLiveData<List<ActivityMember>> mNameLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Object>> mRecycleDataListLiveData = new MutableLiveData<>();
    /**
     * Receives an empty Response on success or instance(throwable) on failure.
     */
    public MutableLiveData<Response> mListResponseLiveData = new MutableLiveData<>();
    /**
     * Carries a new member built by updateMemberStatus or updateMemberSignStatus, not an object
     * from the loaded lists.
     */
    public MutableLiveData<ActivityMember> mStatusLiveData = new MutableLiveData<>();

    public SignUpMemberViewModel(@NonNull Application application) {
        super(application);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressLint("CheckResult")
    public void loadSinUp(final String bizId, final int offset, final String activityId){

        Observable
                .create(new ObservableOnSubscribe<List<ActivityMember>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<ActivityMember>> emitter) throws Exception {
                        List<ActivityMember> memberList = RepositoryManager.getRepository().getActMemberBizRepository()
                                .getActSignUpMember(bizId, offset, LIMIT, activityId,
                                        String.valueOf(2));
                        emitter.onNext(memberList);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ActivityMember>>() {
                    @Override
                    public void accept(List<ActivityMember> memberList) throws Exception {
                        loadMemberNameAsync(memberList);
                        mSignUpListLiveData.setValue(memberList);
                        mListResponseLiveData.setValue(new Response());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, "loadSinUp fail.", throwable);
                        mListResponseLiveData.setValue(instance(throwable));
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadMemberNameAsync(final List<ActivityMember> memberList){
        if(memberList != null && memberList.size() > 0){
            Observable
                    .create(new ObservableOnSubscribe<List<ActivityMember>>() {
                        @Override
                        public void subscribe(ObservableEmitter<List<ActivityMember>> emitter) throws Exception {
                            List<Long> uids = getUids(memberList);
                            // Only members with empty names contribute ids. If every member has a
                            // name, the id list is empty but the Org call still happens.
                            List<UserInfo> userInfoList = Org.getIOrgManager().getUserInfos(uids);

                            List<ActivityMember> memberNames = new ArrayList<>();

                            // Example: member A named Li and member B with no name and user id 7
                            // give uids [7]. B receives the display name of user 7 and memberNames
                            // is [A, B], so order and size match the input.
                            for(ActivityMember activityMember : memberList){
                                if(StringUtil.isEmpty(activityMember.getUserName())){ //名字为空的，从Org获取
                                    UserInfo userInfo = PublishHelper.getUserInfo(userInfoList, activityMember.getUserId());
                                    activityMember.setUserName(UserInfoUtil.getDisplayName(userInfo));
                                    memberNames.add(activityMember);
                                    continue;
                                }
                                memberNames.add(activityMember);
                            }

                            // postValue is used because this runs on the io thread, where setValue
                            // is not allowed.
                            mNameLiveData.postValue(memberNames);
                            emitter.onNext(memberNames);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<ActivityMember>>() {
                        @Override
                        public void accept(List<ActivityMember> activityMembers) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.e(TAG, "Get Member fail.", throwable);
                        }
                    });
        }
    }

    /**
     * Null or empty input yields Collections.emptyList(), which is immutable. Otherwise it returns
     * a new list of the user ids whose names are empty.
     */
    private static List<Long> getUids(List<ActivityMember> memberList) {
        List<Long> uids;
        if(memberList != null && memberList.size() > 0){
            uids = new ArrayList<>();
            for (ActivityMember activityMember : memberList){
                if(StringUtil.isEmpty(activityMember.getUserName())){ //名字为空的，从Org获取
                    uids.add(activityMember.getUserId());
                }
            }
        }else {
            uids = Collections.emptyList();
        }
        return uids;
    }

    /**
     * Call only from the main thread, since setValue requires it. The new member carries only id,
     * name and status.
     */
    public void updateMemberStatus(long userId, String name , int status){
        ActivityMember member = new ActivityMember();
        member.setUserId(userId);
        member.setUserName(name);
        member.setStatus(status);
        mStatusLiveData.setValue(member);
    }

    /**
     * Like updateMemberStatus, but the status is always 2 and both sign times are set as given.
     */
    public void updateMemberSignStatus(long userId, String name , long signInTime, long signOutTime){
        ActivityMember member = new ActivityMember();
        member.setUserId(userId);
        member.setUserName(name);
        member.setStatus(2);
        member.setSignInTime(signInTime);
        member.setSignOutTime(signOutTime);
        mStatusLiveData.setValue(member);
    }
}
