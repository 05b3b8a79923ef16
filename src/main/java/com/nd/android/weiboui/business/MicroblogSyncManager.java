/*
 * On a new thread, reads the current user's stored microblogs from the last RESEND_HOURS hours. It
 * starts the post service again for each one marked failed that is not being sent now. sync
 * returns at once and does nothing for a null context or in guest mode.
 */
package com.nd.android.weiboui.business;

import android.content.Context;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.MicroblogInfoDao;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.fragment.microblogList.ScopeFactory;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.weibo.WeiboConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络恢复时重发本地发送失败的微博（最近一天内、不在发送中的）。
 */
public class MicroblogSyncManager {

    private static final int RESEND_HOURS = 24;
    private static final MicroblogSyncManager sInstance = new MicroblogSyncManager();

    public static MicroblogSyncManager getInstance() {
        return sInstance;
    }

    public void sync(final Context context) {
        if (context == null || WeiboConfig.isGuestMode()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<MicroblogInfoExt> list = new MicroblogInfoDao().queryRecentHours(WeiboConfig.getCurrentUid(), RESEND_HOURS);
                if (list == null) {
                    return;
                }
                for (MicroblogInfoExt info : list) {
                    PostParam postParam = info.getPostParam();
                    // A post is matched to a running send by its local creation time, so an entry
                    // SendingTaskManager still tracks is left alone.
                    if (postParam == null || !postParam.isFailToSend()
                            || SendingTaskManager.getInstance().isSending(postParam.getLocalCreateAt())) {
                        continue;
                    }
                    // The failed mark is cleared on the param before the param goes to the service
                    // with its one scope and the stored info. The service gets the application
                    // context rather than the caller's.
                    postParam.setIsFailToSend(false);
                    List<MicroblogScope> scopes = new ArrayList<>();
                    scopes.add(postParam.getScope());
                    WeiboActivityUtils.startPostTweetServiceWithInfo(context.getApplicationContext(), postParam,
                            ScopeFactory.buildScopeList(context, scopes), info);
                }
            }
        }).start();
    }
}
