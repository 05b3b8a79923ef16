/*
 * Holds the posting privacy rules. A component property decides whether friends-only is offered.
 * The visible-member list is built as an Rx OnSubscribe. The text for @ handling is the post's
 * content unchanged, or an empty string without a post.
 */
package com.nd.android.weiboui.business;

import com.nd.android.weiboui.bean.PostParam;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;

/**
 * 微博的隐私设置：发微博页是否可选"仅好友可见"，可见成员名单的合并，发出前的 @ 内容。
 */
public enum PrivacyManager {
    INSTANCE;

    /** 组件配置打开"好友圈发布"时，发微博页可选仅好友可见 */
    public static boolean isFriendPublishTypeEnable() {
        return WeiboComponent.PROPERTY_WEIBO_COMPOSE_FRIENDS_PRIVACY;
    }

    /**
     * 可见成员：选中的关注的人和选中分组中的人，去重，顺序不变
     */
    public static Observable.OnSubscribe<List<Long>> generateUserListObservable(final List<Long> uids, final List<String> groupUids) {
        return new Observable.OnSubscribe<List<Long>>() {
            @Override
            public void call(Subscriber<? super List<Long>> subscriber) {
                // A LinkedHashSet keeps the first place of each uid, followed users first and
                // group members after. Example: uids [3, 5] and groupUids ["5", "7", "x"] emit [3,
                // 5, 7]. Null lists add nothing, so two nulls emit an empty list.
                Set<Long> result = new LinkedHashSet<>();
                if (uids != null) {
                    result.addAll(uids);
                }
                if (groupUids != null) {
                    for (String uid : groupUids) {
                        try {
                            result.add(Long.parseLong(uid));
                        } catch (NumberFormatException e) {
                            // 不是用户 id 的项跳过
                        }
                    }
                }
                // Emits one list and completes on the subscribing thread; each subscription builds
                // the list anew.
                subscriber.onNext(new ArrayList<>(result));
                subscriber.onCompleted();
            }
        };
    }

    /** 微博正文（含 @ 标记），发出前的内容 */
    public String filterMicroblogATContent(PostParam postParam) throws DaoException {
        return postParam == null ? "" : postParam.getContent();
    }

    /** 评论正文（含 @ 标记），发出前的内容 */
    public String filterCommentATContent(PostParam postParam) throws DaoException {
        return postParam == null ? "" : postParam.getContent();
    }

    public static void reset() {
    }
}
