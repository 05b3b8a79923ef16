// Stand-in for the media recorder SDK's recording options (absent from the sources): the largest frame size,
// whether that size is exact, the shortest and longest recording in seconds and where the video and its
// thumbnail go (empty: the recorder's own folder). Read by the group invitation and the exercise video page;
// Kotlin, as the video component names its arguments (width, height).
package com.nd.android.social.mediaRecorder.internal

import java.io.Serializable

class RecorderOption(private val width: Int, private val height: Int) : Serializable {
    private var mIsExactly = false
    private var mMaxVideoDuration = 0
    private var mMinVideoDuration = 0
    private var mVideoOutputPath = ""
    private var mVideoThumbPath = ""

    fun getWidth(): Int = width

    fun getHeight(): Int = height

    fun isExactly(): Boolean = mIsExactly

    fun setIsExactly(isExactly: Boolean) {
        mIsExactly = isExactly
    }

    fun getMaxVideoDuration(): Int = mMaxVideoDuration

    fun setMaxVideoDuration(maxVideoDuration: Int) {
        mMaxVideoDuration = maxVideoDuration
    }

    fun getMinVideoDuration(): Int = mMinVideoDuration

    fun setMinVideoDuration(minVideoDuration: Int) {
        mMinVideoDuration = minVideoDuration
    }

    fun getVideoOutputPath(): String = mVideoOutputPath

    fun setVideoOutputPath(videoOutputPath: String) {
        mVideoOutputPath = videoOutputPath
    }

    fun getVideoThumbPath(): String = mVideoThumbPath

    fun setVideoThumbPath(videoThumbPath: String) {
        mVideoThumbPath = videoThumbPath
    }
}
