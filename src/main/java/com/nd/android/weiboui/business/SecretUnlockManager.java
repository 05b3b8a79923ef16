/*
 * Decides how much of a microblog with hidden content the reader sees. updateUnlockState prepares
 * each read microblog: it decrypts the cipher once, parses the visibility once, and marks the
 * author's own posts as unlocked. markUnlocked does the same for a post just sent locally. A
 * reader can unlock by following the author (requestFollow, on a background thread) or by
 * rewarding (requestReward, through RewardManager). Pages report through UnlockStateProvider
 * whether to show the full text and whether unlocking is allowed.
 */
package com.nd.android.weiboui.business;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.MicroblogFollowHelper;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.weibo.WeiboConfig;

import java.util.List;

import rx.functions.Action1;

/**
 * 微博的隐藏内容（"密语"）：可见区（MicroblogVisibility）、解开后的全文（MicroBlogCipher），作者本人
 * 看到的总是全文；读者按条件（关注作者、打赏）解开。
 */
public final class SecretUnlockManager {

    /** 显示微博的页面告知：是否显示全文、是否可以去解开 */
    public interface UnlockStateProvider {
        boolean isShowFullArticle();

        boolean isUnlockEnabled();
    }

    /**
     * Everything here is static, so the class is never instantiated.
     */
    private SecretUnlockManager() {
    }

    /** 微博的可见区，没有隐藏内容时为 null */
    public static MicroblogVisibility getVisibility(MicroblogInfoExt microblog) {
        if (microblog == null) {
            return null;
        }
        // The visibility JSON is parsed only while no parsed object is cached. If parsing throws,
        // the cache stays null and the next call tries again.
        if (microblog.getMicroblogVisibility() == null && !TextUtils.isEmpty(microblog.getVisibility())) {
            try {
                microblog.setMicroblogVisibility(ClientResourceUtils.stringToObj(microblog.getVisibility(), MicroblogVisibility.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return microblog.getMicroblogVisibility();
    }

    /**
     * This returns the same cached visibility as getVisibility.
     */
    public static MicroblogVisibility getSecretVisibility(MicroblogInfoExt microblog) {
        return getVisibility(microblog);
    }

    /** 本地刚发出的微博：作者看到全文 */
    public static void markUnlocked(MicroblogInfoExt microblog) {
        if (microblog != null) {
            microblog.setDeblocked(true);
        }
    }

    /** 读到的微博：解出全文，作者本人的标为已解开 */
    public static void updateUnlockState(List<MicroblogInfoExt> list) {
        if (list == null) {
            return;
        }
        for (MicroblogInfoExt microblog : list) {
            updateUnlockState(microblog);
        }
    }

    /** 一条带隐藏内容的微博：解出全文和可见区，作者本人的标为已解开 */
    public static void updateUnlockState(MicroblogInfoExt microblog) {
        // Microblogs without a cipher have no hidden part and are left unchanged.
        if (microblog == null || microblog.getMicroBlogCipher() == null) {
            return;
        }
        // The decrypted cipher is computed once and kept on the microblog, so repeated updates
        // don't decrypt again.
        if (microblog.getDecriptedCipher() == null) {
            microblog.setDecriptedCipher(AttachInfo.getMicroBlogCipher(microblog));
        }
        // This call is made only for its side effect of caching the parsed visibility.
        getVisibility(microblog);
        // uids are compared as numbers. Only the author's own microblogs are unlocked here, while
        // others keep their current flag.
        if (microblog.getUid() == WeiboConfig.getCurrentUid()) {
            microblog.setDeblocked(true);
        }
    }

    /** 以关注为条件的隐藏内容：已解开（关注了作者）时为 true */
    public static boolean isFollowUnlocked(MicroblogInfoExt microblog) {
        // This reports only the deblocked flag that the methods above set, not a live check of the
        // follow.
        return microblog != null && microblog.isDeblocked();
    }

    /** 关注作者以解开；结果（是否成功）交给 callback */
    public static void requestFollow(Context context, final long uid, final Action1<Boolean> callback) {
        // The follow request runs on a new thread, and the callback is called on that thread, not
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success;
                try {
                    // A non-null result counts as success, while null or any exception counts as
                    // failure.
                    success = new MicroblogFollowHelper().followUser2(uid, WeiboConfig.getOrgId(), WeiboConfig.getVOrgId()) != null;
                } catch (Exception e) {
                    success = false;
                }
                if (callback != null) {
                    callback.call(success);
                }
            }
        }).start();
    }

    /** 打赏以解开：打开打赏面板 */
    public static void requestReward(Activity activity, MicroblogInfoExt microblog, String type, int requestCode) {
        // The type argument is not passed on. The result comes back through requestCode like any
        // other reward.
        RewardManager.INSTANCE.doReward(activity, microblog, requestCode);
    }
}
