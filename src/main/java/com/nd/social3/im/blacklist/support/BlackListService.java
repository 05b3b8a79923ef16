/*
 * Answers whether the current user and other users have blacklisted each other by combining the
 * two one-way checks in BlackListUtil into BlackListInfo objects. The single-user query and
 * queryBlackObservable wrap the synchronous work in cold Observables, so nothing runs until
 * subscription and the subscriber picks the thread. The list overload runs synchronously on the
 * calling thread.
 */
package com.nd.social3.im.blacklist.support;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlackListService {
    private static final String TAG = "BlackListService";

    public BlackListService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 查询我和对方是否互相拉黑
     *
     * @param uid 对方id
     * @return BlackListInfo
     */
    public Observable<BlackListInfo> queryBlackInfo(Context context, long uid) {
        // Each subscription makes two synchronous checks, emits exactly one item and completes;
        // the id is turned into a string, so 42 becomes "42".
        return Observable.create(emitter -> {
            boolean blackHer = BlackListUtil.isBlackHer(context, uid);
            boolean blackMe = BlackListUtil.isBlackMe(context, uid);
            BlackListInfo blackListInfo = new BlackListInfo("" + uid, blackMe, blackHer);
            emitter.onNext(blackListInfo);
            emitter.onComplete();
        });
    }

    public Observable<Map<String, BlackListInfo>> queryBlackObservable(Context context, List<String> uids) {
        return Observable.create(emitter -> {
            // Delegates to the list overload; a DaoException thrown there reaches the subscriber
            // through onError, because RxJava catches exceptions thrown inside create.
            Map<String, BlackListInfo> map = queryBlackInfo(context, uids);
            emitter.onNext(map);
            emitter.onComplete();
        });
    }

    /**
     * 查询我和对方是否互相拉黑
     *
     * @param uids 对方uids
     * @return uid到BlackListInfo的映射
     */
    public Map<String, BlackListInfo> queryBlackInfo(Context context, List<String> uids) throws DaoException {
        Map<String, BlackListInfo> map = new HashMap<>();
        // A null or empty list returns an empty map without triggering any event.
        if (uids != null && !uids.isEmpty()) {
            Map<String, Boolean> blackHers = BlackListUtil.isBlackHerBatch(context, uids);
            Map<String, Boolean> blackMes = BlackListUtil.isBlackMeBatch(context, uids);
            for (String uid : uids) {
                Boolean blackHer = blackHers.get(uid);
                // Ids missing from a batch result count as not blacklisted, so every input uid
                // gets an entry, and duplicate uids collapse to one key.
                blackHer = blackHer == null ? false : blackHer;
                Boolean blackMe = blackMes.get(uid);
                blackMe = blackMe == null ? false : blackMe;
                BlackListInfo blackListInfo = new BlackListInfo(uid, blackMe, blackHer);
                map.put(uid, blackListInfo);
            }
        }
        return map;
    }
}
