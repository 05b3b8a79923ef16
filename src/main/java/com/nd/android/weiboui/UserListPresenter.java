/*
 * Loads user data off the main thread and hands it to the attached view: a user id list built from
 * followed and group ids, and the saved visibility groups with their resolved users. Each load
 * runs on the io scheduler, delivers on the Android main thread and checks getView for null before
 * calling back, so results arriving after the view is gone are dropped. Results travel through the
 * Rx chains as untyped Object arrays whose slot order must match the casts in each handleResult.
 * savePublishTags writes visibility groups synchronously on the calling thread.
 */
package com.nd.android.weiboui;

import android.support.annotation.NonNull;

import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 人员列表的加载，发布权限的读取与保存
 */
public class UserListPresenter extends BasePresenter2<UserListView> {

    /**
     * Only stored and returned here; no method in this class reads it.
     */
    private boolean needCircle = false;

    public UserListPresenter() {
    }

    public boolean getNeedCircle() {
        return needCircle;
    }

    public void setNeedCircle(boolean needCircle) {
        this.needCircle = needCircle;
    }



    /**
     * 加载收听、听众的人员列表
     */
    public void loadUserList(ArrayList<Long> listAttentAll, ArrayList<String> listGroupUid) {

        // PrivacyManager builds the id list; each emitted list is then paired with its first
        // resolved users.
        Observable.create(PrivacyManager.generateUserListObservable(listAttentAll, listGroupUid))
                .flatMap(new Func1<List<Long>, Observable<Object[]>>() {
                    @Override
                    public Observable<Object[]> call(List<Long> longs) {

                        // Only the first 10 ids are resolved, so the view gets the full id list
                        // but a user list of at most 10; a failure while resolving reaches
                        // onError.
                        List<UserInfo> listuserinfo = toUserInfoList(longs, 10);

                        // Slot 0 holds the ids and slot 1 the users; handleResult casts them back
                        // in that order.
                        Object [] list = new Object[]{longs, listuserinfo};
                        return Observable.just(list);
                    }


                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object[]>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from any stage, including user resolution, reach the view as
                        // onLoadError(null) without the cause.
                        if (getView() != null) {
                            getView().onLoadError(null);
                        }
                    }

                    @Override
                    public void onNext(Object[] o) {
                        handleResult(o);
                    }

                    public void handleResult(Object[] result) {
                        if (getView() != null) {
                            getView().onUserListLoaded((List<Long>) result[0], (List<UserInfo>) result[1]);

                        }
                    }

                });

    }

    /**
     * 转换出用户对象，最多取maxUserInfo个
     */
    private static List<UserInfo> toUserInfoList(List<Long> uidList, int maxUserInfo) {
        // Returns null for a null list and throws on any failure while resolving users; ids whose
        // user is not found are skipped, so the list can be shorter than the input.
        if (uidList != null) {

            try {
                List<UserInfo> list = new ArrayList<>(uidList.size());
                final int len = uidList.size();
                // Stops at the smaller of the list length and the cap: for 25 ids and a cap of 10,
                // only indices 0 to 9 are looked up.
                for (int i = 0; i < len && i < maxUserInfo; i++) {
                    UserInfo user = MicroblogUserHelper.getUserInfo(uidList.get(i), false);
                    if (user != null) {

                        list.add(user);
                    }
                }
                return list;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

        }
        return null;
    }

    /**
     * 获取发布权限
     */
    public void loadPublishTags() {

        // Runs inside the io subscription, so reading both caches and resolving users all happen
        // off the main thread.
        Single.create(new Single.OnSubscribe<Object[]>() {
            @Override
            public void call(final SingleSubscriber<? super Object[]> singleSubscriber) {
                fetchTags(singleSubscriber);
            }

            public void fetchTags(final SingleSubscriber<? super Object[]> singleSubscriber) {
                VisibilityConfig mPublichTagDao = new VisibilityConfig();

                // The boolean selects which stored group list is read; the two results become
                // permissionCache and forbidCache.
                List<List<Long>> permissionCache = mPublichTagDao.loadVisibility(true);
                List<List<Long>> forbidCache = mPublichTagDao.loadVisibility(false);
                List<List<UserInfo>> permissionLists = null;
                List<List<UserInfo>> forbidLists = null;
                // A null or empty cache leaves the matching user list null rather than empty.
                if (permissionCache != null && !permissionCache.isEmpty()) {
                    permissionLists = toUserInfoLists(permissionCache);
                }

                if (forbidCache != null && !forbidCache.isEmpty()) {
                    forbidLists = toUserInfoLists(forbidCache);
                }
                // Slot order is permission ids, permission users, forbid ids, forbid users, and
                // must match the order of the casts in handleResult.
                Object[] oa = new Object[]{permissionCache, permissionLists, forbidCache, forbidLists};
                singleSubscriber.onSuccess(oa);

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Object[]>() {
                    @Override
                    public void onSuccess(Object[] result) {
                        handleResult(result);

                    }

                    @Override
                    public void onError(Throwable error) {
                        if (getView() != null) {
                            getView()
                                    .onLoadError(null);
                        }
                    }

                    public void handleResult(Object[] result) {
                        if (getView() != null) {
                            getView()
                                    .onPublishTagsLoaded((List<Long>) result[0],
                                            (List<UserInfo>) result[1],
                                            (List<Long>) result[2],
                                            (List<UserInfo>) result[3]);
                        }
                    }
                });
    }

    @NonNull
    private static List<List<UserInfo>> toUserInfoLists(List<List<Long>> listIds) {
        // Groups whose user list comes back null are dropped, so the result can hold fewer entries
        // than listIds; each kept group has at most 10 users.
        List<List<UserInfo>> listUserInfo = new ArrayList<>(listIds.size());
        for (List<Long> list : listIds) {
            List<UserInfo> listU = toUserInfoList(list, 10);
            if (listU != null) {
                listUserInfo.add(listU);
            }
        }

        return listUserInfo;
    }

    /**
     * 保存发布权限
     */
    public void savePublishTags(List<List<Long>> visibleGroup, boolean visibleGroupId) {
        // Writes on the calling thread, passing the group list and flag unchanged to
        // saveVisibility.
        VisibilityConfig mPublichTagDao = new VisibilityConfig();
        mPublichTagDao.saveVisibility(visibleGroup, visibleGroupId);
    }
}
