package com.nd.android.weiboui.bean;

import java.io.Serializable;

/**
 * Whether the current user keeps a microblog among the favourites: the favourite's id in the
 * collection service and how many times it is kept.
 */
public class FavoriteInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private long favId;
    private long count;
    private boolean isFavorite;

    /** a microblog is a favourite when the collection service knows it under an id */
    public static boolean isFavorite(FavoriteInfo info) {
        return info != null && info.favId > 0 && info.count > 0;
    }

    public long getFavId() {
        return favId;
    }

    public void setFavId(long favId) {
        this.favId = favId;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }
}
