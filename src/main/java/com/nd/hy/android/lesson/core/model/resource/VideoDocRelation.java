package com.nd.hy.android.lesson.core.model.resource;

import java.io.Serializable;

/**
 * One page of the document played beside a video: its page number and the video time (seconds) it shows at.
 */
public class VideoDocRelation implements Serializable {

    long mPageNum;
    long mDuration;

    public long getPageNum() {
        return mPageNum;
    }

    public void setPageNum(long pageNum) {
        mPageNum = pageNum;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }
}
