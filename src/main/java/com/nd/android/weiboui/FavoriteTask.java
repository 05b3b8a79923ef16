/*
 * Runs off the main thread as a ProgressAsyncTask and reports true or false. A successful save
 * also changes the microblog's favourite info in place.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.weibo.FavoriteHelper;

/**
 * Keeps a microblog among the favourites (isCancel 0) or removes it (1) in the collection
 * service; a kept one gets the favourite's id.
 */
public class FavoriteTask extends ProgressAsyncTask<Void, Void, Boolean> {

    private final MicroblogInfoExt microblog;
    private final int isCancel;
    private final ViewConfig viewConfig;

    public FavoriteTask(MicroblogInfoExt microblog, int isCancel, Context context, ViewConfig viewConfig) {
        super(context);
        this.microblog = microblog;
        this.isCancel = isCancel;
        this.viewConfig = viewConfig;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Any isCancel value other than 0 takes the delete path.
        if (isCancel == 0) {
            FavoriteInfo info = FavoriteHelper.saveFavorite(context, microblog, viewConfig);
            if (info != null) {
                // The new id is written back so a later delete of the same microblog can send it.
                // This requires getFavoriteInfo() to be non-null.
                microblog.getFavoriteInfo().setFavId(info.getFavId());
                return true;
            }
            return false;
        }
        // The delete uses the favourite id stored on the microblog by an earlier save.
        return FavoriteHelper.deleteFavorite(context, microblog.getFavoriteInfo().getFavId());
    }
}
