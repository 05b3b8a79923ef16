package com.nd.android.weiboui;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the follow-up requests of a list load, each in a CounterLoadTask whose answer goes to
 * the list's listener: the users (type 0), the interaction counters (1), the favourites (2) and
 * the microblog counters (3) of the items the load collected.
 */
public class RequestManager2 {

    /** one request: its type, the ids (or uids) it asks about, and the load it belongs to */
    public static class Request {
        public int type;
        public int requestType;
        public Object data;
        public String objectType;
        public ActionToken token;

        public Request(int type, Object data, String objectType, ActionToken token) {
            this.type = type;
            this.requestType = type;
            this.data = data;
            this.objectType = objectType;
            this.token = token;
        }
    }

    private final CounterLoadTask.OnLoadedListener listener;
    private final String bizContextId;

    public RequestManager2(CounterLoadTask.OnLoadedListener listener, String bizContextId) {
        this.listener = listener;
        this.bizContextId = bizContextId;
    }

    private void request(int type, List<?> data, String objectType, ActionToken token) {
        if (data == null || data.isEmpty()) {
            return;
        }
        CounterLoadTask task = new CounterLoadTask(listener, bizContextId);
        ProgressAsyncTask.executeTask(task, new Request(type, new ArrayList<>(data), objectType, token));
    }

    public void requestUsers(ActionToken token, List<Long> uids) {
        request(0, uids, null, token);
    }

    public void requestObjectCounters(ActionToken token, List<String> ids, String objectType) {
        request(1, ids, objectType, token);
    }

    public void requestFavorites(ActionToken token, List<String> ids) {
        request(2, ids, null, token);
    }

    public void requestMicroblogCounters(ActionToken token, List<String> ids) {
        request(3, ids, null, token);
    }

    /** the counters of the comments of a detail page */
    public void requestCommentList(ActionToken token, List<String> commentIds) {
        requestObjectCounters(token, commentIds, "COMMENT");
    }

    /** the counters and users of a detail page's forwards */
    public void requestForwardList(ActionToken token, MicroblogListOption option) {
        requestObjectCounters(token, option.getExcludeTopicIds(), null);
        requestUsers(token, new ArrayList<>(option.getUserIds()));
    }

    /** the users of a detail page's praises */
    public void requestPraiseList(ActionToken token, MicroblogListOption option) {
        requestUsers(token, new ArrayList<>(option.getUserIds()));
    }

    /** the counters of the microblogs that mention the current user */
    public void checkAtMe(ActionToken token, MicroblogListOption option) {
        requestObjectCounters(token, option.getExcludeTopicIds(), null);
    }

    /** the counters of the comments to the current user */
    public void checkCommentMe(ActionToken token, MicroblogListOption option) {
        requestObjectCounters(token, option.getIncludeTopicIds(), "COMMENT");
    }
}
