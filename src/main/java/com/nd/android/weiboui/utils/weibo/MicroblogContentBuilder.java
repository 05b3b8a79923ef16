package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weiboui.ActionToken;
import com.nd.android.weiboui.MicroblogListOption;
import com.nd.android.weiboui.RequestManager2;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import utils.wbAtUtils.WbAtView;

/**
 * The text a microblog card shows (the whole article on the detail page, the forwarded microblog with its
 * author's mention), which microblogs open their detail page, the local microblogs not sent yet, and the
 * follow-up requests of a list load.
 */
public final class MicroblogContentBuilder {

    /** Root status of a forward whose microblog is there. */
    public static final int ROOT_NORMAL = 1;
    /** Root status of a forward whose microblog its author deleted. */
    public static final int ROOT_AUTHOR_DELETED = 2;
    /** Root status of a forward whose microblog the system hid. */
    public static final int ROOT_SHIELDED = 3;

    private static final String CATEGORY_SHARE = "share";

    private MicroblogContentBuilder() {
    }

    /**
     * The text of a microblog: on the detail page a cut microblog shows its whole article; a forwarded
     * microblog ({@code isRoot}) starts with its author's mention.
     */
    public static String buildContent(Context context, MicroblogInfoExt microblog, boolean isDetail, boolean isRoot) {
        if (microblog == null) {
            return "";
        }
        String text = microblog.getContent();
        if (isDetail && microblog.isTruncated() && !TextUtils.isEmpty(microblog.getArticle())) {
            text = microblog.getArticle();
        }
        if (text == null) {
            text = "";
        }
        if (isRoot && microblog.getUid() > 0) {
            String name = TextUtils.isEmpty(microblog.getmDisplayName()) ? String.valueOf(microblog.getUid())
                    : microblog.getmDisplayName();
            text = WbAtView.getMTagString(name, microblog.getUid()) + ": " + text;
        }
        return text;
    }

    /** The text of the microblog a forward forwards, or what became of it. */
    public static String buildRootContent(Context context, MicroblogInfoExt microblog, boolean isDetail) {
        switch (microblog.getRootStatus()) {
            case ROOT_AUTHOR_DELETED:
                return context.getString(R.string.weibo_has_lost);
            case ROOT_SHIELDED:
                return context.getString(R.string.weibo_has_shielded);
            default:
                return buildContent(context, getRootMicroblog(microblog), isDetail, true);
        }
    }

    /** The microblog a forward forwards, null when it has none. */
    public static MicroblogInfoExt getRootMicroblog(MicroblogInfoExt microblog) {
        if (microblog == null) {
            return null;
        }
        if (microblog.getMicroblogRootExt() != null) {
            return microblog.getMicroblogRootExt();
        }
        MicroblogInfo root = microblog.getMicroblogRoot();
        if (root == null) {
            return null;
        }
        MicroblogInfoExt rootExt = new MicroblogInfoExt();
        rootExt.copyFromSuper(root);
        microblog.setMicroblogRootExt(rootExt);
        return rootExt;
    }

    /** A microblog written here that is not on the server yet (sending or failed). */
    public static boolean isLocalMicroblog(MicroblogInfoExt microblog) {
        return microblog != null && (microblog.getPostParam() != null || microblog.getMid() == 0);
    }

    /** Whether a microblog is the local one written at {@code localCreateAt}. */
    public static boolean isSameLocalMicroblog(MicroblogInfoExt microblog, long localCreateAt) {
        PostParam postParam = microblog == null ? null : microblog.getPostParam();
        return postParam != null && postParam.getLocalCreateAt() == localCreateAt;
    }

    public static boolean matchesLocalCreateAt(MicroblogInfoExt microblog, long localCreateAt) {
        return isSameLocalMicroblog(microblog, localCreateAt);
    }

    /** Whether a microblog shares a link from outside. */
    public static boolean isShareMicroblog(MicroblogInfoExt microblog) {
        return microblog != null && CATEGORY_SHARE.equals(microblog.getCategory());
    }

    /** A tap on a card opens its detail page: only for a microblog on the server. */
    public static boolean canOpenDetail(MicroblogInfoExt microblog) {
        return microblog != null && !isLocalMicroblog(microblog) && !TextUtils.isEmpty(microblog.getId());
    }

    /** A tap on a forwarded microblog opens its detail page: only when it is there. */
    public static boolean canViewDetail(MicroblogInfoExt root) {
        return root != null && !TextUtils.isEmpty(root.getId())
                && root.getStatus() == MicroblogInfoExt.MicroblogState.NORMAL.getState();
    }

    /** Takes the microblog with this id out of a list. */
    public static void removeMicroblogById(List<MicroblogInfoExt> list, String id) {
        if (list == null || TextUtils.isEmpty(id)) {
            return;
        }
        Iterator<MicroblogInfoExt> iterator = list.iterator();
        while (iterator.hasNext()) {
            MicroblogInfoExt microblog = iterator.next();
            if (microblog != null && id.equals(microblog.getId())) {
                iterator.remove();
            }
        }
    }

    /**
     * Starts the follow-up requests of a list load for what the load collected (users; counters and
     * favourites of the microblogs) and returns how many it started.
     */
    public static int executePostTasks(RequestManager2 handler, ActionToken token, MicroblogListOption option) {
        if (handler == null || option == null || option.localOnly) {
            return 0;
        }
        int count = 0;
        if (option.filterByUserIds && !option.getUserIds().isEmpty()) {
            handler.requestUsers(token, new ArrayList<>(option.getUserIds()));
            count++;
        }
        List<String> ids = option.getExcludeTopicIds();
        if (!ids.isEmpty()) {
            if (option.isIncludeOriginal()) {
                handler.requestObjectCounters(token, ids, null);
                count++;
            }
            if (option.isIncludeForwarded()) {
                handler.requestFavorites(token, ids);
                count++;
            }
            if (option.isNeedMicroCountInfo()) {
                handler.requestMicroblogCounters(token, ids);
                count++;
            }
        }
        return count;
    }
}
