/*
 * Runs one lookup request off the main thread, chosen by the request's type code, stores the
 * result in a public field, and then hands itself to an OnLoadedListener. Type 0 fills usersById,
 * 1 fills objectCounters, 2 fills favoriteInfos and 3 fills microblogCounters. The listener reads
 * the field that matches taskParams.type, and the other fields keep their initial values.
 */
package com.nd.android.weiboui;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.weibo.bean.counter.MicroblogCounterList;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.FavoriteHelper;
import com.nd.weibo.WeiboConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CounterLoadTask<T> extends ProgressAsyncTask<RequestManager2.Request, Void, Void> {
    public HashMap<Long, MicroblogUser> usersById = new HashMap<Long, MicroblogUser>();
    public MicroblogCounterList microblogCounters;
    public CmtIrtObjectCounterList objectCounters;
    public HashMap<String, FavoriteInfo> favoriteInfos = new HashMap<String, FavoriteInfo>();
    public RequestManager2.Request taskParams;
    private OnLoadedListener callback;
    private String bizContextId;

    public CounterLoadTask(OnLoadedListener callback, String bizContextId) {
        // Passes no context, and this base constructor builds no progress dialog.
        super(null);

        this.callback = callback;
        this.bizContextId = bizContextId;
    }

    @Override
    protected Void doInBackground(RequestManager2.Request... params) {

        return loadCounters(params);
    }

    protected Void loadCounters(RequestManager2.Request... params) {
        // Only the first request is used, so at least one must be passed. It is kept so the
        // listener can see which type was loaded.
        taskParams = params[0];
        List<String> list = null;
        // A type outside 0 to 3 loads nothing but still reaches the listener.
        switch (taskParams.type) {
            case 0:
                // user info
                ArrayList<Long> uidList = (ArrayList) taskParams.data;
                usersById = MicroblogUserHelper.getUserMap(uidList);
                break;
            case 1:
                // object counters
                ArrayList<String> objectIdList = (ArrayList) taskParams.data;
                // An empty objectType takes the default counter lookup; otherwise the type is
                // passed on to the second lookup.
                if (TextUtils.isEmpty(taskParams.objectType)) {
                    objectCounters = MicroblogListUtils.getObjectCounters(objectIdList, bizContextId);
                } else {
                    objectCounters = MicroblogListUtils.getObjectCounterList2(objectIdList, taskParams.objectType
                            , bizContextId);
                }
                break;
            case 2:
                // favorites, skipped in guest mode
                if (!WeiboConfig.isGuestMode()) {
                    // In guest mode this is skipped, and favoriteInfos stays the empty map it was
                    // created with.
                    ArrayList<String> favoriteTopicIdList = (ArrayList) taskParams.data;
                    this.favoriteInfos = FavoriteHelper.getFavoriteInfoList(favoriteTopicIdList);
                }
                break;

            case 3:
                // microblog counters
                list = (ArrayList) taskParams.data;
                try {
                    microblogCounters = MicroblogServiceFactory.INSTANCE.getMicroblogService().getMicroblogCounter(list, bizContextId);
                } catch (DaoException ex) {
                    // failure leaves the counters unset
                }

                break;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void arg0) {
        deliverResult(arg0);
    }

    protected void deliverResult(Void unused) {
        // Runs the base onPostExecute first to close any dialog, then notifies the listener on the
        // main thread.
        super.onPostExecute(unused);
        if (callback != null) {
            callback.onLoaded(this);
        }
    }

    public interface OnLoadedListener {
        public void onLoaded(CounterLoadTask task);
    }
}
