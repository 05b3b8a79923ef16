/*
 * Looks up whether a news item is favorited without blocking the UI thread. getCollectionInfo
 * starts an AsyncTask on a shared cached thread pool. The background step queries favorites under
 * the news namespace, and onPostExecute hands the result to the caller's callback on the main
 * thread.
 */
package com.nd.sdp.android.rnnews.bussiness;

import android.os.AsyncTask;

import com.nd.sdp.android.rnnews.common.NewsConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import utils.CollectUtils;
import utils.CollectUtils.FavoriteInfo;

public class NewsTaskService {

    private static final String KEY_COLLECTION_ID = "fav_id";
    private static final String KEY_RESULT = "result";

    /**
     * One static pool serves every lookup. Because it is a cached pool, concurrent lookups run in
     * parallel instead of queuing on AsyncTask's default serial executor.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * 获取新闻收藏信息结果回调接口
     */
    public interface OnFavoriteInfoResult {
        /**
         * 得到收藏信息结果
         * @param favoriteInfo 收藏的详情
         * @param isFaved      是否被收藏
         */
        void onFavoriteInfo(FavoriteInfo favoriteInfo, boolean isFaved);
    }

    public static void getCollectionInfo(String voteId, OnFavoriteInfoResult onResult) {
        GetFavoriteInfoTask task = new GetFavoriteInfoTask(onResult);
        task.executeOnExecutor(executor, voteId);
    }

    static class GetFavoriteInfoTask extends AsyncTask<String, Void, FavoriteInfo> {
        private OnFavoriteInfoResult result;

        public GetFavoriteInfoTask(OnFavoriteInfoResult result) {
            this.result = result;
        }

        @Override
        protected FavoriteInfo doInBackground(String... params) {
            // Exactly one id is expected. Any other argument count yields null, which the callback
            // reports as not favorited.
            if (params != null && params.length == 1) {
                return CollectUtils.getFavoriteInfo(NewsConfig.KEY_NAMESPACE, params[0]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(FavoriteInfo s) {
            super.onPostExecute(s);
            // isFaved is false whenever the info is null, so callers can read it without a null
            // check.
            result.onFavoriteInfo(s, s != null && s.isFavorite());
        }
    }
}
