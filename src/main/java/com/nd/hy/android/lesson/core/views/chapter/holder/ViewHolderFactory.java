/*
 * Creates the chapter-list view holder that matches an integer view type. The constants are the
 * type ids an adapter returns, and newHolder turns each id into a holder through that holder
 * class's static newInstance(parent). Ids without their own case fall back to a chapter root
 * holder.
 */
package com.nd.hy.android.lesson.core.views.chapter.holder;

import android.view.ViewGroup;

public class ViewHolderFactory {

    public static final int TYPE_UNKOWN = 0;
    public static final int TYPE_CHAPTER_ROOT = 1;
    public static final int TYPE_CHAPTER_CHILD = 2;
    public static final int TYPE_RES = 3;
    public static final int TYPE_RES_DOWNLOAD = 4;
    public static final int TYPE_KNOWLEDGE = 5;
    public static final int TYPE_KNOWLEDGE_RES = 6;
    public static final int TYPE_CHAPTER_DOWNLOAD = 7;
    public static final int TYPE_CHAPTER_INFO = 8;

    /**
     * Every branch returns a non-null holder, so callers never have to handle a missing type.
     */
    public static AbsViewHolder newHolder(ViewGroup parent, int type) {
        AbsViewHolder holder;
        switch (type) {
            case TYPE_CHAPTER_ROOT:
                holder = ChapterRootViewHolder.newInstance(parent);
                break;
            case TYPE_CHAPTER_CHILD:
                holder = ChapterChildViewHolder.newInstance(parent);
                break;
            case TYPE_RES:
                holder = ResViewHolder.newInstance(parent);
                break;
            case TYPE_RES_DOWNLOAD:
                holder = DownloadViewHolder.newInstance(parent);
                break;
            case TYPE_KNOWLEDGE:
                holder = KnowledgeViewHolder.newInstance(parent);
                break;
            case TYPE_KNOWLEDGE_RES:
                holder = KnowledgeResViewHolder.newInstance(parent);
                break;
            case TYPE_CHAPTER_DOWNLOAD:
                holder = ChapterDownloadViewHolder.newInstance(parent);
                break;
            // TYPE_UNKOWN, TYPE_CHAPTER_INFO and any id outside the listed constants all get a
            // chapter root holder.
            default:
                holder = ChapterRootViewHolder.newInstance(parent);
                break;
        }
        return holder;
    }
}
