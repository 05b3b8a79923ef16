/*
 * A strategy that rewrites a Video's source URL so playback goes through a proxy.
 */
package com.nd.sdp.ele.android.video.proxy.rebuild;

import android.content.Context;

import com.nd.sdp.ele.android.video.core.model.Video;

/**
 * 创建代理时，需要对原始视频链接进行重新构建
 */
public interface IRebuilder {

    Video rebuild(Context context, Video video);

}
